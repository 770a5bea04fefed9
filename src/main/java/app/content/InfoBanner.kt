package app.content

import androidx.annotation.DrawableRes
import com.weldalin.pome.R

class InfoBanner(
    @DrawableRes var iconRes: Int,
    var info: String,
    var actionLabel: String? = null,
    var action: Runnable? = null,
    var dismissible: Boolean = true
) {
    companion object {
        fun errorBanner(error: String): InfoBanner {
            // Uses the error icon with the default dismissible banner and no action.
            return InfoBanner(R.drawable.ic_error_circle, error)
        }
    }
}
