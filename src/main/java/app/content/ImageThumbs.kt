package app.content

/** 同时保留原图和缩略图字段。 */
class ImageThumbs(
    val imageUrl: String?,
    val imageThumb: String,
)
