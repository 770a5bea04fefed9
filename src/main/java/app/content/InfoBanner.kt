/*
 * Mutable model of an info banner: an icon, its text, an optional action label and Runnable, and a
 * dismissible flag.
 */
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
            // Error banners use the error-circle icon and keep the defaults: no action label, no
            // action, dismissible.
            return InfoBanner(R.drawable.ic_error_circle, error)
        }

        // Other names that callers use for errorBanner.
        fun create(error: String): InfoBanner = errorBanner(error)

        fun error(error: String): InfoBanner = errorBanner(error)

        fun fromError(error: String): InfoBanner = errorBanner(error)

        fun fromMessage(error: String): InfoBanner = errorBanner(error)

        fun of(error: String): InfoBanner = errorBanner(error)
    }
}
