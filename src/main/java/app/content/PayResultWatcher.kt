/*
 * Waits for one PayResult event on the main thread, passes it to the callback, then stops
 * listening. The subscription starts when the object is built, so the watcher must exist before a
 * payment is started; both pay methods dispose it instead of starting payment when MinorsGuard
 * rejects the activity.
 */
package app.content

import android.app.Activity
import app.minors.MinorsGuard
import com.weldalin.pome.data.dto.PayResult
import com.weldalin.pome.mvp.view.member.PayTransferActivity
import util.EventBusHelper
import io.reactivex.android.schedulers.AndroidSchedulers

class PayResultWatcher(val activity: Activity, private val callback: (PayResult) -> Unit) {
    private var subscription = object : EventBusHelper.EventSubscriber<PayResult>(PayResult::class.java, AndroidSchedulers.mainThread()) {
        override fun accept(payResult: PayResult) {
            callback(payResult)
            // Disposing after the first result means later PayResult events never reach this
            // watcher.
            this@PayResultWatcher.dispose()
        }
    }.subscribe()

    fun dispose() {
        subscription.dispose()
    }

    fun payForGoods(payType: Int, goodsId: String, questionId: String) {
        if (MinorsGuard.rejectIfMinor(activity)) {
            dispose()
            return
        }
        PayTransferActivity.start(activity, payType, goodsId, questionId)
    }

    fun payForUser(targetUserId: String) {
        if (MinorsGuard.rejectIfMinor(activity)) {
            dispose()
            return
        }
        PayTransferActivity.startSubscription(activity, 2, targetUserId)
    }
}
