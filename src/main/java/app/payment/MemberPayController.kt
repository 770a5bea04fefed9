/*
 * Runs a member purchase either through a PayResultWatcher or, for pay type 1, through a transfer
 * screen whose confirmation and result arrive as event-bus events. In the transfer path, a
 * confirmation sets inProgress. Unless ModeUtils rejects the SDK result, it then starts background
 * polling of the order through PaymentQueryService, and PaymentCallback turns the outcome into
 * result and finished callbacks. clearSubscriptions ends every transfer path by dropping both
 * subscribers and resetting inProgress, which lets startPayment and a later confirmation run
 * again.
 */
package app.payment

import app.content.PayResultWatcher
import app.minors.MinorsGuard
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.dto.PayResult
import com.weldalin.pome.mvp.view.member.PayTransferActivity
import event.WechatMemberPayConfirmation
import event.WechatMemberPayResult
import task.AsyncTask
import util.EventBusHelper
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * payResultCallback is used only by the watcher path; the other three callbacks are used only by
 * the transfer path.
 */
class MemberPayController(
    private val activity: BaseActivity<*, *, *>,
    private val payResultCallback: (WechatMemberPayResult) -> Unit,
    private val wechatConfirmationCallback: (WechatMemberPayConfirmation) -> Unit,
    private val wechatConfirmationFinishedCallback: () -> Unit,
    private val wechatResultCallback: (WechatMemberPayResult) -> Unit
) {
    /**
     * Watcher for the latest non-transfer payment; cancelPendingOrder disposes it at the start of
     * each new payment.
     */
    private var pendingOrder: PayResultWatcher? = null
    private var confirmationSubscription: EventBusHelper.EventSubscriber<WechatMemberPayConfirmation>? = null
    private var resultSubscription: EventBusHelper.EventSubscriber<WechatMemberPayResult>? = null
    /**
     * True from the first handled confirmation until clearSubscriptions runs; while it is true,
     * startPayment and any further confirmation return without doing anything.
     */
    private var inProgress = false
    private val paymentQueryService = PaymentQueryService()

    fun startPayment(request: MemberPaymentRequest) {
        // When MinorsGuard.rejectIfMinor returns true, the call stops here, before any state is
        // touched.
        if (MinorsGuard.rejectIfMinor(activity)) return
        if (inProgress) return
        // Disposes any previous watcher and subscribers, so at most one flow listens for results
        // at a time.
        cancelPendingOrder()
        // Pay type 1 is handled through PayTransferActivity
        if (request.payType == 1) {
            startTransfer(request.goodsId, request.autoRenew)
        } else {
            // Wraps each PayResult the watcher reports in a WechatMemberPayResult before handing
            // it to payResultCallback.
            pendingOrder = PayResultWatcher(activity) { payResultCallback(WechatMemberPayResult(it)) }.also {
                it.payForGoods(request.payType, request.goodsId, "0")
            }
        }
    }

    /**
     * Callers can use this to abort a payment; it also resets inProgress through
     * clearSubscriptions.
     */
    fun cancelPendingOrder() {
        pendingOrder?.dispose()
        pendingOrder = null
        clearSubscriptions()
    }

    private fun startTransfer(goodsId: String, autoRenew: Boolean) {
        // Both subscribers are created and subscribed before the transfer screen starts, so events
        // posted while it is open reach this controller; each one delivers on the Android main
        // thread.
        confirmationSubscription = object : EventBusHelper.EventSubscriber<WechatMemberPayConfirmation>(
            WechatMemberPayConfirmation::class.java,
            AndroidSchedulers.mainThread()
        ) {
            override fun accept(data: WechatMemberPayConfirmation) {
                handleConfirmation(data)
            }
        }.subscribe()

        resultSubscription = object : EventBusHelper.EventSubscriber<WechatMemberPayResult>(
            WechatMemberPayResult::class.java,
            AndroidSchedulers.mainThread()
        ) {
            override fun accept(data: WechatMemberPayResult) {
                // A result event ends the flow: it is forwarded, then both subscribers are dropped
                // and inProgress is cleared, so later events of either type are ignored.
                wechatResultCallback(data)
                clearSubscriptions()
            }
        }.subscribe()

        PayTransferActivity.startWechatMember(activity, goodsId, autoRenew)
    }

    private fun handleConfirmation(confirmation: WechatMemberPayConfirmation) {
        // Only the first confirmation is acted on; repeats are dropped until clearSubscriptions
        // resets the flag.
        if (inProgress) return
        inProgress = true
        // The confirmation is reported before validation, so the caller sees it even when the flow
        // stops right after.
        wechatConfirmationCallback(confirmation)

        // When ModeUtils.isValidMode rejects the SDK result, no server query is made and the flow
        // closes with only the finished callback.
        if (!ModeUtils.isValidMode(confirmation.sdkPayResult.result)) {
            wechatConfirmationFinishedCallback()
            clearSubscriptions()
            return
        }

        // Polling can block for about seven seconds of sleeps, so it runs in doInBackground;
        // PaymentCallback receives the result together with this controller.
        object : AsyncTask<WechatMemberPayResult>() {
            override fun doInBackground(): WechatMemberPayResult {
                return paymentQueryService.queryPaymentResult(confirmation.orderNo, confirmation.autoRenew)
            }
        }.execute(PaymentCallback(confirmation, this), activity)
    }

    /**
     * Shared end of every transfer path, including cancellation; calling it with nothing
     * subscribed only resets inProgress.
     */
    private fun clearSubscriptions() {
        confirmationSubscription?.dispose()
        confirmationSubscription = null
        resultSubscription?.dispose()
        resultSubscription = null
        inProgress = false
    }

    /**
     * Keeps the confirmation so its SDK result can be combined with the polled result, and calls
     * back into the controller's private members.
     */
    private class PaymentCallback(
        private val confirmation: WechatMemberPayConfirmation,
        private val controller: MemberPayController
    ) : AsyncTask.AsyncCallback<WechatMemberPayResult>() {

        override fun onSuccess(data: WechatMemberPayResult) {
            handleResult(data)
        }

        override fun onError(error: Throwable, info: String) {
            // An error result with the pending-confirmation message is sent only when the SDK
            // result was 1; otherwise a failed query produces just the finished callback.
            if (confirmation.sdkPayResult.result == 1) {
                controller.wechatResultCallback(
                    WechatMemberPayResult(
                        PayResult.withError(
                            1,
                            "支付结果确认中，请稍后刷新会员状态"
                        ),
                        confirmation.autoRenew
                    )
                )
            }
            // Runs on both branches, and always before clearSubscriptions resets inProgress.
            controller.wechatConfirmationFinishedCallback()
            controller.clearSubscriptions()
        }

        private fun handleResult(data: WechatMemberPayResult) {
            // The polled data is forwarded if either value equals 1; for example, SDK result 0
            // with polled result 1 is forwarded, while 0 and 0 give only the finished callback.
            if (confirmation.sdkPayResult.result == 1 || data.payResult.result == 1) {
                controller.wechatResultCallback(data)
            }
            controller.wechatConfirmationFinishedCallback()
            controller.clearSubscriptions()
        }
    }
}
