/*
 * Shows each related tag string as a 54dp-tall, single-line, bold text row in a multitype list.
 * When a row is clicked, its tag is passed to the TagClickListener. onBindView stores the tag on
 * the row view, and the row's click handler reads it back. Rapid repeat clicks are dropped by the
 * double-click check.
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
import com.weldalin.pome.util.ViewUtil as ClickGuard
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.TagSpanUtils

/**
 * 相关标签列表项代理
 */
class RelateTagDelegate(val callback: TagClickListener) : ViewDelegate<String, RelateTagDelegate.View>() {

    override fun onCreateView(context: Context): View {
        return View(context)
    }

    override fun onBindView(view: View, item: String) {
        // The tag must be stored before any click, because onClick reads the lateinit item.
        view.item = item
        view.text = TagSpanUtils.buildTagTextWithIcon(view, item, true)
    }

    /**
     * The text view is itself the row and its own click listener, so there is no separate holder
     * class.
     */
    inner class View(context: Context) : AppCompatTextView(context), android.view.View.OnClickListener {
        lateinit var item: String // 标签

        init {
            setOnClickListener(this)
            setLines(1)
            textSize = 14f
            setTypeface(Typeface.DEFAULT_BOLD)
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(context.getColor(R.color.message_home_title))
            setPadding(Dimens.paddingStart, 0, 0, 0)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.dpToPx(54f))
        }

        override fun onClick(v: android.view.View) {
            if (ClickGuard.isDoubleClick(v)) return
            callback.onTagClick(item)
        }
    }

    interface TagClickListener {
        fun onTagClick(tag: String)
    }
}
