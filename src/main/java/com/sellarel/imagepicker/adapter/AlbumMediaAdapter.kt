/*
 * Shows album media in a RecyclerView grid, with an optional capture tile whose item id is -1, and
 * lets the user toggle selection by tapping a tile. Binding loads thumbnails through the
 * configured image loader and draws each tile's check state from the listener's selection. Tapping
 * a media tile first checks capacity, image/video conflict, mime type and the first item filter,
 * then adds or removes the item and keeps the selection's selectedType in step. After each
 * accepted tap the whole list is rebound with payload 1, which redraws only check marks and the
 * capture tile, and the listener refreshes its bottom bar.
 */
package com.sellarel.imagepicker.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.imagepicker.core.filter.ItemFilter
import com.imagepicker.core.listener.AlbumClickListener
import com.imagepicker.core.model.AlbumMedia
import com.imagepicker.core.model.ImagePickerConfig
import com.imagepicker.core.model.IncapableCause

import com.sellarel.imagepicker.MimeType
import com.sellarel.imagepicker.R
import com.sellarel.imagepicker.ui.dialog.IncapableDialog

/**
 * 浏览媒体列表的适配器
 */
class AlbumMediaAdapter(action: AlbumClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        // 拍照
        const val VIEW_TYPE_CAPTURE = 0x01

        // 图片或视频
        const val VIEW_TYPE_MEDIA = 0x02
    }

    /**
     * Supplies the shared selection and receives capture taps and bottom-bar refresh requests;
     * every holder reads selection state through it rather than keeping its own.
     */
    private val imageAction: AlbumClickListener = action

    /**
     * Positions passed to bind and view-type calls index straight into this list, so it must match
     * what the adapter was last notified about.
     */
    var items = mutableListOf<AlbumMedia>()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // id 为 -1 表示拍照入口
        return if (items[position].id == -1L) {
            VIEW_TYPE_CAPTURE
        } else VIEW_TYPE_MEDIA
    }

    /**
     * Full bind. The capture tile only redraws its enabled state. A media tile stores its item
     * first because updateCheckState and onClick both read holder.item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        if (holder is CaptureViewHolder) {
            holder.update(context)
        } else if (holder is MediaViewHolder) {
            val item = items[position]
            holder.item = item
            // GIFs go through the loader's GIF thumbnail call and everything else through the
            // still thumbnail call; both pass a gray placeholder.
            if (item.mimeType == MimeType.GIF.toString()) {
                ImagePickerConfig.Holder.instance!!.imageLoader().loadGifThumb(
                    context,
                    0,
                    ColorDrawable(Color.GRAY),
                    holder.image,
                    item.uri
                )
            } else {
                ImagePickerConfig.Holder.instance!!.imageLoader().loadThumb(
                    context,
                    0,
                    ColorDrawable(Color.GRAY),
                    holder.image,
                    item.uri
                )
            }

            if (item.isVideo()) {
                holder.videoDuration.visibility = View.VISIBLE
                // Duration is divided by 1000 before formatting as elapsed seconds, e.g. 65000
                // becomes 65 and shows as 01:05.
                holder.videoDuration.text = DateUtils.formatElapsedTime(item.duration / 1000)
            } else {
                // Hidden explicitly because holders are recycled and could otherwise still show a
                // previous video's time.
                holder.videoDuration.visibility = View.GONE
            }
            holder.updateCheckState()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The value from getItemViewType picks the layout; any other view type is rejected with an
        // exception.
        return when (viewType) {
            VIEW_TYPE_CAPTURE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ip_item_picker_media_capture_photo, parent, false)
                CaptureViewHolder(view)
            }
            VIEW_TYPE_MEDIA -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ip_item_picker_media, parent, false)
                MediaViewHolder(view)
            }
            else -> throw IllegalArgumentException("except VIEW_TYPE_CAPTURE(0x01) or VIEW_TYPE_MEDIA(0x02), but is $viewType")
        }
    }

    /**
     * Partial bind. With no payloads it falls back to the full bind; otherwise the thumbnail is
     * not reloaded. The item is reassigned because the position may now hold a different item.
     * Payload 1 redraws only the check mark and other values are ignored for media tiles, while
     * the capture tile redraws for any payload.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (holder is CaptureViewHolder) {
                val context = holder.itemView.context
                holder.update(context)
            } else if (holder is MediaViewHolder) {
                holder.item = items[position]
                for (obj in payloads) {
                    when (obj) {
                        1 -> {
                            holder.updateCheckState()
                        }
                    }
                }
            }
        }
    }

    inner class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        /**
         * Set by every bind before use; reading it in onClick or updateCheckState before the first
         * bind would throw.
         */
        lateinit var item: AlbumMedia

        var image: ImageView = itemView.findViewById(R.id.image)
        var check: TextView = itemView.findViewById(R.id.check)
        val videoDuration: TextView = itemView.findViewById(R.id.videoDuration)

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * Draws the check badge from the item's index in the selection. Int.MIN_VALUE means not
         * selected: the badge is cleared, and when the selection is full the tile is dimmed to 0.3
         * alpha and its check disabled. Selected tiles always get full opacity. With maxCount 1
         * they show a plain chosen icon; otherwise the value returned by indexOf is printed in the
         * badge.
         */
        fun updateCheckState() {
            val selection = imageAction.selection()

            val id = selection.indexOf(item)
            if (id == Int.MIN_VALUE) {
                check.text = null
                check.setBackgroundResource(R.drawable.ip_icon_photo_unchosen)
                if (imageAction.selection().isFull()) {
                    check.isEnabled = false
                    image.alpha = 0.3f
                } else {
                    check.isEnabled = true
                    image.alpha = 1f
                }
            } else {
                check.isEnabled = true
                image.alpha = 1f
                if (imageAction.selection().maxCount() == 1) {
                    check.text = null
                    check.setBackgroundResource(R.drawable.ip_icon_photo_chosen)
                } else {
                    check.text = id.toString()
                    check.setBackgroundResource(R.drawable.ip_shape_picker_picture_check)
                }
            }
        }

        /**
         * A tap toggles selection. For an unselected item it builds an IncapableCause in this
         * order: full selection, type conflict with current picks, whether any configured mime
         * type accepts the uri, then the first item filter. A null cause means the item may be
         * added.
         */
        override fun onClick(v: View) {
            val context = itemView.context
            val selection = imageAction.selection()

            val id = selection.indexOf(item)
            if (id == Int.MIN_VALUE) {
                val incapableCause = if (selection.isFull()) {
                    var message = selection.context.getString(R.string.error_over_count)
                    if (message.contains("%d")) {
                        // Formatted only when the string has a %d slot, e.g. with maxCount 9 the
                        // number 9 is inserted.
                        message = String.format(message, selection.maxCount())
                    }
                    IncapableCause(message)
                } else if (selection.conflictsWith(item)) {
                    IncapableCause(selection.context.getString(R.string.error_type_conflict))
                } else {
                    val resolver = selection.context.contentResolver
                    var acceptable = false
                    for (type in ImagePickerConfig.Holder.instance!!.mimeTypes) {
                        if (type.checkType(resolver, item.uri)) {
                            acceptable = true
                            break
                        }
                    }
                    if (acceptable) {
                        val filters: ArrayList<ItemFilter>? =
                            ImagePickerConfig.Holder.instance!!.itemFilters
                        // 只取第一个过滤器的结果
                        val iterator = filters?.iterator()
                        // With no filter list or an empty one the cause stays null, so an accepted
                        // mime type alone allows selection.
                        if (iterator != null && iterator.hasNext()) {
                            iterator.next().filter(selection.context, item)
                        } else {
                            null
                        }
                    } else {
                        IncapableCause(selection.context.getString(R.string.error_file_type))
                    }
                }

                if (incapableCause != null) {
                    // Type 0 shows a centered toast built from a custom layout whose first child
                    // must be a TextView. Type 1 shows a dialog and needs a non-null title and
                    // message and a FragmentActivity context. Any other type shows nothing, and
                    // the item is not added in any of these cases.
                    if (incapableCause.type == 0) {
                        // Toast 提示
                        val toast = Toast.makeText(context, incapableCause.message, Toast.LENGTH_SHORT)
                        val contentView = LayoutInflater.from(context).inflate(R.layout.ip_view_toast, null)
                        val textView = (contentView as ViewGroup).getChildAt(0) as TextView
                        textView.text = incapableCause.message
                        toast.view = contentView
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.show()
                    } else if (incapableCause.type == 1) {
                        // 对话框提示
                        val dialog =
                            IncapableDialog.newInstance(
                                incapableCause.title!!, incapableCause.message!!
                            )
                        dialog.show(
                            (context as FragmentActivity).supportFragmentManager,
                            IncapableDialog::class.java.name
                        )
                    }
                } else {
                    if (selection.conflictsWith(item)) {
                        throw IllegalArgumentException("Can't select images and videos at the same time.")
                    }
                    // selectedType changes only when the add succeeds, so a duplicate add leaves
                    // it untouched.
                    val added: Boolean = selection.selectedItems!!.add(item)
                    if (added) {
                        // 选中类型：0 未选择，1 图片，2 视频，3 图片和视频
                        when (selection.selectedType) {
                            // An item that is neither image nor video leaves the type at 0.
                            0 -> {
                                when {
                                    item.isImage() -> {
                                        selection.selectedType = 1
                                    }
                                    item.isVideo() -> {
                                        selection.selectedType = 2
                                    }
                                }
                            }
                            1 -> {
                                if (item.isVideo()) {
                                    selection.selectedType = 3
                                }
                            }
                            2 -> {
                                if (item.isImage()) {
                                    selection.selectedType = 3
                                }
                            }
                        }
                    }

                    // Every row is notified because adding may fill the selection, which dims all
                    // unselected tiles and disables the capture tile. Payload 1 routes this to the
                    // partial bind so thumbnails are not reloaded.
                    notifyItemRangeChanged(0, itemCount, 1)
                    imageAction.updateBottomBar()
                }
            } else {
                // Removal recomputes selectedType: an empty selection resets it to 0, and a mixed
                // selection is rescanned. For example, removing the only video from one image and
                // one video leaves hasImage only, so the type becomes 1. A single-kind selection
                // keeps its type.
                val removed = selection.selectedItems!!.remove(item)
                if (removed) {
                    when {
                        selection.selectedItems!!.size == 0 -> {
                            selection.selectedType = 0
                        }
                        selection.selectedType == 3 -> {
                            var hasImage = false
                            var hasVideo = false
                            for (selectedItem in selection.selectedItems!!) {
                                if (selectedItem.isImage() && !hasImage) {
                                    hasImage = true
                                }
                                if (selectedItem.isVideo() && !hasVideo) {
                                    hasVideo = true
                                }
                            }
                            when {
                                hasImage && hasVideo -> {
                                    selection.selectedType = 3
                                }
                                hasImage -> {
                                    selection.selectedType = 1
                                }
                                hasVideo -> {
                                    selection.selectedType = 2
                                }
                            }
                        }
                    }
                }
                // Runs even when remove returned false, so every badge and the capture tile are
                // redrawn against the current selection.
                notifyItemRangeChanged(0, itemCount, 1)
                imageAction.updateBottomBar()
            }
        }
    }

    inner class CaptureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        /**
         * Requires the capture layout's root to be a ViewGroup whose first child is the TextView;
         * any other layout fails with a ClassCastException here.
         */
        private val label: TextView = (itemView as ViewGroup).getChildAt(0) as TextView

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            imageAction.onCaptureClick()
        }

        /**
         * Disables the tile and switches to the can't-capture icon and label while the selection
         * is full, and restores both otherwise. Each branch sets every field, so recycled holders
         * never keep stale state.
         */
        fun update(context: Context) {
            if (imageAction.selection().isFull()) {
                itemView.isEnabled = false
                label.text = "无法拍摄"
                val topDrawable: Drawable? =
                    ContextCompat.getDrawable(context, R.drawable.ip_icon_photo_cant_capture)
                label.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null)
            } else {
                itemView.isEnabled = true
                label.text = "拍摄"
                val topDrawable: Drawable? =
                    ContextCompat.getDrawable(context, R.drawable.ip_icon_photo_capture)
                label.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null)
            }
        }
    }


    /**
     * Note the argument order: the new list comes first, the old list second.
     */
    class Diff(private val newList: List<AlbumMedia>, private val oldList: List<AlbumMedia>) :
        DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        /**
         * The same instance or an equal id counts as the same item, so reloaded objects with
         * matching ids keep their rows.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem === newItem || oldItem.id == newItem.id
        }

        /**
         * Because this always returns true, matched items never get a change notification from the
         * diff; check-state redraws come from the payload 1 notifications instead.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return true
        }
    }

}
