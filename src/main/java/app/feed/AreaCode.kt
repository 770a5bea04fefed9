/*
 * Wraps an area-code DTO as a feed row with a "country (+code)" label. An optional second DTO gets
 * its own code and label, which stay null when it is absent.
 */
package app.feed

import com.weldalin.pome.data.dto.AreaCodeDtoWrap

class AreaCode(
    val code: String?,
    v1: AreaCodeDtoWrap.AreaCodeDto,
    dto: AreaCodeDtoWrap.AreaCodeDto?
) : FeedItem {
    class Placeholder : FeedItem

    val phoneCode: String = v1.phoneCode
    val label: String = "${v1.countryName} (+${v1.phoneCode})"

    var dtoPhoneCode: String? = null
        private set
    var dtoLabel: String? = null
        private set

    init {
        dto?.let {
            dtoPhoneCode = it.phoneCode
            dtoLabel = "${it.countryName} (+${it.phoneCode})"
        }
    }
}
