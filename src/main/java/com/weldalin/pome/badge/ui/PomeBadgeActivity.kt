/*
 * Hosts the badge screen. It first checks login, then builds an edge-to-edge Compose UI that
 * renders the view model's state flow and sends user actions back through onAction. One-shot
 * effects from the view model are collected while the activity is started and turned into
 * navigation, closing, opening a badge detail, or an Alipay payment whose result goes back to the
 * view model. When the login check fails, the activity finishes before the view model is created.
 */
package com.weldalin.pome.badge.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.badge.PaymentResult
import navigation.BadgeNavigator
import com.weldalin.pome.badge.viewmodel.BadgeViewAction
import com.weldalin.pome.badge.viewmodel.BadgeEffect
import com.weldalin.pome.badge.viewmodel.BadgeIslandState
import com.weldalin.pome.badge.viewmodel.BadgePage
import com.weldalin.pome.badge.viewmodel.PomeBadgeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PomeBadgeActivity : AppCompatActivity() {

    private lateinit var viewModel: PomeBadgeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning right after finish skips view model creation and content setup, which is why
        // onResume checks isInitialized.
        if (!BadgeNavigator.router().ensureLoggedIn(this)) {
            finish()
            return
        }

        // ViewModelProvider scopes the view model to this activity, so the same instance and its
        // state survive configuration changes.
        viewModel = ViewModelProvider(this)[PomeBadgeViewModel::class.java]

        // 边到边显示：系统栏透明，并关闭系统栏对比度遮罩
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        window.isStatusBarContrastEnforced = false
        window.isNavigationBarContrastEnforced = false
        WindowInsetsControllerCompat(window, window.decorView).apply {
            // Light appearance gives dark bar icons, which stay readable over the light page
            // backgrounds drawn under the transparent bars.
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }

        val composeView = ComposeView(this).apply {
            // DisposeOnViewTreeLifecycleDestroyed 随 View 树的生命周期销毁时释放合成。
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // Collection pauses below STARTED, and each new state recomposes the content,
                // including the background choice below.
                val uiState by viewModel.state.collectAsStateWithLifecycle()
                // 各主页面底色不同，按当前页面选择背景色
                val backgroundColor = when (uiState.page) {
                    // For example, PROCESSING uses overlayColor, while any page not listed here
                    // falls back to warmBackground.
                    BadgePage.PURCHASE_RECORD,
                    BadgePage.PROCESSING,
                    BadgePage.SUCCESS,
                    BadgePage.FAILED -> overlayColor
                    else -> warmBackground
                }
                PomeBadgeTheme {
                    Content(
                        backgroundColor = backgroundColor,
                        uiState = uiState,
                        onAction = viewModel::onAction
                    )
                }
            }
        }
        setContentView(composeView)

        // This is called once, but repeatOnLifecycle restarts collection on every start and
        // cancels it on stop, so effects are only handled while the activity is visible.
        collectEffects()
    }

    override fun onResume() {
        super.onResume()
        if (::viewModel.isInitialized) viewModel.onResume()
    }

    private fun collectEffects() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effectFlow.collect { effect ->
                    when (effect) {
                        is BadgeEffect.OpenExternalUrl ->
                            BadgeNavigator.getBadgeManager().openBadgeDetail(this@PomeBadgeActivity, effect.detail)
                        // Close ends the activity directly, whereas NavigateBack lets the router
                        // decide how to leave.
                        BadgeEffect.Close -> finish()
                        BadgeEffect.OpenPurchaseRecords ->
                            BadgeNavigator.router().openPurchaseRecords(this@PomeBadgeActivity)
                        BadgeEffect.NavigateBack ->
                            BadgeNavigator.router().navigateBack(this@PomeBadgeActivity)
                        is BadgeEffect.LaunchAlipay ->
                            launchAlipay(effect.orderString)
                    }
                }
            }
        }
    }

    private fun launchAlipay(orderString: String) {
        lifecycleScope.launch {
            // The payment call runs off the main thread, and runCatching turns any exception into
            // a PaymentResult with code 2 and the exception's message.
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    BadgeNavigator.router().payWithAlipay(this@PomeBadgeActivity, orderString)
                }.getOrElse { throwable ->
                    // 拉起支付宝异常时按失败结果处理
                    PaymentResult(2, throwable.message)
                }
            }
            // After withContext the coroutine is back on lifecycleScope's main dispatcher. Because
            // it is not tied to repeatOnLifecycle, the result is delivered even if the activity
            // stopped during payment.
            viewModel.onPaymentResult(result)
        }
    }

    override fun onBackPressed() {
        // Without a super call, system back never finishes the activity itself. The view model
        // handles BackAction and leaves through its effects.
        viewModel.onAction(BadgeViewAction.BackAction)
    }

    @Composable
    private fun Content(
        backgroundColor: androidx.compose.ui.graphics.Color,
        uiState: BadgeIslandState,
        onAction: (BadgeViewAction) -> Unit
    ) {
        Box(Modifier.fillMaxSize().background(backgroundColor)) {
            BadgeIslandScreen(uiState, onAction)
        }
    }

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, PomeBadgeActivity::class.java))
        }

        fun startWithBadgeId(context: Context, badgeId: String) {
            context.startActivity(Intent(context, PomeBadgeActivity::class.java).apply {
                // The badge id travels only as the "badge_id" extra and is not read anywhere in
                // this class, so the reader must use the same key.
                putExtra("badge_id", badgeId)
            })
        }
    }
}
