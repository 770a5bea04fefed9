/*
 * Holds image thumbnails and a cover and turns the list into plain strings, either thumbnail
 * strings or full image URLs.
 */
package app.feed

import app.content.ImageThumbs

class ImageUrlSet(imageUrls: List<ImageThumbs>, imageUrl: ImageThumbs) {

    val urls: List<ImageThumbs> = imageUrls
    val cover: ImageThumbs = imageUrl

    val urlList: List<String>
        get() {
            val list = ArrayList<String>(urls.size)
            for (h in urls) {
                list.add(h.imageThumb)
            }
            return list
        }

    val safeUrlList: List<String>
        get() {
            // A null cover URL yields an empty list, even when the thumbnail list has entries.
            if (cover.imageUrl == null) {
                return emptyList()
            }
            val list = ArrayList<String>(urls.size)
            for (h in urls) {
                list.add(h.imageUrl!!)
            }
            return list
        }
}
