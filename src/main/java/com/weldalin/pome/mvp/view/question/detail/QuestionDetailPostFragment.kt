/*
 * Shows the post attached to a question detail: author avatar, name, relative time, thumbnails,
 * title, content and tag chips, or a deleted-post notice in their place. onAttach takes the
 * QuestionDetailAction from the parent fragment or the host context, and initView reads the post
 * through it, so attaching must set it before the view is built. Avatar and tag clicks go through
 * invoke to onViewClick, which tells them apart by view id. Taps on pictures in the horizontal
 * list go through PictureClickListener to the image viewer.
 */
package com.weldalin.pome.mvp.view.question.detail

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.setPadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import listcontract.Refreshable
import com.drakeet.multitype.MultiTypeAdapter
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseNormalFragment
import com.weldalin.pome.data.adapt.delegate.post.PostPicturesTextImageDelegate
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.CollectionUtil
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.ImageDisplayUtil
import com.weldalin.pome.util.RelativeTimeUtil
import com.weldalin.pome.util.DrawableBuilder as ShapeBuilder
import com.weldalin.pome.util.StringUtils
import com.weldalin.pome.util.TagNavigator
import com.weldalin.pome.util.TagSpanUtils
import com.weldalin.pome.util.GenderFormatter
import com.weldalin.pome.widget.rv.LinearItemDecoration
import app.feed.ImageUrlSet
import app.content.ImageThumbs
import app.lifecycle3.AdHost as IQuestionDetailView
import image.ImageLoader2
import drawable.DrawableFactory
import contract.QuestionDetailAction
import presenter.QuestionDetailPresenter
import presenter.QuestionDetailPresenterImpl

/**
 * 问题追问动态区域
 */
class QuestionDetailPostFragment : BaseNormalFragment<Any, QuestionDetailPresenter, Any>(), IQuestionDetailView, Refreshable, (View) -> Unit {
    companion object {
        fun create(): QuestionDetailPostFragment {
            return QuestionDetailPostFragment()
        }
    }

    /**
     * Set only in onAttach; if neither the parent fragment nor the context implements
     * QuestionDetailAction it stays unset, and the read in initView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAction: QuestionDetailAction

    override fun createPresenter(): QuestionDetailPresenter {
        return QuestionDetailPresenterImpl()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_question_detail_post_module, container, false)
    }

    override fun initView(rootView: View) {
        val context = rootView.context
        val post = mAction.getDetail().data.post
        // Avatar and its click are wired before the status check, so they stay active even when
        // the deleted notice is shown.
        rootView.findViewById<ImageView>(R.id.avatar).setOnClickListener(this)
        ImageLoader2.loadAvatar(context, rootView.findViewById(R.id.avatar), post.user.avatar)
        // Any status other than 0, including null, counts as removed: a notice is added beside the
        // avatar and the method returns, leaving name, time, images, title, content and tags
        // unfilled.
        if (post.status == null || post.status != 0) {
            val tips = TextView(context).apply {
                text = "关联动态已被删除，无法查看"
                setTextColor(context.getColor(R.color.textColor3))
                setPadding(Dimens.padding)
                background = ShapeBuilder()
                    .radii(Dimens.padding, Dimens.padding, Dimens.cornerRadius, Dimens.padding)
                    .strokeWidth(Dimens.strokeWidth)
                    .strokeColor(context.getColor(R.color.backgroundColor1))
                    .solidColor(context.getColor(R.color.backgroundColor))
                    .build()
            }
            // Places the notice to the right of the avatar, with its top aligned to the avatar's
            // top, inside the RelativeLayout with id module.
            val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.RIGHT_OF, R.id.avatar)
                addRule(RelativeLayout.ALIGN_TOP, R.id.avatar)
                leftMargin = Dimens.avatarMargin
                rightMargin = Dimens.padding
            }
            rootView.findViewById<RelativeLayout>(R.id.module).addView(tips, lp)
            return
        }
        // 内容
        rootView.findViewById<TextView>(R.id.name).text = post.user.displayName
        rootView.findViewById<TextView>(R.id.time).text = RelativeTimeUtil.timeAgo(post.time)
        // Images are driven by the thumbnail string: with no thumbnails nothing is shown, even if
        // post.images has entries.
        if (StringUtils.isNotEmpty(post.imageThumbs)) {
            val images = CollectionUtil.split(post.images, ";")
            val safeImages = CollectionUtil.split(post.imageThumbs, ";")
            // One thumbnail uses the single large ImageView; two or more use the horizontal list.
            if (safeImages.size == 1) {
                val image = rootView.findViewById<ImageView>(R.id.image)
                image.visibility = View.VISIBLE
                image.setOnClickListener {
                    // Falls back to null for the full image when post.images splits to nothing.
                    ImageDisplayUtil.showImage(context, image, safeImages[0], if (images.size > 0) images[0] else null)
                }
                // Width is the screen width less 32dp and height is half of it; for example a
                // screen width of 1080 with dp2px(32f) = 96 gives w = 984 and h = 492.
                val w = Dimens.screenWidth - Dimens.dp2px(32f)
                val h = w / 2
                ImageDisplayUtil.loadSizedImage(image, safeImages[0], w, h, w, w)
                ImageLoader2.loadImage(context, image, safeImages[0])
            } else {
                // Pairs each thumbnail with the full image at the same index, or null when there
                // are fewer full images; three thumbnails and two images give a null url for the
                // third.
                val list = safeImages.mapIndexed { index, safeUrl ->
                    val url = if (index < images.size) images[index] else null
                    ImageThumbs(url, safeUrl!!)
                }
                val rv = rootView.findViewById<RecyclerView>(R.id.rv).apply { visibility = View.VISIBLE }
                // Each adapter item carries the whole pair list next to its own entry, so a tap
                // can open the full gallery at that position.
                val adapter = MultiTypeAdapter(list.map { ImageUrlSet(list, it) })
                adapter.register(ImageUrlSet::class.java, PostPicturesTextImageDelegate().withListener(PictureClickListener(context, rv)))
                rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                rv.addItemDecoration(LinearItemDecoration(Dimens.itemSpacing, 0).apply {
                    setIncludeEdge(true)
                    setOrientation(0)
                })
                rv.adapter = adapter
            }
        }
        if (StringUtils.isNotEmpty(post.title)) {
            rootView.findViewById<TextView>(R.id.title).apply {
                visibility = View.VISIBLE
                text = post.title
            }
        }
        if (StringUtils.isNotEmpty(post.content)) {
            rootView.findViewById<TextView>(R.id.content).apply {
                visibility = View.VISIBLE
                text = post.content
            }
        }
        if (StringUtils.isNotEmpty(post.tags)) {
            // 标签
            val tagContainer = rootView.findViewById<View>(R.id.tagBackground)
            tagContainer.background = DrawableFactory.createLinearGradient(0, -1, 0)
            val hl = rootView.findViewById<ViewGroup>(R.id.hl)
            // Expects the first child of hl to be a LinearLayout; tag views are appended to it in
            // split order.
            val ll = hl.getChildAt(0) as LinearLayout
            ClickGuard.visibleAll(hl, tagContainer)
            CollectionUtil.split(post.tags, ";").forEachIndexed { index, tag ->
                val tv = TextView(context).apply {
                    // All tag views share the id R.id.tag so onViewClick can match them, and the
                    // tag text is stored in View.tag for the cast to String there.
                    id = R.id.tag
                    setTag(tag)
                    textSize = 12f
                    setOnClickListener(this@QuestionDetailPostFragment)
                    background = DrawableFactory.createStrokedFromHex(Dimens.padding, "#E4ECF7")
                    setTextColor(context.getColor(R.color.textColor7))
                    text = TagSpanUtils.buildTagTextWithIcon(this, tag!!, true)
                    val padding = Dimens.tagPadding
                    setPadding(padding, 0, padding, 0)
                    gravity = Gravity.CENTER_VERTICAL
                }
                val lp = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Dimens.dp2px(28f)).apply {
                    // Only the first chip gets a left margin, and every chip gets itemSpacing on
                    // the right, so the row is inset at its start.
                    if (index == 0) leftMargin = Dimens.padding
                    rightMargin = Dimens.itemSpacing
                }
                ll.addView(tv, lp)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = parentFragment
        // The parent fragment wins over the host context when both implement the action interface.
        if (parent is QuestionDetailAction) {
            mAction = parent
        } else if (context is QuestionDetailAction) {
            mAction = context
        }
    }

    /**
     * Returns early when ClickGuard reports a double click, and ignores ids other than tag and
     * avatar.
     */
    fun onViewClick(v: View) {
        if (ClickGuard.isDoubleClick(v)) return
        when (v.id) {
            R.id.tag -> {
                TagNavigator.openTagPage(requireContext(), v.tag as String)
            }
            R.id.avatar -> {
                GenderFormatter.openHomepage(requireContext(), mAction.getDetail().getPostUserId())
            }
        }
    }

    /**
     * Lets the fragment itself serve as the click listener passed in initView, forwarding to
     * onViewClick.
     */
    override fun invoke(v: View) {
        onViewClick(v)
    }

    override fun onRefresh() {
    }

    /**
     * Opens the viewer over the recycler at the tapped position, passing R.id.image as the view id
     * together with the item's url list and safe-url list.
     */
    class PictureClickListener(private val context: Context, private val rv: RecyclerView) : PostPicturesTextImageDelegate.ItemClickListener {
        override fun onItemClick(position: Int, item: ImageUrlSet) {
            ImageDisplayUtil.showImagesInRecycler(context, rv, R.id.image, item.urlList, item.safeUrlList, position)
        }
    }
}
