/*
 * Displays a permission-request page on the theme's background colour. initView highlights the
 * word 允许 in the intro text with the accent colour. It also gives the notification view a rounded
 * background in the primary colour. The close and notification views both send their clicks to
 * invoke, this activity's (View) -> Unit implementation.
 */
package com.weldalin.pome.mvp.view.common

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.TextViewUtil
import drawable.DrawableFactory
import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter

/**
 * 权限申请
 */
class PermissionActivity : BaseActivity<AdHost, RxPresenter, Any>(), (View) -> Unit {

    /**
     * These three views stay null until initView looks them up.
     */
    private var wrapView: ViewGroup? = null
    private var contentView: ViewGroup? = null
    private var footerView: ViewGroup? = null

    override fun name() = "申请权限"

    override fun loadExtras(savedInstanceState: Bundle?) {
        setContentViewWithBackground(R.layout.activity_permission, ThemeManager.resolveColor(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        statusBarDarkFont = true
        super.onCreate(savedInstanceState)
    }

    override fun w2() {
    }

    override fun initView() {
        findViewById<View>(R.id.permission_close).setOnClickListener(this)
        TextViewUtil.highlightText(findViewById<TextView>(R.id.info), "享更多精彩，你需要「允许」以下权限的使用",
                "允许", getColor(R.color.colorAccent), true)
        wrapView = findViewById(R.id.permission_wrap)
        contentView = findViewById(R.id.permission_content)
        footerView = findViewById(R.id.footer)
        findViewById<View>(R.id.notification).run {
            // A solid fill with a 26dp corner radius.
            background = DrawableFactory.instance.createSolidWithColor(Dimens.dp2px(26f), getColor(R.color.colorPrimary))
            setOnClickListener(this@PermissionActivity)
        }
    }

    override fun createPresenter() = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun invoke(v: View) {
        // 点击暂不处理
    }

    companion object
}
