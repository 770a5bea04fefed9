/*
 * Shows up to four group members' avatars in a two-column grid, so they read as one combined
 * avatar. setData turns each user into an avatar URL, using an empty string when the avatar is
 * missing. It then replaces the adapter's list and redraws the whole grid. The adapter caps the
 * count at four, so any extra users are stored but never bound. Each cell loads its image with
 * Glide and, after layout, makes itself square and pads itself by a tenth of the icon width. The
 * grid swallows every touch.
 */
package com.weldalin.pome.chat.ui.biz

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.databinding.ItemGroupChatBinding
import com.weldalin.pome.chat.databinding.ViewGroupChatBinding
import com.weldalin.pome.network.dto.user.UserInfo

/**
 * 群聊头像视图
 */
class GroupChatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Inflating with attachToParent true adds the layout directly to this FrameLayout.
     */
    private val viewBinding by lazy { ViewGroupChatBinding.inflate(LayoutInflater.from(context), this, true) }

    // 创建一个GroupChatAdapter实例
    val adapter = GroupChatAdapter()

    init {
        // Reading the lazy binding here forces inflation before the grid is configured.
        viewBinding
        setupRecyclerView()
    }

    fun setupRecyclerView() {
        with(viewBinding) {
            recyclerView.layoutManager = GridLayoutManager(context, 2)
            recyclerView.adapter = adapter
            // Returning true consumes every touch event, so the grid cannot scroll and its cells
            // get no touch handling.
            recyclerView.setOnTouchListener { v, event ->
                // 消耗所有的触摸事件
                true
            }
        }
    }

    fun setData(userList: List<UserInfo>) {
        // 将群成员头像设置为适配器的数据
        adapter.items = userList.map { it.avatar ?: "" }.toMutableList()
        // A full refresh is needed because the whole list object is replaced; for example, six
        // users become six URLs, of which four are shown.
        adapter.notifyDataSetChanged()
    }


    // GroupChatAdapter，用于显示成员头像
    class GroupChatAdapter : RecyclerView.Adapter<GroupChatAdapter.GroupChatViewHolder>() {
        private val MAX_COUNT = 4
        var items = mutableListOf<String>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupChatViewHolder {
            val binding = ItemGroupChatBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return GroupChatViewHolder(binding)
        }

        override fun onBindViewHolder(holder: GroupChatViewHolder, position: Int) {
            holder.bindAvatar(position, items[position])
        }

        override fun getItemCount(): Int {
            // For example, six avatars give four cells in two rows of two, and one avatar gives a
            // single cell.
            return items.size.coerceAtMost(MAX_COUNT)
        }

        // 定义一个ViewHolder，只用于显示图标
        class GroupChatViewHolder(val viewBinding: ItemGroupChatBinding) : RecyclerView.ViewHolder(viewBinding.root) {

            fun bindAvatar(position: Int, url: String) {
                // Posting delays the resize until the root has been laid out, because its width is
                // still 0 before that.
                viewBinding.root.post { adjustItemLayout(viewBinding) }

                Glide.with(viewBinding.chatUserIcon.context)
                    .load(url)
                    .placeholder(R.drawable.ic_default_head_circle)
                    .into(viewBinding.chatUserIcon)
            }

            companion object {
                // 使条目高度等于宽度，并按图标宽度的十分之一设置内边距
                private fun adjustItemLayout(binding: ItemGroupChatBinding) {
                    val rootLayParams = binding.root.layoutParams
                        ?: throw TypeCastException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                    // The height is set equal to the width to make the cell square; for example, a
                    // width of 120 gives a height of 120.
                    rootLayParams.height = binding.root.width

                    // Integer division, so an icon 100 wide gives a padding of 10 on every side,
                    // and one 9 wide gives 0.
                    val adjustPadding = binding.chatUserIcon.width / 10
                    binding.root.setPadding(
                        adjustPadding, adjustPadding,
                        adjustPadding, adjustPadding
                    )
                    // Assigning the params back applies the new height and triggers a new layout.
                    binding.root.layoutParams = rootLayParams
                }
            }
        }
    }
}
