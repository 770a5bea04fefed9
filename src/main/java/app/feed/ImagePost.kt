/*
 * Post item that also carries the image thumbnail list passed in.
 */
package app.feed

import app.content.ImageThumbs
import com.weldalin.pome.data.dto.post.PostDto

open class ImagePost(dto: PostDto, val imageUrls: List<ImageThumbs>) : PostItem(dto) {

}
