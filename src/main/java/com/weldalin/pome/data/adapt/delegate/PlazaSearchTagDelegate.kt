/*
 * Shows a tag search result as a single-line bold TextView built in code instead of inflated from
 * a layout. Binding stores the TagDto and sets text built by TagSpanUtils with an icon. Tapping
 * the row opens TagActivity for the tag name unless ClickGuard treats the tap as a repeat.
 */
package com.weldalin.pome.data.adapt.delegate

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ViewDelegate
import com.weldalin.pome.R
import com.weldalin.pome.data.dto.TagDto
import com.weldalin.pome.mvp.view.plaza.tag.TagActivity
import com.weldalin.pome.util.ViewUtil as ClickGuard
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.TagSpanUtils

class PlazaSearchTagDelegate : ViewDelegate<TagDto, PlazaSearchTagDelegate.View>() {

    override fun onBindView(view: View, item: TagDto) {
        view.item = item
        view.text = TagSpanUtils.buildTagTextWithIcon(view, item.tagName, true)
    }

    override fun onCreateView(context: Context): View {
        return View(context)
    }

    /**
     * The inner class is named View, so the platform View and OnClickListener are written with
     * their full names here.
     */
    inner class View(context: Context) : AppCompatTextView(context), android.view.View.OnClickListener {

        lateinit var item: TagDto

        init {
            setOnClickListener(this)
            setLines(1)
            textSize = 14f
            typeface = Typeface.DEFAULT_BOLD
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(context.getColor(R.color.color_primary_dark))
            setPadding(Dimens.horizontalPadding, 0, 0, 0)
            // -1 is MATCH_PARENT width; the height is a fixed 54dp.
            layoutParams = RecyclerView.LayoutParams(-1, Dimens.dp(18f * 3))
        }

        override fun onClick(v: android.view.View) {
            if (ClickGuard.isDoubleClick(v)) return
            // Only tagName is passed on, so the tag screen is keyed by name.
            TagActivity.start(v.context, item.tagName)
        }
    }
}
