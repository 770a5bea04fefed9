package preview

import viewer.ImageActionListener

/**
 * A full-screen image viewer: a tap on the image shows or hides its bars.
 */
interface ImagePreviewHost : ImageActionListener {
    fun toggleFullScreen()

    override fun onImageClick() = toggleFullScreen()
}
