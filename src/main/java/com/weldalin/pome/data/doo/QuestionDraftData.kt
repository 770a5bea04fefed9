package com.weldalin.pome.data.doo

import android.net.Uri

/**
 * 编辑提问时带出的原问题：文字、图片、是否有原图、是否超级提问。
 */
data class QuestionDraftData(
    val text: String?,
    val image: Uri?,
    val hasDraftImage: Boolean,
    val superQuestion: Boolean
)
