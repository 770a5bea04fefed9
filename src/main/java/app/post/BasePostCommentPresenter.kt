package app.post

import android.net.Uri
import app.lifecycle3.RxPresenter

/**
 * 发表评论或回复（可带一张图片）
 */
abstract class BasePostCommentPresenter : RxPresenter() {

    abstract fun publish(postId: String, parentId: String, userId: String, content: String, imageUri: Uri?)
}
