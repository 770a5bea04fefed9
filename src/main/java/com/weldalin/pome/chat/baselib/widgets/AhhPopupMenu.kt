/*
 * Shows a small horizontal menu of text labels in a PopupWindow next to a touch point.
 * Construction runs setupWindow and then setupRecyclerView, which fills itemList from menuType and
 * hands that same list to PopupMenuAdapter. Each showAt call vibrates, stores the click callback
 * on the adapter, measures the content and places it above or below the touch with an arrow
 * pointing at it.
 */
package com.weldalin.pome.chat.baselib.widgets

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.databinding.ItemPopupMenuBinding
import com.weldalin.pome.chat.databinding.PopupMenuLayoutBinding
import com.weldalin.pome.chat.model.constant.PopupMenuType
import app.lifecycle.VibratorHelper

/**
 * description : 长按弹出的横向菜单
 */
class AhhPopupMenu(
    val context: Context,
    private val menuType: Int = PopupMenuType.NONE,
    private val itemList: MutableList<String> = mutableListOf()
) : PopupWindow(context, null, 0) {
    private val binding: PopupMenuLayoutBinding by lazy {
        PopupMenuLayoutBinding.inflate(LayoutInflater.from(context))
    }
    private val adapter = PopupMenuAdapter()
    /**
     * For any type other than NONE the caller's list is cleared and replaced by one fixed label; a
     * type matching no branch leaves it empty, while NONE keeps whatever the caller passed.
     */
    private fun populateItems(menuType: Int) {
        if (menuType != PopupMenuType.NONE) {
            itemList.clear()
            when (menuType) {
                PopupMenuType.MESSAGE_SENDER, PopupMenuType.PRIVATE_MESSAGE_SENDER -> itemList.add("撤回")
                PopupMenuType.MESSAGE_RECEIVER, PopupMenuType.MESSAGE_RECEIVER_CLUB, PopupMenuType.FEED_RECEIVER -> itemList.add(
                    "举报"
                )

                PopupMenuType.FRIEND_PROFILE -> itemList.add("举报")
                PopupMenuType.MY_PROFILE -> itemList.add("删除")
                PopupMenuType.ADDRESS_BOOK -> itemList.add("删除")

            }
        }
    }

    private fun setupRecyclerView() {
        populateItems(menuType)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@AhhPopupMenu.context).apply {
                orientation = LinearLayoutManager.HORIZONTAL

            }
            itemAnimator = null
            // The adapter receives the same list object that populateItems has just filled, so the
            // first layout already shows the labels.
            adapter = this@AhhPopupMenu.adapter.also { adapter ->
                adapter.items = itemList
            }
        }
    }

    private fun setupWindow() {
        contentView = binding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    context,
                    R.color.chat_transparent
                )
            )
        )
    }

    fun showAt(
        x: Float,
        y: Float,
        dp: Float = 30f,
        onItemClick: (String) -> Unit = { Unit }
    ) {
        VibratorHelper.vibrate(context, 100)
        // Replaced on every call; bound click listeners read this property only when clicked, so
        // rows bound earlier also use the newest callback.
        adapter.onItemClick = onItemClick
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        val displayMetrics = Resources.getSystem().displayMetrics
        // The touch counts as being in the top half when y is under half the full display height,
        // e.g. y = 400 on a 2000 px screen; the menu then opens below the touch and shows the up
        // arrow.
        val showAtTop = y < screenHeight / 2
        val arrowSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            displayMetrics
        ).toInt()
        // Arrow visibility is set before measuring so that the measured height counts only the
        // arrow that is shown.
        binding.arrowUp.isVisible = showAtTop
        binding.arrowDown.isVisible = !showAtTop
        binding.root.apply {
            val widthSpec =
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val heightSpec =
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            measure(widthSpec, heightSpec)
        }
        val popupWidth = binding.root.measuredWidth
        val popupHeight = binding.root.measuredHeight
        // Centres the popup on x and clamps only at the left edge: x = 500 with a 300 px wide
        // popup gives 350, while x = 100 gives 0.
        val touchX = (x - popupWidth / 2).toInt().coerceAtLeast(0)
        // Below the touch, the top sits one arrow size under y; above it, the popup sits its
        // height plus the arrow size over y. With y = 1500, height 120 and arrowSize 90, this
        // gives 1290.
        val finalY = if (showAtTop) {
            y + arrowSize
        } else {
            y - popupHeight - arrowSize
        }.toInt().coerceAtLeast(0)
        showAtLocation(
            binding.root,
            Gravity.NO_GRAVITY,
            touchX,
            finalY
        )
    }

    /**
     * Window setup runs first, so the lazy binding is inflated before the RecyclerView inside it
     * is configured.
     */
    init {
        setupWindow()
        setupRecyclerView()
    }

    class PopupMenuAdapter :
        RecyclerView.Adapter<PopupMenuAdapter.PopupMenuViewHolder>() {
        var items: List<String> = mutableListOf()
        var onItemClick: ((String) -> Unit)? = null

        override fun onBindViewHolder(holder: PopupMenuViewHolder, position: Int) {
            val item = items[position]
            holder.bind(item, position)
            // The callback receives the label text, not the position.
            holder.itemView.setOnClickListener { onItemClick?.invoke(item) }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PopupMenuViewHolder {
            return PopupMenuViewHolder(
                ItemPopupMenuBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun getItemCount(): Int {
            return items.size
        }

        inner class PopupMenuViewHolder(viewBinding: ItemPopupMenuBinding) :
            RecyclerView.ViewHolder(viewBinding.root) {
            private val binding = viewBinding
            fun bind(content: String, position: Int) {
                binding.menuItemText.text = content
                // itemCount is this adapter's size, so only the last label has no divider after
                // it.
                binding.divider.isGone = position == itemCount - 1
            }
        }
    }
}
