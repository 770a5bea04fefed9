/*
 * Draws fall cards for image posts. PostFallDelegate supplies the shared header and like bar, and
 * this class adds a thumbnail, one text line and the first tag. Thumbnail bounds are computed once
 * in the companion object from the screen width and used by every holder. onBindAsyncItem casts to
 * ImagePost and calls bindImageItem, which runs the base bindItem before loadPicture and
 * bindTexts. Standard and Compact share the layout and holder and differ only in the item type
 * they accept.
 */
package com.weldalin.pome.data.adapt.delegate.post

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.feed.ImagePost
import app.feed.SingleImagePost
import com.weldalin.pome.R
import com.weldalin.pome.data.dto.post.PostDto
import com.weldalin.pome.util.ViewUtil as ClickGuard
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.ImageDisplayUtil
import com.weldalin.pome.util.StringUtils
import com.weldalin.pome.util.TagSpanUtils
import image.ImageLoader2

/**
 * 雨滴流的图像式委托
 */
abstract class PostFallImageDelegate<T : ImagePost>(action: PostDelegate.PostAction) : PostFallDelegate<T, PostFallImageDelegate.ViewHolder<T>>(action) {

    /**
     * Computed once when the companion is initialised, not on each bind.
     */
    companion object {
        @JvmStatic
        var thumbWidth: Int
        /** 最小图片高度 */
        @JvmStatic
        var thumbMinHeight: Int
        /** 最大图片高度 */
        @JvmStatic
        var thumbMaxHeight: Int

        init {
            // Half the screen width minus 36dp. For example, with screenWidth 1080 and dp(36f)
            // giving 108, thumbWidth is 486 and thumbMinHeight is 243. thumbMaxHeight is the width
            // divided by 0.6666667, about 1.5 times, so near 729 after truncation to Int.
            thumbWidth = (Dimens.screenWidth - Dimens.dp(36f)) / 2
            //最大最小图片高度
            thumbMinHeight = thumbWidth / 2
            thumbMaxHeight = (thumbWidth / 0.6666667f).toInt()
        }
    }
    
    class Standard(action: PostDelegate.PostAction): PostFallImageDelegate<SingleImagePost>(action) {
        override fun createHolder(context: Context, placeholder: ViewGroup): ViewHolder<SingleImagePost> {
            return ViewHolder(placeholder)
        }
    }
    
    class Compact(action: PostDelegate.PostAction): PostFallImageDelegate<ImagePost>(action) {
        override fun createHolder(context: Context, placeholder: ViewGroup): ViewHolder<ImagePost> {
            return ViewHolder(placeholder)
        }
    }
    
    /**
     * 图像委托核心，由ViewHolder实现
     */
    class ViewHolder<T : ImagePost>(parentView: ViewGroup): PostFallDelegate.ViewHolder<T>(parentView) {
        /**
         * Found in setupViews; each lookup is asserted non-null, so the layout must contain the
         * image, title, tvTags and rootView ids.
         */
        lateinit var pictureView: ImageView
        lateinit var titleView: TextView
        lateinit var tagView: TextView
        lateinit var rootView: View
        
        /**
         * 预加载图片：包括预估竖图高度
         */
        fun loadPicture(context: Context, imageUrl: String) {
            //设置预估图片尺寸
            ImageDisplayUtil.loadSizedImage(pictureView, imageUrl, thumbWidth, thumbMinHeight, thumbWidth, thumbMaxHeight)
            //设置图片
            ImageLoader2.loadPicture(context, pictureView, imageUrl)
        }

        /**
         * 设置标题与内容并决定显隐
         */
        fun bindTexts(context: Context, postDto: PostDto) {
            // Title wins over content. A non-empty title is shown in the title colour, otherwise
            // content is shown in common_text_9, and if both are empty the view is hidden. This
            // colour overrides the one set in applyTheme, because binding runs after theming.
            val hasTitle = StringUtils.isNotEmpty(postDto.title)
            val desc = if (hasTitle) postDto.title else postDto.content
            val textColor = context.getColor(if (hasTitle) R.color.common_text_title else R.color.common_text_9)
            titleView.setTextColor(textColor)

            if (StringUtils.isNotEmpty(desc)) {
                ClickGuard.visibleAll(titleView)
                titleView.text = desc
            } else {
                ClickGuard.goneAll(titleView)
            }
        }

        override fun setupViews(parent: ViewGroup, view: View) {
            super.setupViews(parent, view)
            pictureView = itemView.findViewById(R.id.image)!!
            titleView = itemView.findViewById(R.id.title)!!
            tagView = itemView.findViewById(R.id.tvTags)!!
            rootView = itemView.findViewById(R.id.rootView)!!
        }

        /**
         * 继承父类主题，并覆盖背景和文字颜色
         */
        override fun applyTheme(context: Context) {
            super.applyTheme(context)
            // A root with no background is left as is. mutate gives this view its own drawable
            // state so the tint does not reach other views sharing the drawable, and MULTIPLY
            // blends the tint colour with the original.
            rootView.background?.let {
                val wrapDrawable = DrawableCompat.wrap(it).mutate()
                DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(context, R.color.common_background_5))
                DrawableCompat.setTintMode(wrapDrawable, PorterDuff.Mode.MULTIPLY)
                rootView.background = wrapDrawable
            }

            val textColor = context.getColor(R.color.common_text_title)
            val tagColor = context.getColor(R.color.common_text_3)
            titleView.setTextColor(textColor)
            tagView.setTextColor(tagColor)
        }
    }
    
    /**
     * item.imageUrls.first() throws on an empty list, so every bound post needs at least one
     * image.
     */
    open fun bindImageItem(context: Context, holder: ViewHolder<ImagePost>, item: ImagePost) {
        //绑定基类
        super.bindItem(context, holder, item)

        holder.apply {
            //设置图片（包括预计算高度）
            loadPicture(context, item.imageUrls.first().imageThumb)
            //设置标题与内容
            bindTexts(context, item.post)
            //设置标签
            if (StringUtils.isNotEmpty(item.post.tags)) {
                // Visibility depends on post.tags, but the text is built from firstTag, or from an
                // empty string when firstTag is null.
                ClickGuard.visibleAll(tagView)
                tagView.text = TagSpanUtils.buildTagTextWithIcon(tagView, item.firstTag ?: "", true)
            } else {
                ClickGuard.goneAll(tagView)
            }

        }
    }

    override fun getLayoutId(context: Context) = R.layout.item_delegate_post_fall_image

    @Suppress("UNCHECKED_CAST")
    override fun onBindAsyncItem(context: Context, holder: ViewHolder<T>, item: T) {
        // The unchecked casts hold because T is bounded by ImagePost and the holder types differ
        // only in their type argument.
        bindImageItem(context, holder as ViewHolder<ImagePost>, item as ImagePost)
    }
}
