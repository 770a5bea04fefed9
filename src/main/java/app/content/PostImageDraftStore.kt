/*
 * Stores the current user's single image post draft in KvStore as Parcel-marshalled bytes, under a
 * per-user key.
 */
package app.content

import account.SessionManager
import app.storage.KvStore
import com.weldalin.pome.data.doo.PostDraftData
import com.weldalin.pome.util.ParcelUtil

object PostImageDraftStore {
    // 清理“发布图片”草稿
    fun clear() {
        if (hasDraft()) {
            KvStore.remove(draftKey)
        }
    }

    fun hasDraft(): Boolean {
        return KvStore.contains(draftKey)
    }

    /**
     * Computed on each access, so it always follows the current user id.
     */
    private val draftKey: String
        get() {
            return "PostImageDraft:3:${SessionManager.currentUserId()}"
        }

    /**
     * 读取“发布图片”草稿
     */
    fun load(): PostDraftData {
        // Reads the stored bytes with no existence check; hasDraft reports whether a draft was
        // saved.
        return PostDraftData.CREATOR.createFromParcel(ParcelUtil.unmarshall(KvStore.getBytes(draftKey)))
    }

    /**
     * 保存“发布图片”草稿
     */
    fun save(data: PostDraftData) {
        KvStore.putBytes(draftKey, ParcelUtil.marshall(data))
    }
}
