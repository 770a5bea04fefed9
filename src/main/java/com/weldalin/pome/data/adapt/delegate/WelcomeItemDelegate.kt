/*
 * Renders each Int item of a multitype list as a full-size image: onCreateView builds a bare
 * AppCompatImageView, and onBindView hands the Int to ImageLoader2.displayRaw for that view.
 */
package com.weldalin.pome.data.adapt.delegate

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ViewDelegate
import image.ImageLoader2

class WelcomeItemDelegate : ViewDelegate<Int, WelcomeItemDelegate.View>() {

    override fun onCreateView(context: Context): View {
        return View(context)
    }

    override fun onBindView(view: View, data: Int) {
        view.bind(data)
    }

    private fun View.bind(image: Int) {
        ImageLoader2.displayRaw(context, this, image)
    }

    @SuppressLint("ViewConstructor")
    class View(context: Context) : AppCompatImageView(context) {
        init {
            // -1 is MATCH_PARENT, so each item fills the RecyclerView in both directions.
            this.layoutParams = RecyclerView.LayoutParams(-1, -1)
        }
    }
}
