/*
 * Builds shape drawables through DrawableBuilder: solid rounded fills, outlines, two- or
 * three-color linear gradients, and shapes with separate top and bottom radii. Many overloads and
 * aliases just forward to createSolidWithColor, createStrokedWithRadiusFloat or
 * createLinearGradient, so a change to those affects every caller of the forwarders.
 */
package drawable

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.weldalin.pome.R
import com.weldalin.pome.app.App
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.DrawableBuilder
import com.weldalin.pome.util.DrawableCreator

object DrawableFactory {

    /**
     * Exposes the object itself as a static field, so Java callers can write
     * DrawableFactory.instance.
     */
    @JvmField
    val instance: DrawableFactory = this
    fun createSolid(cornerRadius: Int): Drawable {
        // The default fill is R.color.grey, resolved against the application context.
        return createSolidWithColor(cornerRadius, ContextCompat.getColor(App.context, R.color.grey))
    }

    fun createSolid(cornerRadius: Int, color: Int): Drawable = createSolidWithColor(cornerRadius, color)

    /** The names the profile and club screens use for createSolidWithColor. */
    fun rounded(cornerRadius: Int, color: Int): Drawable = createSolidWithColor(cornerRadius, color)

    fun createRoundRect(cornerRadius: Int, color: Int): Drawable = createSolidWithColor(cornerRadius, color)

    /** A linear gradient at [angle] (ZoneHomeFragment's name for createLinearGradient). */
    fun gradient(startColor: Int, endColor: Int, angle: Int): Drawable = createLinearGradient(startColor, endColor, angle)

    fun createSolidWithColor(cornerRadius: Int, color: Int): Drawable {
        return DrawableBuilder()
            .color(color)
            .cornerRadius(cornerRadius)
            .build()
    }

    /**
     * The builder gets the radii reordered as radius3, radius4, radius1, radius2, and which corner
     * each lands on follows cornerRadii's own order.
     */
    fun createRounded(radius1: Int, radius2: Int, radius3: Int, radius4: Int, color: Int): Drawable {
        return DrawableBuilder()
            .color(color)
            .cornerRadii(radius3, radius4, radius1, radius2)
            .build()
    }

    fun createSolidFromHex(cornerRadius: Int, color: String): Drawable {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        return createSolidWithColor(cornerRadius, Color.parseColor(color))
    }

    fun createStroked(cornerRadius: Int, strokeColor: Int): Drawable {
        // Fill color 0 is fully transparent, so only the outline shows, drawn at
        // Dimens.defaultStrokeWidth.
        return createStrokedWithRadius(cornerRadius, strokeColor, 0)
    }

    fun createStrokedWithRadius(cornerRadius: Int, strokeColor: Int, color: Int): Drawable {
        return createStrokedWithRadiusFloat(cornerRadius, strokeColor, color, Dimens.defaultStrokeWidth)
    }

    fun createStrokedWithRadiusFloat(cornerRadius: Int, strokeColor: Int, color: Int, strokeWidth: Float): Drawable {
        return DrawableBuilder()
            .strokeColor(strokeColor)
            .color(color)
            .strokeWidth(strokeWidth)
            .cornerRadius(cornerRadius)
            .build()
    }

    fun createStrokedFromHex(cornerRadius: Int, color: String): Drawable {
        // The hex string sets the stroke, not the fill.
        return createStroked(cornerRadius, Color.parseColor(color))
    }

    fun createLinearGradient(startColor: Int, endColor: Int, angle: Int = 45): Drawable {
        return DrawableBuilder()
            .gradientColors(startColor, endColor)
            .gradientAngle(angle)
            .gradientType(DrawableCreator.Gradient.Linear)
            .build()
    }

    /**
     * Uses three stops, start to center to end, instead of two colors.
     */
    fun createLinearGradientStops(startColor: Int, centerColor: Int, endColor: Int, angle: Int): Drawable {
        return DrawableBuilder()
            .gradientStops(startColor, centerColor, endColor)
            .gradientAngle(angle)
            .gradientType(DrawableCreator.Gradient.Linear)
            .build()
    }

    /**
     * The default color 0 gives a transparent fill unless a color is passed.
     */
    fun createCornered(topRadius: Float, bottomRadius: Float, color: Int = 0): Drawable {
        return DrawableBuilder()
            .color(color)
            .topRadius(topRadius)
            .bottomRadius(bottomRadius)
            .build()
    }
}
