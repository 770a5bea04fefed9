package event

/**
 * Posts the app's account events on the app event bus.
 */
object AppEvents {
    @JvmStatic
    fun post(event: Any) {
        EventBus.post(event)
    }

    /** The current account's data changed. */
    @JvmStatic
    fun notifyAccountChanged() {
        EventBus.post(ActionChangeEvent())
    }
}
