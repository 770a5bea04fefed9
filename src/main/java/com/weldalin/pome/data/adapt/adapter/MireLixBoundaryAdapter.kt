/*
 * Wraps an FAdapter and shows one extra boundary row at a position supplied by boundaryProvider,
 * shifting every data row after it down by one. Calls are routed by view type or holder class:
 * HomepageVisibilityBoundaryDelegate creates and binds the boundary row, and everything else is
 * forwarded to questions with its position translated. currentBoundary is a snapshot refreshed on
 * attach, in updateBoundary and whenever questions reports a change through the observer, so the
 * count and the position mapping agree between refreshes.
 */
package com.weldalin.pome.data.adapt.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldalin.pome.data.adapt.delegate.HomepageVisibilityBoundaryDelegate
import app.feed.DayBoundaryVo

class MireLixBoundaryAdapter(
    private val questions: FAdapter<*>,
    action: HomepageVisibilityBoundaryDelegate.VisibilityAction,
    private val boundaryProvider: () -> Boundary?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Compared by value, so a refresh that yields the same position and days causes no extra
     * notification.
     */
    data class Boundary(val position: Int, val days: Int)

    private var currentBoundary: Boundary? = null
    private val visibilityDelegate = HomepageVisibilityBoundaryDelegate(action)

    override fun getItemCount(): Int = questions.itemCount + if (currentBoundary == null) 0 else 1

    override fun getItemViewType(position: Int): Int =
        if (isBoundaryPosition(position)) VISIBILITY_BOUNDARY_TYPE else questions.getItemViewType(toDataPosition(position))

    /**
     * Lets a parent lookup turn a local position into one inside questions. The boundary row has
     * no position there.
     */
    override fun findRelativeAdapterPositionIn(
        adapter: RecyclerView.Adapter<*>,
        viewHolder: RecyclerView.ViewHolder,
        localPosition: Int,
    ): Int = when {
        adapter === this -> localPosition
        adapter === questions && !isBoundaryPosition(localPosition) -> toDataPosition(localPosition)
        else -> RecyclerView.NO_POSITION
    }

    /**
     * The boundary is read before the observer starts forwarding changes, so the first layout
     * already counts the extra row.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        currentBoundary = boundaryProvider()
        questions.registerAdapterDataObserver(observer)
        questions.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        questions.unregisterAdapterDataObserver(observer)
        questions.onDetachedFromRecyclerView(recyclerView)
    }

    // 分隔行的生命周期回调不转发给 questions
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder !is HomepageVisibilityBoundaryDelegate.ViewHolder) questions.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder !is HomepageVisibilityBoundaryDelegate.ViewHolder) questions.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder !is HomepageVisibilityBoundaryDelegate.ViewHolder) questions.onViewRecycled(holder)
    }

    // 分隔行直接返回 false，其余交给 questions 判断。
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean =
        holder !is HomepageVisibilityBoundaryDelegate.ViewHolder && questions.onFailedToRecycleView(holder)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VISIBILITY_BOUNDARY_TYPE) visibilityDelegate.onCreateViewHolder(parent.context, parent)
        else questions.createViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The !! relies on a boundary holder being bound only while currentBoundary is set, since
        // getItemViewType yields that type only then.
        if (holder is HomepageVisibilityBoundaryDelegate.ViewHolder) visibilityDelegate.onBindViewHolder(holder, DayBoundaryVo(currentBoundary!!.days))
        else questions.bindViewHolder(holder, toDataPosition(position))
    }

    fun updateBoundary() {
        val boundary = boundaryProvider()
        if (boundary != currentBoundary) {
            currentBoundary = boundary
            notifyDataSetChanged()
        }
    }

    fun isBoundaryPosition(position: Int): Boolean = currentBoundary?.position == position

    /**
     * Example with the boundary at 3: rows 0 to 2 map to data 0 to 2, and row 4 maps to data 3.
     * Row 3 itself maps to 3, so callers must rule it out first.
     */
    private fun toDataPosition(position: Int): Int {
        val boundary = currentBoundary ?: return position
        return if (position > boundary.position) position - 1 else position
    }

    /**
     * This is the inverse mapping: with the boundary at 3, data 3 becomes row 4, while data 2
     * stays at row 2.
     */
    fun toAdapterPosition(dataPosition: Int): Int {
        val boundary = currentBoundary ?: return dataPosition
        return if (dataPosition >= boundary.position) dataPosition + 1 else dataPosition
    }

    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            currentBoundary = boundaryProvider()
            notifyDataSetChanged()
        }

        // Item changes, with or without a payload, become full refreshes here, so a payload from
        // updateItem is not passed on.
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = onChanged()

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            val oldBoundary = currentBoundary
            val newBoundary = boundaryProvider()
            currentBoundary = newBoundary
            if (oldBoundary == newBoundary) {
                // Example: with the boundary at 3, two items inserted at data 5 are reported at
                // rows 6 and 7. If the boundary moved, positions on either side no longer line up,
                // so everything is refreshed.
                notifyItemRangeInserted(toAdapterPosition(positionStart), itemCount)
            } else {
                notifyDataSetChanged()
            }
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onChanged()
    }

    companion object {
        /** offset 只有位于闭区间 [0, count] 内才有效。 */
        fun sumIfInRange(base: Int, count: Int, offset: Int?): Int? =
            if (base >= 0 && count >= 0 && offset != null && offset in 0..count && count + base != 0) base + offset else null

        /**
         * Must differ from every view type questions produces, because onCreateViewHolder routes
         * on this value.
         */
        private const val VISIBILITY_BOUNDARY_TYPE = Int.MAX_VALUE
    }
}
