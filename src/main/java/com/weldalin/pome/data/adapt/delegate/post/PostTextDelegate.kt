/*
 * Binds text-only posts. Beyond the base holder, it only finds the title and content views and
 * recolors them when applyTheme runs: the title in black_green and the content in black_gray.
 */
package com.weldalin.pome.data.adapt.delegate.post

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.weldalin.pome.R
import app.feed.BasicPost as TextPost

/**
 * 纯文帖
 */
class PostTextDelegate(action: PostDelegate.PostAction, spanSize: Int = 1) :
    PostDelegate<TextPost, PostTextDelegate.ViewHolder>(action, spanSize) {

    override fun createHolder(context: Context, placeholder: ViewGroup): ViewHolder = ViewHolder(placeholder)

    override fun getLayoutId(context: Context): Int = R.layout.vh_post_text

    class ViewHolder(parentView: ViewGroup) : PostDelegate.ViewHolder<TextPost>(parentView) {
        lateinit var titleOnlyView: TextView
        lateinit var contentOnlyView: TextView

        /**
         * Both lateinit views are read here, so setupViews must have run first or an exception is
         * thrown.
         */
        override fun applyTheme(context: Context) {
            super.applyTheme(context)
            val textColor = context.getColor(R.color.black_green)
            titleOnlyView.setTextColor(textColor)
            contentOnlyView.setTextColor(context.getColor(R.color.black_gray))
        }

        override fun setupViews(parent: ViewGroup, view: View) {
            super.setupViews(parent, view)
            titleOnlyView = itemView.findViewById(R.id.title)
            contentOnlyView = itemView.findViewById(R.id.content)
        }
    }
}
