package viewer

/**
 * Told when the shown image is tapped.
 */
interface ImageActionListener {
    fun onImageClick()
}
