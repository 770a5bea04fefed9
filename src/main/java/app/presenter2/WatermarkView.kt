package app.presenter2

import app.lifecycle3.AdHost

/**
 * Screen of the watermark presenter.
 */
interface WatermarkView : AdHost {
    /** message null: the watermark style was saved. */
    fun onError(message: String?)

    fun showSuccess() = onError(null)

    fun showError(message: String) = onError(message)
}
