/*
 * Shows the current account's avatar and pomeId with a copy action, plus a number formatted from
 * the account's reputationScore. initView sets the backgrounds and the click handling, with the
 * activity itself as the click handler through Function1.invoke, which dispatches on view id. The
 * number text is refreshed in initView, on every resume, and on each ActionChangeEvent delivered
 * on the main thread until the activity is destroyed.
 */
package com.weldalin.pome.mvp.view.zone.profile

import account.SessionManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.ClipboardHelper
import com.weldalin.pome.util.Dimens
import com.trello.rxlifecycle3.android.ActivityEvent
import drawable.DrawableFactory
import event.ActionChangeEvent
import util.EventBusHelper
import image.ImageLoader2
import io.reactivex.android.schedulers.AndroidSchedulers
import java.math.BigDecimal
import kotlin.jvm.functions.Function1
import app.presenter2.BlacklistPresenter
import app.presenter2.BlacklistView
import app.presenter2.UserTargetListPresenter

/**
 * pome id 详情
 */
class PomeIdActivity : BaseActivity<BlacklistView, BlacklistPresenter, Any>(), Function1<View, Unit> {
    
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PomeIdActivity::class.java))
        }
    }
    
    override fun name() = "个人ID"
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the base class sees these values when it sets up the
        // window.
        statusBarColor = 0
        lightStatusBar = !ThemeManager.isNightMode()
        super.onCreate(savedInstanceState)
    }
    
    override fun onResume() {
        super.onResume()
        // When finishIfNotReady returns true, both the refresh and the background profile fetch
        // are skipped.
        if (finishIfNotReady()) return
        updateIdText()
        SessionManager.fetchProfileInBackground()
    }
    
    override fun setupViews(savedInstanceState: Bundle?) {
        setContentLayout(R.layout.activity_pome_id, getColor(R.color.pome_id_bg))
    }
    
    override fun initView() {
        val root = findViewById<ViewGroup>(R.id.root)
        // Children 0 and 1 of the root get rounded solid backgrounds in the opaque and translucent
        // surface colours, so this depends on the child order in the layout.
        root.getChildAt(0).background = DrawableFactory.createSolidWithColor(Dimens.cornerRadius, getColor(R.color.surface))
        root.getChildAt(1).background = DrawableFactory.createSolidWithColor(Dimens.cornerRadius, getColor(R.color.surface_translucent))
        val back = findViewById<View>(R.id.back)
        back.setOnClickListener { invoke(it) }
        val avatar = findViewById<ImageView>(R.id.avatar)
        ImageLoader2.loadCircle(this, avatar, SessionManager.currentAccount().avatar)
        val copy = findViewById<TextView>(R.id.copy)
        copy.setOnClickListener { invoke(it) }
        copy.text = SessionManager.currentAccount().pomeId
        updateIdText()
        // Bound to the DESTROY event, so the subscription ends with the activity.
        object : EventBusHelper.EventSubscriber<ActionChangeEvent>(ActionChangeEvent::class.java, bindUntilEvent(ActivityEvent.DESTROY), AndroidSchedulers.mainThread()) {
            override fun accept(event: ActionChangeEvent) {
                updateIdText()
            }
        }.subscribe()
        ClickGuard.addTopMarginToAll(back, avatar, root)
    }
    
    override fun createPresenter(): BlacklistPresenter = UserTargetListPresenter()
    
    /**
     * Clicks from any other view id are ignored.
     */
    override fun invoke(v: View) {
        when (v.id) {
            R.id.back -> onBackPressed()
            R.id.copy -> copyPomeId()
        }
    }
    
    private fun copyPomeId() {
        ClipboardHelper.copy(SessionManager.currentAccount().pomeId)
        showToast("复制成功")
    }
    
    private fun updateIdText() {
        val id = findViewById<TextView>(R.id.code)
        id.text = formatId(SessionManager.currentAccount().reputationScore)
    }
    
    /**
     * A null score falls back to 100.0; stripTrailingZeros with toPlainString turns 95.50 into
     * "95.5" and 100.0 into "100", never into exponent form.
     */
    private fun formatId(id: Double?): String {
        return BigDecimal.valueOf(id ?: 100.0).stripTrailingZeros().toPlainString()
    }
}
