/*
 * Draws fall cards for text-only posts. PostFallDelegate fills the header and like bar, then
 * bindTextItem shows the title, the content and the first tag, each hidden when its source is
 * empty. Unlike the image card, title and content have separate views, so both can show at once.
 * The holder's applyTheme tints the card background and sets the three text colours after the base
 * theme.
 */
package com.weldalin.pome.data.adapt.delegate.post

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.feed.BasicPost
import com.weldalin.pome.R
import com.weldalin.pome.util.ViewUtil as ClickGuard
import com.weldalin.pome.util.StringUtils
import com.weldalin.pome.util.TagSpanUtils

class PostFallTextDelegate(action: PostDelegate.PostAction): PostFallDelegate<BasicPost, PostFallTextDelegate.ViewHolder>(action) {
    
    override fun createHolder(context: Context, placeholder: ViewGroup): ViewHolder {
        return ViewHolder(placeholder)
    }
    
    class ViewHolder(parentView: ViewGroup): PostFallDelegate.ViewHolder<BasicPost>(parentView) {
        lateinit var titleView: TextView
        lateinit var contentView: TextView
        lateinit var tagView: TextView
        lateinit var rootView: View

        /**
         * All four ids must exist in the text layout, since each lookup is asserted non-null.
         */
        override fun setupViews(parent: ViewGroup, view: View) {
            super.setupViews(parent, view)
            titleView = itemView.findViewById(R.id.title)!!
            contentView = itemView.findViewById(R.id.content)!!
            tagView = itemView.findViewById(R.id.tvTags)!!
            rootView = itemView.findViewById(R.id.rootView)!!
        }

        override fun applyTheme(context: Context) {
            super.applyTheme(context)
            // Same background tinting as the image card: it is skipped when there is no
            // background, and mutate keeps the tint on this view's own drawable.
            rootView.background?.let {
                val wrapDrawable = DrawableCompat.wrap(it).mutate()
                DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(context, R.color.common_background_5))
                DrawableCompat.setTintMode(wrapDrawable, PorterDuff.Mode.MULTIPLY)
                rootView.background = wrapDrawable
            }

            val textColor = context.getColor(R.color.common_text_title)
            val contentColor = context.getColor(R.color.common_text_content)
            val tagColor = context.getColor(R.color.common_text_3)
            titleView.setTextColor(textColor)
            contentView.setTextColor(contentColor)
            tagView.setTextColor(tagColor)
        }
    }
    
    /**
     * The base bindItem must run first so that action and adapter are set and the header is
     * filled.
     */
    fun bindTextItem(context: Context, holder: ViewHolder, item: BasicPost) {
        //绑定基类
        super.bindItem(context, holder, item)

        holder.apply {
            //设置标题
            if (StringUtils.isNotEmpty(item.post.title)) {
                ClickGuard.visibleAll(titleView)
                titleView.text = item.post.title
            } else {
                ClickGuard.goneAll(titleView)
            }
            //设置内容
            if (StringUtils.isNotEmpty(item.post.content)) {
                ClickGuard.visibleAll(contentView)
                contentView.text = item.content
            } else {
                ClickGuard.goneAll(contentView)
            }
            //设置标签
            if (StringUtils.isNotEmpty(item.post.tags)) {
                ClickGuard.visibleAll(tagView)
                tagView.text = TagSpanUtils.buildTagTextWithIcon(tagView, item.firstTag ?: "", true)
            } else {
                ClickGuard.goneAll(tagView)
            }
        }
    }

    override fun getLayoutId(context: Context) = R.layout.item_delegate_post_fall_text

    /**
     * Entry point from the async delegate; all binding goes through bindTextItem.
     */
    override fun onBindAsyncItem(context: Context, holder: ViewHolder, item: BasicPost) {
        bindTextItem(context, holder as ViewHolder, item as BasicPost)
    }
}
