/*
 * Relays three bus events, user updates, action changes and received messages, to ResultView
 * callbacks on the main thread, each subscription bound until the activity's DESTROY event.
 * onSubscribeEvents builds the subscriptions and then calls x3.c.d().j(this); onUnregisterEventBus
 * is its counterpart with k(this).
 */
package presenter

import com.trello.rxlifecycle3.android.ActivityEvent
import event.ActionChangeEvent
import event.EventMessageReceived
import event.EventUserUpdated
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 用途：公共事件订阅 Presenter
 */
class EventSubscriptionPresenter : BasePresenter() {

	override fun onUnregisterEventBus() {
		x3.c.d().k(this)
	}

	override fun onSubscribeEvents(createdView: Boolean): Any? {
		object : l3.e.b_2<EventUserUpdated>(
			EventUserUpdated::class.java,
			bindUntilEvent(ActivityEvent.DESTROY),
			AndroidSchedulers.mainThread()
		) {
			override fun accept(t: EventUserUpdated) {
				// Events arriving while no view is attached are dropped, not queued.
				if (isViewAttached()) {
					(view as ResultView).onUserUpdated()
				}
			}

			override fun f(throwable: Throwable): Boolean {
				// Only this subscription overrides f; it logs the error and returns true.
				o2.f.d(throwable)// 日志
				return true
			}
		}.g()
		object : l3.e.b_2<ActionChangeEvent>(
			ActionChangeEvent::class.java,
			bindUntilEvent(ActivityEvent.DESTROY),
			AndroidSchedulers.mainThread()
		) {
			override fun accept(t: ActionChangeEvent) {
				if (isViewAttached()) {
					(view as ResultView).onActionChanged()
				}
			}
		}.g()
		object : l3.e.b_2<EventMessageReceived>(
			EventMessageReceived::class.java,
			bindUntilEvent(ActivityEvent.DESTROY),
			AndroidSchedulers.mainThread()
		) {
			override fun accept(t: EventMessageReceived) {
				if (isViewAttached()) {
					(view as ResultView).onMessageReceived()
				}
			}
		}.g()
		// 注册
		x3.c.d().j(this)
		return null
	}
}
