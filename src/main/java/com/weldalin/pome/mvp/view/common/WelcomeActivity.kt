/*
 * Shows a first-run guide: a ViewPager2 of four images with a slider indicator, a skip button, and
 * an enter button that appears only on the last page. The activity is its own click handler
 * through the (View) -> Unit invoke, and both buttons just finish it. No presenter is created, and
 * loadPageData stores the "welcome" flag in KvStore so the guide is marked as seen.
 */
package com.weldalin.pome.mvp.view.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter
import app.storage.KvStore
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.WelcomeItemDelegate
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.widget.rv.LinearInset
import com.zhpan.indicator.IndicatorView
import drawable.DrawableFactory

class WelcomeActivity : BaseActivity<AdHost, RxPresenter, Any>(), (View) -> Unit {

    private lateinit var pager: ViewPager2
    private lateinit var indicator: IndicatorView
    private lateinit var okButton: TextView

    override fun createPresenter(): RxPresenter? {
        return null
    }

    /**
     * Whatever data or error arrives, the "welcome" flag is set to true after the base handling.
     */
    override fun loadPageData(data: Any?, error: Throwable?) {
        super.loadPageData(data, error)
        // hide 引导页
        KvStore.putBoolean("welcome", true)
    }

    override fun initView() {
        val res = arrayListOf(
            R.drawable.iv_welcome_1,
            R.drawable.iv_welcome_2,
            R.drawable.iv_welcome_3,
            R.drawable.iv_welcome_4,
        )
        findViewById<TextView>(R.id.skip).apply {
            background = DrawableFactory.createStrokedFromHex(Dimens.strokeWidth, "#CFD8E4")
            setOnClickListener { invoke(this) }
        }
        FAdapter(res).apply {
            // The list holds boxed integers, so the delegate is registered for java.lang.Integer
            // rather than for the primitive int class.
            register(Int::class.javaObjectType, WelcomeItemDelegate())
            pager = findViewById(R.id.pager)
            // Keeping as many offscreen pages as there are images (four) leaves each page attached
            // once it is created.
            pager.offscreenPageLimit = res.size
            pager.adapter = this
            pager.addItemDecoration(LinearInset(Dimens.pageInset, 0))
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // With four images, only position 3 shows the enter button, and every other
                    // page hides it.
                    ClickGuard.setVisibleOrGone(okButton, position == res.size - 1)
                }
            })
        }
        okButton = findViewById<TextView>(R.id.enter).apply {
            background = DrawableFactory.createSolidFromHex(Dimens.dp(24f), "#6B71FF")
            setOnClickListener { invoke(this) }
        }
        indicator = findViewById(R.id.indicator)
        indicator
            .setSliderColor(getColor(R.color.autograph_hint), getColor(R.color.white_selected))
            .setSlideMode(4)
            .setSliderHeight(Dimens.strokeWidth.toFloat())
            .setSliderGap(Dimens.indicatorSpacing.toFloat())
            .setIndicatorStyle(2)
            .setupWithViewPager(pager)
    }

    /**
     * isDoubleClick filters rapid repeats; enter and skip both close the guide, and other views
     * are ignored.
     */
    override fun invoke(view: View) {
        if (ClickGuard.isDoubleClick(view)) return
        when (view.id) {
            R.id.enter, R.id.skip -> finish()
            else -> {
            }
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, WelcomeActivity::class.java)
        }
    }

    override fun name(): String {
        return "引导页"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        statusBarDarkFont = true
        super.onCreate(savedInstanceState)
        ThemeManager.setActivityNightMode(this)
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        setContentViewWithBackground(R.layout.activity_welcome, ThemeManager.resolveColor(this))
    }
}
