/*
 * Draws the spacer row for AreaCode.Placeholder items: a full-width strip in the dialog background
 * colour with fixed margins and no data to bind.
 */
package com.weldalin.pome.data.adapt.delegate

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ViewDelegate
import com.weldalin.pome.R
import com.weldalin.pome.util.Dimens
import app.feed.AreaCode

/**
 * @see AreaCode.Placeholder
 */
class AreaCodeDividerDelegate : ViewDelegate<AreaCode.Placeholder, AreaCodeDividerDelegate.View>() {
    override fun onCreateView(context: Context): View = View(context)
    override fun onBindView(view: View, item: AreaCode.Placeholder) {
        // The divider has nothing to bind
    }

    class View(context: Context) : FrameLayout(context) {
        init {
            // The strip is 6dp tall with 8dp above and below, so it takes 22dp of vertical space,
            // and it is inset 28dp on each side.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.dp(6.0f)).apply {
                val pm = Dimens.dp(8.0f)
                topMargin = pm
                bottomMargin = pm
                val pH = Dimens.dp(28.0f)
                rightMargin = pH
                leftMargin = pH
            }
            setBackgroundColor(context.getColor(R.color.dialog_bg))
        }
    }
}
