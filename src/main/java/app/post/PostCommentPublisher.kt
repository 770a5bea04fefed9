package app.post

import android.net.Uri
import com.weldalin.pome.kit.api.AppApiClient
import image.ImageCompressor
import task.AsyncTask

class PostCommentPublisher : BasePostCommentPresenter() {

    override fun publish(postId: String, parentId: String, userId: String, content: String, imageUri: Uri?) {
        val context = getContext()
        object : AsyncTask<Any>() {
            override fun doInBackground(): Any {
                // 有图片时先压缩上传，再发表评论
                val image = if (imageUri == null) {
                    ""
                } else {
                    val file = ImageCompressor.compressStream(context.contentResolver.openInputStream(imageUri))
                    AppApiClient.getAppHttp().uploadFiles(1, 5, arrayOf(file)).first()
                }
                AppApiClient.getAppHttp().addPostComment(postId, parentId, userId, content, image)
                return content
            }
        }.execute(object : AsyncTask.AsyncCallback<Any>() {
            override fun onStart() = showLoading()

            override fun onStop() = hideLoading()

            override fun onSuccess(data: Any) {
                if (isViewAttached()) (view as PostCommentView).onCommentSuccess(null)
            }

            override fun onError(error: Throwable, info: String) {
                if (isViewAttached()) (view as PostCommentView).onCommentSuccess(info)
            }
        }, view)
    }
}
