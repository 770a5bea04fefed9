package com.weldalin.pome.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The cover laid over the bottom of the chat host, under the composer; it shows only its
 * background.
 */
class ChatComposerFadeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
