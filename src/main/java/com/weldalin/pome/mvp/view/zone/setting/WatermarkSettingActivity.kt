/*
 * Lets the user pick one of two watermark styles and previews the choice with the current
 * account's nickname. Taps on the two reference views send style number 1 or 2 to the presenter
 * through setBlockCount. The preview text, its alignment and the on/off icons are redrawn by
 * updateWatermark only when loadPageData or onError calls back, not at tap time. initView must run
 * before either callback, since updateWatermark reads the lateinit views it assigns.
 */
package com.weldalin.pome.mvp.view.zone.setting

import account.SessionManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.presenter2.BlockCountPresenter
import app.presenter2.WatermarkPresenter
import app.presenter2.WatermarkView
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.kit.theme.ThemeManager

/**
 * Implements (View) -> Unit so the activity itself is passed to setOnClickListener, and invoke
 * dispatches the three clicks by view id.
 */
class WatermarkSettingActivity :
        BaseActivity<WatermarkView, BlockCountPresenter, Any?>(),
        WatermarkView,
        (View) -> Unit {

    private lateinit var mStyle1: ViewGroup
    private lateinit var mStyle2: ViewGroup
    private lateinit var mWatermark: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        statusBarColor = Color.TRANSPARENT
        statusBarDarkFont = true
        super.onCreate(savedInstanceState)
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        setContentViewWithBackground(R.layout.zone_watermark_setting_activity, ThemeManager.resolveColor(this))
    }

    override fun createPresenter(): BlockCountPresenter {
        return WatermarkPresenter()
    }

    override fun name(): String {
        return "水印调整"
    }

    override fun initView() {
        findViewById<View>(R.id.back).setOnClickListener(this)
        mStyle1 = findViewById(R.id.reference_one)
        mStyle1.setOnClickListener(this)
        mStyle2 = findViewById(R.id.reference_two)
        mStyle2.setOnClickListener(this)
        // The watermark text is the second child, index 1, of the watermark container; the cast
        // fails if the layout changes that order.
        mWatermark = findViewById<ViewGroup>(R.id.watermark).getChildAt(1) as TextView
    }

    override fun loadPageData(result: Any?, error: Throwable?) {
        super.loadPageData(result, error)
        updateWatermark()
    }

    override fun onError(message: String?) {
        // When a message is shown as a toast the preview is left as it is; with no message it is
        // redrawn from the account.
        if (showToastIfNotNull(message)) {
            // 提示错误
            return
        }
        updateWatermark()
    }

    private fun updateWatermark() {
        // Any style value other than 1 or 2 leaves the preview and both icons unchanged.
        when (SessionManager.currentAccount().watermarkStyle) {
            1 -> {
                (mStyle1.getChildAt(0) as ImageView).setImageResource(R.drawable.zone_watermark_style_on)
                (mStyle2.getChildAt(0) as ImageView).setImageResource(R.drawable.zone_watermark_style_off)
                // Example: nickname Ann with style 1 reads "/ Ann" aligned to the image's left
                // edge, while style 2 reads "@Ann" aligned to its right edge.
                mWatermark.text = "/ ${SessionManager.currentAccount().nickname}"
                val container = mWatermark.parent as ViewGroup
                val layoutParams = container.layoutParams as RelativeLayout.LayoutParams
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.image)
                // The opposite rule is removed because a RelativeLayout child aligned to both
                // edges would be stretched between them instead of sitting on one side.
                layoutParams.removeRule(RelativeLayout.ALIGN_RIGHT)
                container.requestLayout()
            }
            2 -> {
                (mStyle1.getChildAt(0) as ImageView).setImageResource(R.drawable.zone_watermark_style_off)
                (mStyle2.getChildAt(0) as ImageView).setImageResource(R.drawable.zone_watermark_style_on)
                mWatermark.text = "@${SessionManager.currentAccount().nickname}"
                val container = mWatermark.parent as ViewGroup
                val layoutParams = container.layoutParams as RelativeLayout.LayoutParams
                layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.image)
                layoutParams.removeRule(RelativeLayout.ALIGN_LEFT)
                container.requestLayout()
            }
        }
    }

    override fun invoke(v: View) {
        when (v.id) {
            R.id.back -> onBackPressed()
            // The icons are not changed here; they follow the account's style once the presenter
            // calls back into loadPageData or onError.
            R.id.reference_one -> presenter.setBlockCount(1)
            R.id.reference_two -> presenter.setBlockCount(2)
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, WatermarkSettingActivity::class.java))
        }
    }
}
