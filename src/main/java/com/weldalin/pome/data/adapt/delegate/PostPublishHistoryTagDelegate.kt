/*
 * Shows each tag string as a small bordered text chip and reports taps back to ActivityCallbacks.
 * Each bind asks the callbacks whether the tag is already chosen and styles the chip for that:
 * theme-colored and bold when chosen, gray and regular otherwise. The chip view is built in code,
 * so it needs no layout file.
 */
package com.weldalin.pome.data.adapt.delegate

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ViewDelegate
import com.weldalin.pome.R
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.TagSpanUtils
import drawable.DrawableFactory
import callback.ActivityCallbacks

class PostPublishHistoryTagDelegate(val action: ActivityCallbacks) : ViewDelegate<String, PostPublishHistoryTagDelegate.View>() {

    override fun onBindView(view: View, item: String) {
        // The tag string is stored on the view so onClick can tell which tag was tapped after the
        // view is recycled.
        view.tag = item
        view.text = TagSpanUtils.buildTagText(view, item, true)
        // Every style property is set in both branches so a recycled chip never keeps the previous
        // tag's selected look.
        if (action.containsTag(item)) {
            val core = view.context.getColor(R.color.theme)
            view.background = DrawableFactory.createStroked(Dimens.tagRadius, core)
            view.setTextColor(core)
            view.typeface = Typeface.DEFAULT_BOLD
        } else {
            view.background = DrawableFactory.createStrokedFromHex(Dimens.tagRadius, "#DFE9F6")
            view.setTextColor(view.context.getColor(R.color.subTitle))
            view.typeface = Typeface.DEFAULT
        }
    }

    override fun onCreateView(context: Context): View {
        return View(context)
    }

    /**
     * Sizing and padding are fixed in init; the fixed height with vertical centering keeps all
     * chips on one line height.
     */
    inner class View(context: Context) : AppCompatTextView(context), android.view.View.OnClickListener {
        init {
            setOnClickListener(this)
            textSize = 12F
            setPadding(Dimens.tagSpacing, 0, Dimens.tagSpacing, 0)
            gravity = Gravity.CENTER_VERTICAL
            val lp = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Dimens.dp(28F))
            lp.rightMargin = Dimens.tagSpacing
            layoutParams = lp
        }

        override fun onClick(v: android.view.View) {
            // The cast assumes onBindView has already set tag to a String.
            action.onTagClicked(tag as String)
        }
    }
}
