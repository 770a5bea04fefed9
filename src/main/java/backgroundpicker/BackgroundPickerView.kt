package backgroundpicker

/**
 * The points purchase dialog's view (TordaTorDialog): onPurchaseResult gets null when the purchase
 * went through and the message to show when it failed.
 */
interface BackgroundPickerView {
    fun onPurchaseResult(message: String?)

    /** The purchase went through. */
    fun showBackgrounds() = onPurchaseResult(null)
}

/** The name BackgroundPickerPresenter gives its view. */
typealias BackgroundView = BackgroundPickerView
