/*
 * Shows a bottom sheet with a vertical list of strings and a cancel button, sized by default to
 * the full screen width and height. The base dialog reads its size from the two getters and its
 * content from createContentView, and initContentView then wires the list and the cancel button.
 * The caller fills the list through setItems, which wraps the selection callback so a tap first
 * dismisses the dialog and then reports the tapped index.
 */
package com.weldalin.pome.chat.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldalin.pome.base.ext.getScreenHeight
import com.weldalin.pome.base.ext.getScreenWidth
import com.weldalin.pome.chat.base.view.BaseBottomSheetDialog
import com.weldalin.pome.chat.databinding.DialogBottomSelectListBinding
import com.weldalin.pome.chat.databinding.ItemBottomSelectBinding

class BottomSheetListDialog(
    context: Context,
    private val dialogWidth: Int = context.getScreenWidth(),
    private val dialogHeight: Int = context.getScreenHeight()
) : BaseBottomSheetDialog(context, dialogWidth, dialogHeight) {

    /**
     * Inflated on first access, so createContentView and initContentView share the same binding.
     */
    private val viewBinding : DialogBottomSelectListBinding by lazy {
        DialogBottomSelectListBinding.inflate(LayoutInflater.from(context))
    }

    override fun getDialogHeight(): Int {
        return dialogHeight
    }

    override fun getDialogWidth(): Int {
       return dialogWidth
    }

    override fun createContentView(inflater: LayoutInflater): View = viewBinding.root

    private val itemsAdapter = ItemsAdapter()
    override fun initContentView() {

        viewBinding.recyclerView.apply {
            itemAnimator = null
            layoutManager = LinearLayoutManager(this.context)
            adapter = itemsAdapter
        }
        viewBinding.cancelButton.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Replaces every row and redraws the whole list, and a later call swaps both the rows and the
     * callback. With listOf("A", "B"), tapping "B" dismisses the dialog and then calls
     * onSelectItem(1). Returns the dialog itself so calls can be chained.
     */
    fun setItems(list: List<String>, onSelectItem: (Int) -> Unit = {}): BottomSheetListDialog {
        itemsAdapter.items = list
        itemsAdapter.notifyDataSetChanged()
        itemsAdapter.onItemClick = {
            dismiss()
            onSelectItem(it)
        }
        return this
    }

    class ItemsAdapter :
        RecyclerView.Adapter<ItemsAdapter.ItemsViewHolder>() {
        var items: List<String> = listOf()
        var onItemClick: ((Int) -> Unit)? = null

        inner class ItemsViewHolder(val binding: ItemBottomSelectBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(data: String) {
                binding.selectTv.text = data
            }
        }

        override fun getItemCount(): Int = items.size

        /**
         * The click listener keeps the position from this bind. While onItemClick is null, taps do
         * nothing.
         */
        override fun onBindViewHolder(holder: ItemsViewHolder, position: Int) = holder.run {
            bind(items[position])
            binding.root.setOnClickListener {
                onItemClick?.invoke(position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemsViewHolder {
            val binding =
                ItemBottomSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemsViewHolder(binding)
        }

    }


}
