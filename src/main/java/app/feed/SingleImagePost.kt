/*
 * Image post built from exactly one thumbnail, exposed directly as firstImage.
 */
package app.feed

import app.content.ImageThumbs
import com.weldalin.pome.data.dto.post.PostDto

class SingleImagePost(dto: PostDto, imageUrl: ImageThumbs) : ImagePost(dto, listOf(imageUrl)) {
    val firstImage: ImageThumbs
        get() = imageUrls.first()
}
