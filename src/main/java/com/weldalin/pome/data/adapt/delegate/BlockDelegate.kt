/*
 * Provides a full-width text row, 28dp tall, with the dialog background, hint text colour, 11sp
 * text, start padding and vertical centring. Its text is not set here.
 */
package com.weldalin.pome.data.adapt.delegate

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.weldalin.pome.R
import com.weldalin.pome.util.Dimens

class BlockDelegate {
    class View(context: Context) : AppCompatTextView(context) {
        init {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.dp(28.0f))
            setBackgroundColor(context.getColor(R.color.dialog_bg))
            setTextColor(context.getColor(R.color.hint))
            setPadding(Dimens.paddingStart, 0, 0, 0)
            gravity = Gravity.CENTER_VERTICAL
            textSize = 11f
        }
    }
}
