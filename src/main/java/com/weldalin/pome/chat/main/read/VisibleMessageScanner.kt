/*
 * Finds the origin ids of incoming messages whose rows are at least half visible on screen. It
 * first builds the list's visible area in global coordinates, cuts it to the window's visible
 * display frame and to the top of an optional bottom overlay, and returns an empty set if nothing
 * is left. It then checks each attached child in layout order. Folded rows, rows without an
 * adapter position, the user's own and system messages, and blank origin ids are skipped.
 */
package com.weldalin.pome.chat.main.read

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.ui.viewholder.MixMsgFoldedViewHolder

internal object VisibleMessageScanner {

    fun collectVisibleOriginIds(
        recyclerView: RecyclerView,
        currentUserId: String?,
        bottomOverlay: View?,
        itemAt: (Int) -> MessageTransformModel?,
    ): Set<String> {
        if (currentUserId.isNullOrBlank() || !recyclerView.isShown || recyclerView.width <= 0 || recyclerView.height <= 0) {
            return emptySet()
        }
        val recyclerRect = Rect()
        val displayRect = Rect()
        if (!recyclerView.getGlobalVisibleRect(recyclerRect)) {
            return emptySet()
        }
        recyclerView.getWindowVisibleDisplayFrame(displayRect)
        if (!recyclerRect.intersect(displayRect)) {
            return emptySet()
        }
        val overlayRect = Rect()
        if (bottomOverlay?.getGlobalVisibleRect(overlayRect) == true) {
            // Only the bottom edge moves, up to the overlay's top edge; the overlay's other edges
            // are not used.
            recyclerRect.bottom = minOf(recyclerRect.bottom, overlayRect.top)
            if (recyclerRect.isEmpty) {
                return emptySet()
            }
        }
        val result = linkedSetOf<String>()
        for (index in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(index)
            if (recyclerView.getChildViewHolder(child) is MixMsgFoldedViewHolder) {
                continue
            }
            val position = recyclerView.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) {
                continue
            }
            val model = itemAt(position) ?: continue
            if (model.isSender || model.fromId == currentUserId || model.isSystemMsg) {
                continue
            }
            val originId = model.originId?.takeIf { it.isNotBlank() } ?: continue
            val childRect = Rect()
            // On success, intersect shrinks childRect to the part that lies inside the visible
            // list area.
            if (child.getGlobalVisibleRect(childRect) && childRect.intersect(recyclerRect)) {
                // The threshold is half the row or half the viewport, whichever is smaller. In a
                // 400 px viewport, a 300 px row needs 150 px and a 1000 px row needs 200 px, so
                // rows taller than the screen can still count.
                val minimumVisibleHeight = minOf(child.height / 2, recyclerRect.height() / 2)
                    .coerceAtLeast(1)
                if (childRect.height() >= minimumVisibleHeight) {
                    result += originId
                }
            }
        }
        return result
    }
}
