/*
 * Stores the current user's single post-daily draft in KvStore as Parcel-marshalled bytes; save,
 * load, check and clear share one per-user key.
 */
package app.content

import account.SessionManager
import app.storage.KvStore
import com.weldalin.pome.data.doo.PostDailyDraftData
import com.weldalin.pome.util.ParcelUtil

object PostDailyDraftStore {
    // 清理“发布每日”草稿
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
            return "PostDailyDraft:3:tags:${SessionManager.currentUserId()}"
        }

    /**
     * 读取“发布每日”草稿
     */
    fun load(): PostDailyDraftData {
        return PostDailyDraftData.CREATOR.createFromParcel(ParcelUtil.unmarshall(KvStore.getBytes(draftKey)))
    }

    /**
     * 保存“发布每日”草稿
     */
    fun save(data: PostDailyDraftData) {
        KvStore.putBytes(draftKey, ParcelUtil.marshall(data))
    }
}
