/*
 * Plain post item that adds nothing to the shared PostItem behaviour.
 */
package app.feed

import com.weldalin.pome.data.dto.post.PostDto

open class BasicPost(dto: PostDto) : PostItem(dto) {

}
