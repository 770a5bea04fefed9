/*
 * Builds a panel with a five-column grid of extra functions above an eight-column emoji grid, both
 * inside one NestedScrollView. A tapped emoji is posted to the host-scoped MixChatEventViewModel
 * as a dialog event. Tapping the enabled item at position 0 runs the handler set through
 * setOnPageReadyHandler. Pulling down while the scroll view is at its top sets the view model's
 * page switch value to 3. A page switch value of 2 scrolls the panel back to the top.
 */
package com.weldalin.pome.chat.main.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.baselib.ui.fragment.BasePageFragment
import com.weldalin.pome.chat.baselib.widgets.SpacesItemDecoration
import com.weldalin.pome.chat.databinding.FragmentFunMoreAndEmojiBinding
import com.weldalin.pome.chat.main.host.ChatHostLocator
import com.weldalin.pome.chat.viewmodel.chat.MixChatEventViewModel
import app.util.EmojiExpressions
import density.DensityUtils
import kotlin.jvm.internal.Ref

class MixBarMoreAndEmojiFragment : BasePageFragment() {
    /**
     * Does nothing until setOnPageReadyHandler replaces it; onMoreItemClick runs it when the
     * enabled item at position 0 is tapped.
     */
    private var onPageReadyHandler: () -> Unit = { emptyAction() }
    private val viewModel by ChatHostLocator.hostViewModels<MixChatEventViewModel>(this)
    /**
     * The same list object is passed to moreAdapter below and filled by initMoreItems, which
     * onViewCreated calls before the adapter is attached.
     */
    private val moreItems = ArrayList<MixBarMoreItem>()

    private val moreAdapter: MixBarMoreAdapter =
        MixBarMoreAdapter(R.layout.chat_more_item_lay, moreItems).apply {
            setOnItemClickListener { adapter, view, position ->
                onMoreItemClick(this@MixBarMoreAndEmojiFragment, adapter, view, position)
            }
        }

    private val emojiAdapter: MixChatEmojiAdapter =
        MixChatEmojiAdapter(R.layout.chat_emoji_item_lay, EmojiExpressions.emojiList).apply {
            setOnItemClickListener { adapter, view, position ->
                onEmojiItemClick(this@MixBarMoreAndEmojiFragment, adapter, view, position)
            }
        }

    /**
     * Inflated on first access, which onCreateView makes, and then kept by lazy for the fragment's
     * lifetime.
     */
    private val binding by lazy { inflateBinding(this) }

    fun setOnPageReadyHandler(handler: () -> Unit) {
        onPageReadyHandler = handler
    }

    private fun initEmojiRecycler() = with(binding) {
        // 表情
        emojiList.layoutManager = GridLayoutManager(activity, 8).apply {
            orientation = GridLayoutManager.VERTICAL
        }
        // With nested scrolling off, the outer scroll view moves both grids together. With no item
        // animator, rows change without animation.
        emojiList.isNestedScrollingEnabled = false
        emojiList.itemAnimator = null
        emojiList.adapter = emojiAdapter
    }

    private fun initMoreItems() {
        // Clearing first keeps a rebuilt view from adding the item twice. The single item sits at
        // position 0, the only position onMoreItemClick handles.
        moreItems.clear()
        moreItems += MixBarMoreItem(
            "照片",
            ContextCompat.getDrawable(requireContext(), R.drawable.chat_pickphoto_item_selector),
            true
        )
    }

    private fun initMoreRecycler() = with(binding) {
        // 更多
        val edge = DensityUtils.dp2px(15.0f)
        moreFunList.layoutManager = GridLayoutManager(activity, 5).apply {
            orientation = GridLayoutManager.VERTICAL
        }
        moreFunList.isNestedScrollingEnabled = false
        moreFunList.itemAnimator = null
        // The same 15dp pixel value spaces the cells and pads the grid's left edge.
        moreFunList.addItemDecoration(SpacesItemDecoration(edge))
        moreFunList.setPadding(edge, 0, 0, 0)
        moreFunList.adapter = moreAdapter
    }

    private fun initTouchListener() = with(binding) {
        // Holds the gesture's start y across touch events; 0f means no start is recorded.
        val startY = Ref.FloatRef()
        val threshold = ViewConfiguration.get(requireContext()).scaledTouchSlop
        scrollView.setOnTouchListener { v, event ->
            onTouchScroll(startY, threshold, this@MixBarMoreAndEmojiFragment, v, event)
        }
    }

    private fun resetScroll() {
        binding.scrollView.apply {
            // Posting delays the scroll until work already queued on the view, such as a pending
            // layout, has run.
            post {
                scrollToTop(this)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Items are filled before the grids get their adapters.
        initMoreItems()
        initMoreRecycler()
        initEmojiRecycler()
        initTouchListener()

        viewModel.pageSwitchEvents.observe(viewLifecycleOwner) {
            onSendStateChanged(this@MixBarMoreAndEmojiFragment, it)
        }
    }

    override fun onPageReady() {
        // Does nothing while no view exists. Otherwise it repaints the background and reloads the
        // last item's icon.
        if (view == null) return
        binding.root.setBackgroundColor(requireContext().getColor(R.color.chat_surface))
        moreItems.lastOrNull()?.icon =
            ContextCompat.getDrawable(requireContext(), R.drawable.chat_pickphoto_item_selector)
    }

    companion object {
        private fun emptyAction() {
        }

        private fun scrollToTop(view: NestedScrollView) {
            view.scrollTo(0, 0)
        }

        private fun inflateBinding(fragment: MixBarMoreAndEmojiFragment): FragmentFunMoreAndEmojiBinding {
            return FragmentFunMoreAndEmojiBinding.inflate(fragment.layoutInflater)
        }

        private fun onEmojiItemClick(
            fragment: MixBarMoreAndEmojiFragment,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int,
        ) {
            // Indexes the same emoji list the adapter shows; postValue delivers the string on the
            // main thread later.
            fragment.viewModel.dialogEvents.postValue(EmojiExpressions.emojiList[position])
        }

        private fun onMoreItemClick(
            fragment: MixBarMoreAndEmojiFragment,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int,
        ) {
            when (position) {
                0 -> {
                    val item = fragment.moreItems.getOrNull(position)
                    if (item?.enabled == true) {
                        fragment.onPageReadyHandler.invoke()
                    }
                }
            }
        }

        // Pulling down while the list is at its top switches the page
        private fun onTouchScroll(
            startY: Ref.FloatRef,
            threshold: Int,
            fragment: MixBarMoreAndEmojiFragment,
            v: View,
            event: MotionEvent
        ): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startY.element = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    // A move with no recorded start only sets the baseline. Example: with a slop
                    // of 24 px, moving from y 100 to 130 gives an offset of 30, which is above 24,
                    // and counts only while scrollY is 0.
                    if (startY.element == 0f) {
                        startY.element = event.y
                    } else {
                        val offset = event.y - startY.element
                        if (v.scrollY == 0 && offset > threshold) {
                            // This is set on every qualifying move until the gesture ends, not
                            // just once.
                            fragment.viewModel.pageSwitchEvents.value = 3
                        }
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    startY.element = 0f
                }
            }
            // Returning false leaves the event to the scroll view's own handling.
            return false
        }

        private fun onSendStateChanged(fragment: MixBarMoreAndEmojiFragment, it: Int?) {
            if (it == 2) {
                fragment.resetScroll()
            }
        }
    }
}
