/*
 * Shows a full-screen, transparent popup that plays a Lottie animation from
 * R.layout.popup_animation. It dismisses itself when the animation ends or is cancelled, or when
 * the user taps it. show() is the entry point and does nothing unless the context is an Activity,
 * because it needs that window's content view as the anchor.
 */
package popup

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.airbnb.lottie.LottieAnimationView
import com.weldalin.pome.R

class AnimationPopup(context: Context) : PopupWindow(context), Animator.AnimatorListener, View.OnClickListener {

    init {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflate = LayoutInflater.from(context).inflate(R.layout.popup_animation, null, false)
        // The click listener on the root view lets a tap anywhere close the popup before the
        // animation finishes.
        inflate.setOnClickListener(this)
        val view: LottieAnimationView = inflate.findViewById(R.id.animate)
        view.addAnimatorListener(this)
        contentView = inflate
    }

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        dismiss()
    }

    override fun onAnimationCancel(animation: Animator) {
        dismiss()
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onClick(v: View) {
        dismiss()
    }

    companion object {
        fun show(context: Context) {
            if (context is Activity) {
                val contentView = context.window.decorView.findViewById<View>(android.R.id.content)
                val popup = AnimationPopup(context)
                popup.showAtLocation(contentView, Gravity.CENTER, 0, 0)
            }
        }
    }
}
