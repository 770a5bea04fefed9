/*
 * Content for sharing a web page: title, description, link, image URL and optional in-memory
 * bitmap.
 */
package com.weldalin.pome.chat.model

import android.graphics.Bitmap

data class ShareWebData(
        val title: String = "",
        val description: String = "",
        val webUrl: String = "",
        val imgUrl: String = "",
        val imgBitmap: Bitmap? = null
)
