/*
 * Acts as an invisible hand-off screen that starts a payment from its intent extras and closes
 * once an outcome is known. initData picks one of three flows by businessType: a WeChat member
 * order, a subscription order for a target user, or a goods order. Each flow creates the order off
 * the main thread, then opens WeChat or Alipay. Outcomes come back through an EventBus
 * subscription on PayResult, which is registered before any payment starts, and through onRestart
 * when the screen returns. The member order number is kept in saved state, so a recreated screen
 * reports status instead of ordering twice.
 */
package com.weldalin.pome.mvp.view.member

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.dto.PayResult
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.kit.exception.AppException
import com.weldalin.pome.util.PayHelper
import com.trello.rxlifecycle3.android.ActivityEvent
import event.EventBus
import event.WechatMemberPayConfirmation
import event.WechatMemberPayResult
import io.reactivex.android.schedulers.AndroidSchedulers
import app.minors.MinorsGuard
import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter
import app.payment.PaymentQueryService
import result.RxResult
import task.AsyncTask
import util.EventBusHelper

/**
 * 支付转接页，负责发起支付并统一收口支付结果。
 */
class PayTransferActivity : BaseActivity<AdHost, RxPresenter, Any>() {

    private var payType = 0
    private var goodsId = ""
    private var questionId = "0"
    private var businessType = ""
    private var targetUserId = ""
    private var wechatAutoRenew = false

    /**
     * Every exit path goes through finish, so suppressing the transition here keeps closing
     * invisible, matching the zero-animation launch.
     */
    override fun finish() {
        super.finish()
        // 取消关闭动画
        overridePendingTransition(0, 0)
    }

    // 我不响应后退
    override fun onBackPressed() {
    }

    /**
     * Runs when the screen comes back after being stopped. In the member flow with an order
     * number, the recovering result is posted and the screen closes. With an empty order number
     * nothing happens, and the screen keeps waiting for a PayResult event. Every other flow just
     * closes.
     */
    override fun onRestart() {
        super.onRestart()
        when {
            // 微信会员支付已有订单号时回传恢复中的结果。
            businessType == BUSINESS_TYPE_WECHAT_MEMBER -> if (wechatOrderNo.isNotEmpty()) {
                finishWithResult(PayResult.withError(1, "支付状态恢复中"))
            }
            // 其余支付直接结束。
            else -> finish()
        }
    }

    override fun initData(bundle: Bundle?) {
        // The minor check runs before extras are read or any subscription exists, so a rejected
        // user never reaches an order request.
        if (MinorsGuard.rejectIfMinor(this)) {
            finish()
            return
        }
        readIntentExtras()
        wechatOrderNo = bundle?.getString(EXTRA_WECHAT_ORDER_NO).orEmpty()
        // Subscribing before the flow is dispatched means a PayResult posted by a failure callback
        // is already observed.
        observePayResult()
        when (businessType) {
            // 微信会员支付仅在首次创建时下单，页面重建后不重复下单。
            BUSINESS_TYPE_WECHAT_MEMBER -> if (bundle == null) {
                payWechatMember()
            } else if (wechatOrderNo.isNotEmpty()) {
                finishWithResult(PayResult.withError(1, "支付状态恢复中"))
            } else {
                finishWithPendingResult()
            }
            // 关注支付走独立接口。
            BUSINESS_TYPE_SUBSCRIPTION -> paySubscription()
            // 其余商品支付。
            else -> payGoods()
        }
    }

    /**
     * payType 1 means WeChat and 2 means Alipay. Any other value, such as the default 0 from a
     * missing extra, throws, and onError then posts a PayResult error that handlePayResult turns
     * into finish. A non-null WeChat failure message is thrown the same way.
     */
    private fun payGoods() {
        object : AsyncTask<RxResult>() {
            // 执行后台任务
            override fun doInBackground(): RxResult {
                //得到订单支付信息
                val data = AppApiClient.getAppHttp().createQuestionOrder(payType, goodsId, questionId)
                //调用支付方法
                if (payType == 1) {
                    val failMsg = PayHelper.payWithWeChat(this@PayTransferActivity, data)
                    if (failMsg != null) throw AppException(failMsg)
                } else if (payType == 2) {
                    EventBus.post(PayHelper.payWithAlipay(this@PayTransferActivity, data))
                } else {
                    throw AppException("操作异常")
                }
                return RxResult.instance
            }
        }.execute(object : AsyncTask.AsyncCallback<RxResult>() {
            override fun onError(t: Throwable, errorMessage: String) {
                EventBus.post(PayResult.withError(payType, errorMessage))
            }
        }, this)
    }

    /**
     * 微信会员的微信支付结果按是否已有订单号回传，其余支付结果直接结束页面。
     */
    private fun handlePayResult(result: PayResult) {
        // Example: in the member flow, a payType 1 result with an order number set is forwarded as
        // a confirmation. A payType 2 result in that flow, or any result in other flows, just
        // closes the screen.
        when {
            businessType == BUSINESS_TYPE_WECHAT_MEMBER && result.payType == 1 -> if (wechatOrderNo.isNotEmpty()) {
                finishWithResult(result)
            } else {
                finishWithPendingResult()
            }
            else -> finish()
        }
    }

    /**
     * Uses the same payType branching and error path as payGoods; only the order request differs,
     * being keyed by targetUserId.
     */
    private fun paySubscription() {
        // 关注支付单独走关注接口。
        object : AsyncTask<RxResult>() {
            override fun doInBackground(): RxResult {
                val data = AppApiClient.getAppHttp().createTargetUserOrder(payType, targetUserId)
                if (payType == 1) {
                    val failMsg = PayHelper.payWithWeChat(this@PayTransferActivity, data)
                    if (failMsg != null) throw AppException(failMsg)
                } else if (payType == 2) {
                    EventBus.post(PayHelper.payWithAlipay(this@PayTransferActivity, data))
                } else {
                    throw AppException("操作异常")
                }
                return RxResult.instance
            }
        }.execute(object : AsyncTask.AsyncCallback<RxResult>() {
            override fun onError(t: Throwable, errorMessage: String) {
                EventBus.post(PayResult.withError(payType, errorMessage))
            }
        }, this)
    }

    /**
     * The order number is stored as soon as the order exists, before WeChat opens, so
     * onSaveInstanceState, onRestart and handlePayResult can see it. Failures skip PayResult and
     * post a WechatMemberPayResult directly, then close.
     */
    private fun payWechatMember() {
        // 微信会员支付通过独立接口创建订单，再唤起微信支付。
        object : AsyncTask<RxResult>() {
            override fun doInBackground(): RxResult {
                val data = orderRequester.createOrder(goodsId, wechatAutoRenew)
                wechatOrderNo = data.orderNo
                val failMsg = PayHelper.payWithWeChat(this@PayTransferActivity, data.payParams)
                if (failMsg != null) {
                    throw AppException(failMsg)
                }
                return RxResult.instance
            }
        }.execute(object : AsyncTask.AsyncCallback<RxResult>() {
            override fun onError(t: Throwable, errorMessage: String) {
                EventBus.post(
                    WechatMemberPayResult(
                        PayResult.withError(1, errorMessage),
                        wechatAutoRenew
                    )
                )
                finish()
            }
        }, this)
    }

    /**
     * It is declared below its users, but as a property initializer it is set at construction,
     * before initData runs.
     */
    private val orderRequester = PaymentQueryService()

    /**
     * 监听支付结果，页面销毁时解除。
     */
    private fun observePayResult() {
        // The subscription is bound until DESTROY and delivers on the main thread, so
        // handlePayResult may call finish directly.
        object : EventBusHelper.EventSubscriber<PayResult>(PayResult::class.java, bindUntilEvent(ActivityEvent.DESTROY), AndroidSchedulers.mainThread()) {
            override fun accept(payResult: PayResult) {
                handlePayResult(payResult)
            }
        }.subscribe()
    }

    /**
     * 携带订单号回传微信会员支付结果并结束页面。
     */
    private fun finishWithResult(result: PayResult) {
        EventBus.post(WechatMemberPayConfirmation(wechatOrderNo, wechatAutoRenew, result))
        finish()
    }

    private fun finishWithPendingResult() {
        // Reached only when no order number is known, so listeners get an error-style result
        // asking them to refresh membership later.
        EventBus.post(WechatMemberPayResult(PayResult.withError(1, "支付结果确认中，请稍后刷新会员状态"), wechatAutoRenew))
        finish()
    }

    private fun readIntentExtras() {
        payType = intent.getIntExtra("payType", 0)
        goodsId = intent.getStringExtra("goodsId").orEmpty()
        // Unlike the other strings, a missing questionId falls back to "0", matching what
        // startWechatMember passes.
        questionId = intent.getStringExtra("questionId") ?: "0"
        businessType = intent.getStringExtra("businessType").orEmpty()
        targetUserId = intent.getStringExtra("targetUserId").orEmpty()
        wechatAutoRenew = intent.getBooleanExtra(EXTRA_WECHAT_AUTO_RENEW, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Storing the order number lets initData restore it on recreation and skip a second order.
        outState.putString(EXTRA_WECHAT_ORDER_NO, wechatOrderNo)
        super.onSaveInstanceState(outState)
    }

    /**
     * 微信会员支付的订单号。
     */
    private var wechatOrderNo = ""

    companion object PayLauncher {
        fun start(activity: Activity, paytype: Int, goodsId: String, questionId: String) {
            val intent = Intent(activity, PayTransferActivity::class.java)
                .putExtra("payType", paytype)
                .putExtra("goodsId", goodsId)
                .putExtra("questionId", questionId)
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        }

        fun startSubscription(activity: Activity, paytype: Int, targetUserId: String) {
            // An empty targetUserId silently starts nothing.
            if (targetUserId.isNotEmpty()) {
                // 标记为关注支付业务类型。
                val intent = Intent(activity, PayTransferActivity::class.java)
                    .putExtra("payType", paytype)
                    .putExtra("targetUserId", targetUserId)
                    .putExtra("businessType", BUSINESS_TYPE_SUBSCRIPTION)
                activity.startActivity(intent)
                activity.overridePendingTransition(0, 0)
            }
        }

        /**
         * 启动微信会员支付转接页。
         */
        fun startWechatMember(activity: Activity, goodsId: String, autoRenew: Boolean) {
            // payType is fixed at 1 and questionId at "0"; the member flow itself always pays
            // through WeChat, whatever the payType.
            val intent = Intent(activity, PayTransferActivity::class.java)
                .putExtra("payType", 1)
                .putExtra("goodsId", goodsId)
                .putExtra("questionId", "0")
                .putExtra("businessType", BUSINESS_TYPE_WECHAT_MEMBER)
                .putExtra(EXTRA_WECHAT_AUTO_RENEW, autoRenew)
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        }

        private const val EXTRA_WECHAT_AUTO_RENEW = "wechatAutoRenew"
        private const val EXTRA_WECHAT_ORDER_NO = "wechat_order_no"
        private const val BUSINESS_TYPE_SUBSCRIPTION = "business_type_subscription"
        private const val BUSINESS_TYPE_WECHAT_MEMBER = "business_type_wechat_member"
    }
}
