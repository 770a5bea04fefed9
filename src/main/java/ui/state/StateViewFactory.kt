/*
 * Builds the view that LoadingHelper shows for each state. State 1 gets a progress layout; every
 * other state gets an info layout whose icon, message and action button can come from an
 * InfoBanner payload. The optional layoutParams apply to the first child of either layout. A tap
 * runs the banner's action, or in state 3 tapping anywhere calls the loading view's retry.
 */
package ui.state

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.content.InfoBanner
import com.weldalin.pome.R
import com.weldalin.pome.util.Dimens
import drawable.DrawableFactory
import loading.LoadingHelper

/**
 * When given, replaces the layout params of the root's first child in both layouts; when null, the
 * XML params stay.
 */
class StateViewFactory(val layoutParams: ViewGroup.MarginLayoutParams? = null) : LoadingHelper.ViewProvider {

    override fun createView(loading: LoadingHelper.LoadingView, oldView: View?, state: Int): View {
        // State 1 uses the loading layout, every other state the info layout
        return if (state == 1) {
            // Inflating with a null parent means the root's own layout attributes from XML are not
            // applied.
            val view = getInflater(loading.context).inflate(R.layout.view_blank_progress, null) as ViewGroup
            if (layoutParams != null) {
                view.getChildAt(0).layoutParams = layoutParams
            }
            view.setBackgroundColor(loading.context.getColor(R.color.ghost_button_background))
            view
        } else {
            val view = getInflater(loading.context).inflate(R.layout.view_loading, null) as ViewGroup
            if (layoutParams != null) {
                view.getChildAt(0).layoutParams = layoutParams
            }
            val image: ImageView = view.findViewById(R.id.image)
            val info: TextView = view.findViewById(R.id.info)

            // The payload must be an InfoBanner or null; any other type makes this cast throw.
            // With null, the layout's default image and text remain.
            val label = loading.payload as InfoBanner?
            // State 4 with a non-dismissible banner gets a transparent background
            if (state == 4 && label != null && !label.dismissible) {
                // Deferred with post, so the background is cleared on a later UI pass rather than
                // during creation.
                view.post { clearBackground(view) }
            } else {
                view.setBackgroundColor(loading.context.getColor(R.color.ghost_button_background))
            }
            if (label != null) {
                image.setImageResource(label.iconRes)

                info.text = label.info
                info.setTextColor(loading.context.getColor(R.color.pome_text_level_3))

                // The button stays hidden unless actionLabel is set. When it is set, action must
                // be non-null, since the click handler calls it with !!.
                if (label.actionLabel != null) {
                    val action =
                        view.findViewById<TextView>(R.id.action)
                    action.background = DrawableFactory.instance
                        .createSolidWithColor(Dimens.cornerRadius, action.context.getColor(R.color.pome_accent))
                    action.visibility = View.VISIBLE
                    action.text = label.actionLabel
                    action.setTextColor(action.context.getColor(R.color.pome_white))
                    action.setOnClickListener { v -> onActionClick(label, v) }
                }
            }
            // State 3 retries on a tap anywhere in the view
            if (3 == state) {
                // The whole view is the retry target, not just the action button.
                view.setOnClickListener { v -> onRetryClick(loading, v) }
            }
            view
        }
    }

    private fun clearBackground(view: ViewGroup) {
        view.setBackgroundColor(Color.TRANSPARENT)
    }

    private fun onActionClick(label: InfoBanner, view: View) {
        label.action!!.run()
    }

    private fun onRetryClick(loading: LoadingHelper.LoadingView, view: View) {
        loading.retry()
    }

    fun getInflater(context: Context): LayoutInflater {
        return LayoutInflater.from(context)
    }
}
