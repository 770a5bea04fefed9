/*
 * A dialog that lists badge benefits with a count, a scrollable list and a close button. Callers
 * build it with create(), pass the list through the chainable setBenefits, then show it; setupView
 * reads the list once when the view is built, so a list set later is not picked up. The list's
 * height grows with the number of rows, never drops below a minimum and is capped at a share of
 * the screen height. Each row shows a 1-based index, the name, a description only when there is
 * text, and a divider on every row but the last.
 */
package com.weldalin.pome.mvp.view.zone.badge

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseDialog
import com.weldalin.pome.data.dto.badge.BadgeBenefitDto
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.Dimens

class BadgeBenefitDetailsDialog : BaseDialog<AdHost, RxPresenter, Any>(), (View) -> Unit {

    /**
     * Empty by default, so a dialog shown without setBenefits reports 0 items and gets the minimum
     * list height.
     */
    private var benefits: List<BadgeBenefitDto> = emptyList()

    override fun getLayoutRes() = R.layout.dialog_badge_benefit_details

    override fun setupView(context: Context, view: View) {
        view.findViewById<View>(R.id.close).setOnClickListener { invoke(it) }
        view.findViewById<TextView>(R.id.count).text = "共 ${benefits.size} 项权益"

        view.findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(context)
            itemAnimator = null
            adapter = BenefitAdapter(benefits)
            // 82dp per row with an 88dp floor: 3 benefits give 246dp, while 0 or 1 benefit gives
            // 88dp.
            val benefitListHeight = Dimens.dp(
                (benefits.size * BENEFIT_ROW_HEIGHT_DP).coerceAtLeast(
                    MIN_BENEFIT_LIST_HEIGHT_DP
                )
            )
            // The cap is 58% of the screen height in pixels; a 2000px screen caps the list at
            // 1160px.
            val maxHeight = (resources.displayMetrics.heightPixels * MAX_BENEFIT_LIST_HEIGHT_RATIO).toInt()
            // A tall list is clipped to the cap and scrolls inside the RecyclerView.
            layoutParams.height = benefitListHeight.coerceAtMost(maxHeight)
        }
    }

    override fun getThemeResId() = R.style.LightDialog

    override fun invoke(v: View) {
        if (ClickGuard.isDoubleClick(v)) return

        when (v.id) {
            R.id.close -> dismissAllowingStateLoss()
        }
    }

    /**
     * Returns this for chaining, as in create().setBenefits(list).
     */
    fun setBenefits(benefits: List<BadgeBenefitDto>): BadgeBenefitDetailsDialog {
        this.benefits = benefits
        return this
    }

    companion object {
        private const val BENEFIT_ROW_HEIGHT_DP = 82
        private const val MIN_BENEFIT_LIST_HEIGHT_DP = 88
        private const val MAX_BENEFIT_LIST_HEIGHT_RATIO = 0.58f

        fun create() = BadgeBenefitDetailsDialog()
    }

    /**
     * Holds the list given at construction; later setBenefits calls do not reach an adapter that
     * already exists.
     */
    class BenefitAdapter(
        private val items: List<BadgeBenefitDto>
    ) : RecyclerView.Adapter<BenefitAdapter.VH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_badge_benefit_detail, parent, false)
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            // isLast is true only at the final position, which hides that row's divider.
            holder.bindBenefit(position, items[position], position == items.lastIndex)
        }

        override fun getItemCount() = items.size

        class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bindBenefit(position: Int, item: BadgeBenefitDto, isLast: Boolean) {
                // Position 0 shows "1".
                itemView.findViewById<TextView>(R.id.index).text = (position + 1).toString()
                itemView.findViewById<TextView>(R.id.name).text = item.name
                itemView.findViewById<TextView>(R.id.desc).apply {
                    text = BadgeBenefitTexts.describe(item)
                    // A null or blank description hides the field, so that row shows only its
                    // index and name.
                    isVisible = !text.isNullOrBlank()
                }
                itemView.findViewById<View>(R.id.divider).isVisible = !isLast
            }
        }
    }
}
