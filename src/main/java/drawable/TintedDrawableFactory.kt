/*
 * Builds the next-step icon with an accent-tinted foreground over an untinted copy as its
 * background.
 */
package drawable

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.weldalin.pome.R
import com.weldalin.pome.util.DrawableBuilder

object TintedDrawableFactory {
    fun createBackground(context: Context): Drawable {
        // mutate keeps the tint off other drawables loaded from the same resource.
        val drawable: Drawable = ContextCompat.getDrawable(context, R.drawable.icon_next_step)!!.mutate()
        drawable.setTint(context.getColor(R.color.pome_accent))
        return DrawableBuilder()
            .foreground(drawable)
            .background(ContextCompat.getDrawable(context, R.drawable.icon_next_step))
            .build()
    }
}
