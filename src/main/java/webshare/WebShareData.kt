/*
 * Carries the url of a page to share, plus an optional title, description and web handlers.
 */
package webshare

import com.weldalin.pome.data.doo.web.WebInterface

class WebShareData(
    /**
     * 分享的url
     */
    val url: String
) {
    var title: String? = null
    var description: String? = null
    var handlers: Array<WebInterface.WebHandler>? = null
}
