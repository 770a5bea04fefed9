package publish

/**
 * 发布前的图片预览页：删除当前这张图片。
 */
interface PublishAction {

    fun onDeleteCurrent()

    fun onDeleteImage() = onDeleteCurrent()
}
