/*
 * Builds each tag chip in the followed-tags strip entirely in code, with no layout file. Each chip
 * is a bold, vertically centered text view with a stroked background, a tag icon span, and a right
 * margin that separates it from the next chip. Tapping a chip opens that tag's page.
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
import com.weldalin.pome.mvp.view.plaza.tag.TagActivity
import com.weldalin.pome.util.ViewUtil as ClickGuard
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.TagSpanUtils

import drawable.DrawableFactory

class FollowTagListItemDelegate : ViewDelegate<String, FollowTagListItemDelegate.View>() {

    override fun onBindView(view: View, item: String) = view.bind(item)

    override fun onCreateView(context: Context): View = View(context)

    /**
     * This class is named View and shadows android.view.View, which is why the listener type and
     * onClick use the fully qualified name.
     */
    inner class View(context: Context) : AppCompatTextView(context), android.view.View.OnClickListener {

        lateinit var item: String

        init {
            setOnClickListener(this)
            textSize = 12f
            gravity = Gravity.CENTER_VERTICAL
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(context.getColor(R.color.c_light_text3))
            val h = Dimens.spacing
            setPadding(h, 0, h, 0)
            background = DrawableFactory.createStroked(Dimens.tagStrokeWidth, context.getColor(R.color.c_light_divider1))
            // RecyclerView.LayoutParams are used because the chip sits directly in the strip's
            // RecyclerView; its width wraps the text and its height fills the strip.
            val lp = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            lp.rightMargin = Dimens.spacing
            layoutParams = lp
        }

        fun bind(item: String) {
            this.item = item
            val span = TagSpanUtils.buildTagTextWithIcon(this, item, true)
            text = span
        }

        override fun onClick(view: android.view.View) {
            if (ClickGuard.isDoubleClick(view)) return
            TagActivity.start(context, item)
        }

    }

}
