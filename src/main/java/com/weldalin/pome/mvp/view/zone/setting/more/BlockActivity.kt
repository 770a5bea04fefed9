/*
 * Hosts a three-page pager of block lists: tag blocks, blacklist and not-interested. The pager has
 * a tab strip above it and a header card whose icon, title and detail change with the page. The
 * shared tabs list feeds both the fragment adapter and the tab navigator, so tab index, token and
 * page position line up. Pager events are relayed by hand to the indicator. The right-hand button
 * appears only on the first page and forwards to that page's fragment.
 */
package com.weldalin.pome.mvp.view.zone.setting.more

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.adapt.FragmentWrapAdapter
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.ViewUtil
import com.weldalin.pome.widget.PagerTitleView
import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator as IndicatorView2
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as NavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView as TitleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import tab.TabItem

class BlockActivity : BaseActivity<AdHost, RxPresenter, Any>(), (View) -> Unit {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BlockActivity::class.java))
        }
    }

    /**
     * Index, token and pager position coincide: 0 tags, 1 blacklist, 2 not-interested.
     * buildFragment and showCategory both depend on this order.
     */
    var tabs: MutableList<TabItem<Int>> = ArrayList(3)
    lateinit var mVP: ViewPager2
    lateinit var mAdapter: FragmentWrapAdapter<Int>
    lateinit var mNav: CommonNavigator
    lateinit var mRightView: ImageView
    lateinit var categoryIconView: ImageView
    lateinit var categoryTitleView: TextView
    lateinit var categoryDetailView: TextView

    override fun name(): String = "屏蔽列表"

    override fun onCreate(savedInstanceState: Bundle?) {
        statusBarColor = Color.TRANSPARENT
        statusBarDarkFont = true
        super.onCreate(savedInstanceState)
    }

    override fun setupContentView(savedInstanceState: Bundle?) {
        setContentViewWithBackground(R.layout.activity_block, ThemeManager.resolveColor(this))
    }

    /**
     * No presenter; all loading happens inside the child fragments.
     */
    override fun createPresenter(): RxPresenter? {
        return null
    }

    override fun initView() {
        findViewById<View>(R.id.back).setOnClickListener(this)
        mRightView = findViewById(R.id.right)
        mRightView.setOnClickListener(this)

        categoryIconView = findViewById(R.id.categoryIconView)
        categoryTitleView = findViewById(R.id.categoryTitle)
        categoryDetailView = findViewById(R.id.categoryDetail)
        // Tints the header icon with the same orange used by the indicator line, so it persists
        // across the setImageResource calls in showCategory.
        categoryIconView.imageTintList = ColorStateList.valueOf(getColor(R.color.orange600))

        mVP = findViewById(R.id.viewPager)
        // tabs
        tabs.add(TabItem(0, "标签屏蔽"))
        tabs.add(TabItem(1, "黑名单"))
        tabs.add(TabItem(2, "不感兴趣"))
        // adapter
        mAdapter = object : FragmentWrapAdapter<Int>(this, tabs) {
            // Tokens 0 and 1 get their own fragments; any other token, 2 included, yields a
            // DisinterestFragment.
            override fun buildFragment(token: Int): Fragment {
                return when (token) {
                    0 -> BlockTagFragment.newInstance()
                    1 -> BlockBlacklistFragment.newInstance()
                    else -> DisinterestFragment()
                }
            }
        }
        // indicator
        val indicator = findViewById<MagicIndicator>(R.id.indicator)
        mNav = CommonNavigator(this)
        // Adjust mode spreads the titles across the available width instead of letting the strip
        // scroll.
        mNav.setAdjustMode(true)
        mNav.setAdapter(object : NavigatorAdapter() {
            // Both the count and the titles are read from tabs, so they must be filled before this
            // adapter is attached.
            override fun getCount(): Int = tabs.size
            override fun getIndicator(context: Context): IndicatorView2? {
                val indicator = LinePagerIndicator(context)
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY)
                indicator.setRoundRadius(Dimens.indicatorRoundRadius)
                indicator.setLineHeight(Dimens.indicatorLineHeight)
                indicator.setLineWidth(Dimens.indicatorLineWidth)
                indicator.setColors(getColor(R.color.orange600))
                return indicator
            }

            override fun getTitleView(context: Context, i: Int): TitleView? {
                val item = tabs[i]
                val view = PagerTitleView(context)
                val padding = Dimens.tabPadding
                view.setPadding(padding, 0, padding, 0)
                view.text = item.title
                view.setNormalColor(getColor(R.color.font_main))
                view.setSelectedColor(getColor(R.color.yellow600))
                view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                // Tapping a title moves the pager to that index, which fires onPageSelected below
                // and updates the header and the right button.
                view.setOnClickListener { mVP.setCurrentItem(i) }
                view.setTextSize(16f)
                return view
            }
        })
        indicator.setNavigator(mNav)
        // ViewPager2 is not bound to the indicator directly, so each scroll and selection event is
        // forwarded by hand to keep the tab strip in step.
        mVP.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                indicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                indicator.onPageSelected(position)
                // The add button shows only on the tag page. Other pages use INVISIBLE rather than
                // GONE, so the toolbar keeps its layout.
                if (position == 0) {
                    mRightView.visibility = View.VISIBLE
                    mRightView.setImageResource(R.drawable.ic_add_outline)
                } else {
                    mRightView.visibility = View.INVISIBLE
                }

                showCategory(position)
            }
        })
        // The page-change callback is registered before the adapter is attached, so it is already
        // listening when pages arrive.
        mAdapter.attach(mVP)

        // Sets the header for the first page directly instead of relying on an initial
        // page-selected event.
        showCategory(0)
    }

    override fun invoke(v: View) {
        if (ViewUtil.isDoubleClick(v)) return
        val id = v.id
        if (id == R.id.back) {
            onBackPressed()
        } else if (id == R.id.right) {
            // Acts only while the tag page is current, matching the visibility rule in
            // onPageSelected.
            if (mVP.currentItem == 0) {
                refreshTagList()
            }
        }
    }

    fun refreshTagList() {
        // Uses the fragment held by the first TabItem. If that is not a BlockTagFragment, null
        // included, the tap does nothing.
        val fragment = tabs[0].fragment
        if (fragment is BlockTagFragment) {
            fragment.openBlockTagPage()
        }
    }

    fun showCategory(position: Int) {
        // Positions 1 and 2 have their own header; position 0 and any other value fall through to
        // the tag header.
        val (iconRes, title, detail) = when (position) {
            1 -> Triple(R.drawable.ic_forbid_outline, "限制指定用户与你互动", "拉黑后，对方无法查看你的动态、与你互动或向你提问")
            2 -> Triple(R.drawable.ic_close_eye_outline, "减少不想看的用户推荐", "不再自动推荐此人，并解除 Club 好友及匹配关系；关注和私聊不受影响，取消后不自动恢复原关系")
            else -> Triple(R.drawable.ic_filter_outline, "管理不想看到的内容标签", "可从动态标签入口添加，也可在这里搜索和解除")
        }
        categoryIconView.setImageResource(iconRes)
        categoryTitleView.text = title
        categoryDetailView.text = detail
    }
}
