/*
 * Persists one answer draft per question and per signed-in user in KvStore as Parcel-marshalled
 * bytes; save, load, check and clear all build the same key from the current user id and
 * questionCode.
 */
package app.content

import account.SessionManager
import app.storage.KvStore
import com.weldalin.pome.data.doo.AnswerDraftData
import com.weldalin.pome.util.ParcelUtil

object AnswerDraftStore {
    fun clearDraft(questionCode: String) {
        if (hasDraft(questionCode)) {
            KvStore.remove(draftKey(questionCode))
        }
    }

    fun hasDraft(questionCode: String): Boolean {
        return KvStore.contains(draftKey(questionCode))
    }

    /**
     * Rebuilt on every call, so after the current user changes, the former user's drafts are
     * neither seen nor cleared.
     */
    private fun draftKey(questionCode: String): String {
        return "QuestionDraft:${SessionManager.currentUserId()}:$questionCode"
    }

    fun loadDraft(questionCode: String): AnswerDraftData {
        return AnswerDraftData.CREATOR.createFromParcel(ParcelUtil.unmarshall(KvStore.getBytes(draftKey(questionCode))))
    }

    /**
     * 保存回答草稿
     */
    fun saveDraft(questionCode: String, data: AnswerDraftData) {
        KvStore.putBytes(draftKey(questionCode), ParcelUtil.marshall(data))
    }
}
