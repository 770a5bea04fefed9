/*
 * Page body that maps the JSON keys messages, bars and metadata; any of the three may be null when
 * its key is absent.
 */
package com.weldalin.pome.network.dto.message

import com.google.gson.annotations.SerializedName

data class MessageResponseData(
    @SerializedName(value = "messages")
    var messageList: List<MessageModel>?,
    @SerializedName(value = "bars")
    var sidebarList: List<SidebarModel>?,
    @SerializedName(value = "metadata")
    var metadata: SidebarPageMetadata? = null,
)
