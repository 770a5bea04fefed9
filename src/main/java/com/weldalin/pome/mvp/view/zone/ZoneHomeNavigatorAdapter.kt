package com.weldalin.pome.mvp.view.zone

import android.content.Context
import android.graphics.Typeface
import com.weldalin.pome.R
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.widget.PagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 我的主页的三个标签：帖子、信箱、喜欢；点击标题切换 ProfileMailboxFragment 的分页。
 */
class ZoneHomeNavigatorAdapter(private val fragment: ZoneHomeFragment) : CommonNavigatorAdapter() {

    private val titles = listOf("帖子", "信箱", "喜欢")

    override fun getCount(): Int = titles.size

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        indicator.roundRadius = Dimens.lineRadius
        indicator.lineHeight = Dimens.lineHeight
        indicator.lineWidth = Dimens.lineWidth
        indicator.setColors(context.getColor(R.color.color_primary))
        return indicator
    }

    override fun getTitleView(context: Context, i: Int): IPagerTitleView {
        val view = PagerTitleView(context)
        view.setPadding(Dimens.titlePadding, 0, Dimens.titlePadding, 0)
        view.text = titles[i]
        view.normalColor = context.getColor(R.color.text_secondary)
        view.selectedColor = context.getColor(R.color.text_main)
        view.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        view.textSize = 14f
        view.setOnClickListener { fragment.getViewPager()?.currentItem = i }
        return view
    }
}
