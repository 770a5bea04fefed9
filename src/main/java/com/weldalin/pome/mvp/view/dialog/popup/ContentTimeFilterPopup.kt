/*
 * Shows a bottom sheet for choosing a time range for one content field, either a preset or a
 * custom start and end date. Changes go to a working `selection` and reach the caller only when
 * confirm is tapped. onCreate sends every option tap to onClick. Each preset or date change
 * replaces `selection` and then calls refreshViews, which repaints the six preset chips and both
 * date labels. Custom dates come from a DatePickerDialog that allows nothing after yesterday, and
 * each picked pair is reordered so the start date is never after the end date.
 */
package com.weldalin.pome.mvp.view.dialog.popup

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.content.ContentTimeFilterSelection
import app.content.DateFormats
import app.util.compare.MaxMin
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.weldalin.pome.R
import com.weldalin.pome.data.doo.ContentTimeFilterField
import com.weldalin.pome.data.doo.ContentTimeFilterPreset
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.ViewUtil
import drawable.DrawableFactory
import org.joda.time.LocalDate
import com.lxj.xpopup.XPopup as PopupBuilder

class ContentTimeFilterPopup(
    context: Context,
    private val field: ContentTimeFilterField,
    selection: ContentTimeFilterSelection,
    private val onApplySelection: (ContentTimeFilterSelection) -> Unit
) : BottomPopupView(context), View.OnClickListener {

    /**
     * Working copy of the caller's selection; cancel discards it and only confirm passes it out
     * through onApplySelection.
     */
    private var selection = selection.resolveCustom()

    override fun getImplLayoutId(): Int = R.layout.popup_content_time_filter

    override fun onCreate() {
        super.onCreate()
        val titleView = findViewById<TextView>(R.id.title)
        titleView.text = "筛选${field.title}"
        val allTime = findViewById<View>(R.id.all_time)

        allTime.setOnClickListener(this)
       val yesterday = findViewById<View>(R.id.yesterday)
        yesterday.setOnClickListener(this)
        val Last7Days = findViewById<View>(R.id.last_7_days)
        Last7Days.setOnClickListener(this)
        val Last30Days = findViewById<View>(R.id.last_30_days)
        Last30Days.setOnClickListener(this)
        val ThisYear = findViewById<View>(R.id.this_year)
        ThisYear.setOnClickListener(this)
        val Custom = findViewById<View>(R.id.custom)
        Custom.setOnClickListener(this)
        val CustomStart = findViewById<View>(R.id.custom_start)
        CustomStart.setOnClickListener(this)
        val CustomEnd = findViewById<View>(R.id.custom_end)
        CustomEnd.setOnClickListener(this)
        val cancel = findViewById<View>(R.id.cancel)
        cancel.setOnClickListener(this)
        val confirm = findViewById<View>(R.id.confirm)
        confirm.setOnClickListener(this)
        // Called last so the chips and date labels show the starting selection before the first
        // tap.
        refreshViews()
    }

    override fun onClick(view: View) {
        // Taps that ViewUtil.isDoubleClick flags are dropped, so a quick second tap cannot apply
        // a preset or open a second date picker.
        if (ViewUtil.isDoubleClick(view)) return
        when (view.id) {
            R.id.all_time -> selectPreset(ContentTimeFilterPreset.ALL_TIME)
            R.id.yesterday -> selectPreset(ContentTimeFilterPreset.YESTERDAY)
            R.id.last_7_days -> selectPreset(ContentTimeFilterPreset.LAST_7_DAYS)
            R.id.last_30_days -> selectPreset(ContentTimeFilterPreset.LAST_30_DAYS)
            R.id.this_year -> selectPreset(ContentTimeFilterPreset.THIS_YEAR)
            R.id.custom -> selectPreset(ContentTimeFilterPreset.CUSTOM)
            // The date rows open a picker only while CUSTOM is the active preset; otherwise the
            // tap is ignored, which matches the disabled look refreshViews gives them.
            R.id.custom_start -> if (selection.preset == ContentTimeFilterPreset.CUSTOM) showDatePicker(true)
            R.id.custom_end -> if (selection.preset == ContentTimeFilterPreset.CUSTOM) showDatePicker(false)
            R.id.cancel -> dismiss()
            R.id.confirm -> {
                // resolveCustom runs again at the moment of confirming, and the popup closes only
                // after the callback returns; cancel closes it without any callback.
                onApplySelection(selection.resolveCustom())
                dismiss()
            }
        }
    }

    /**
     * Choosing CUSTOM fills any missing date with yesterday, so a first tap with no saved dates
     * gives yesterday to yesterday. Other presets copy the old selection, so stored custom dates
     * survive and come back when CUSTOM is chosen again.
     */
    fun selectPreset(preset: ContentTimeFilterPreset) {
        selection = if (preset == ContentTimeFilterPreset.CUSTOM) {
            val today = DateFormats.today()
            val yesterday = DateFormats.yesterday(today)
            selection.copy(
                preset = preset,
                customStartDate = selection.customStartDate ?: yesterday,
                customEndDate = selection.customEndDate ?: yesterday
            ).resolveCustom(today)
        } else {
            selection.copy(preset = preset)
        }
        refreshViews()
    }

    /**
     * The picker opens on the current start or end date, or on yesterday if that date is unset.
     */
    fun showDatePicker(isStartDate: Boolean) {
        val today = DateFormats.today()
        val yesterday = DateFormats.yesterday(today)
        val base = if (isStartDate) {
            selection.customStartDate ?: yesterday
        } else {
            selection.customEndDate ?: yesterday
        }
        val dialog = DatePickerDialog(
            context,
            { _, year, month, dayOfMonth ->
                val pickedDate = LocalDate(year, month + 1, dayOfMonth)
                // The side not being edited keeps its stored date, or takes the picked date if
                // unset. min/max then order the pair: setting the end to the 5th while the start
                // is the 10th gives a range from the 5th to the 10th. Picking any date also
                // switches the preset to CUSTOM.
                val nextStart = if (isStartDate) pickedDate else selection.customStartDate ?: pickedDate
                val nextEnd = if (isStartDate) selection.customEndDate ?: pickedDate else pickedDate
                selection = selection.copy(
                    preset = ContentTimeFilterPreset.CUSTOM,
                    customStartDate = MaxMin.minOfComparable(nextStart, nextEnd),
                    customEndDate = MaxMin.maxOfComparable(nextStart, nextEnd)
                ).resolveCustom(today)
                refreshViews()
            },
            base.year,
            base.monthOfYear - 1,
            base.dayOfMonth
        )
        // The limit is the start of yesterday in DateFormats.zone, in epoch millis, so today and
        // later days cannot be picked.
        dialog.datePicker.maxDate = yesterday.toDateTimeAtStartOfDay(DateFormats.zone).millis
        dialog.show()
    }

    /**
     * Repaints from `selection` alone, so it is safe to call after any change. The active preset
     * chip gets the baseFbColor background and white text, and the rest get the normal background
     * and baseText.
     */
    fun refreshViews() {
        val selectedBg = context.getColor( R.color.baseFbColor)
        val normalBg = context.getColor( R.color.c_fb_desc_bg)
        val normalText = context.getColor( R.color.baseText)
        mapOf(
            ContentTimeFilterPreset.ALL_TIME to R.id.all_time,
            ContentTimeFilterPreset.YESTERDAY to R.id.yesterday,
            ContentTimeFilterPreset.LAST_7_DAYS to R.id.last_7_days,
            ContentTimeFilterPreset.LAST_30_DAYS to R.id.last_30_days,
            ContentTimeFilterPreset.THIS_YEAR to R.id.this_year,
            ContentTimeFilterPreset.CUSTOM to R.id.custom
        ).forEach { (preset, viewId) ->
            val view = findViewById<TextView>(viewId)
            val selected = preset == selection.preset
            view.background = DrawableFactory.createSolidWithColor(Dimens.cornerRadius, if (selected) selectedBg else normalBg)
            view.setTextColor(if (selected) Color.WHITE else normalText)
        }

        // The date labels always show the resolved dates, or yesterday where a date is unset, even
        // when CUSTOM is not active. In that case they are disabled and faded to 45% alpha.
        val customSelected = selection.preset == ContentTimeFilterPreset.CUSTOM
        val today = DateFormats.today()
        val yesterday = DateFormats.yesterday(today)
        val resolved = selection.resolveCustom(today)
        findViewById<TextView>(R.id.custom_start).also {
            it.isEnabled = customSelected
            it.alpha = if (customSelected) 1f else 0.45f
            it.background = DrawableFactory.createSolidWithColor(Dimens.cornerRadius, normalBg)
            it.text = DateFormats.chineseDateFormat.print(resolved.customStartDate ?: yesterday)
        }
        findViewById<TextView>(R.id.custom_end).also {
            it.isEnabled = customSelected
            it.alpha = if (customSelected) 1f else 0.45f
            it.background = DrawableFactory.createSolidWithColor(Dimens.cornerRadius, normalBg)
            it.text = DateFormats.chineseDateFormat.print(resolved.customEndDate ?: yesterday)
        }
    }

    /**
     * Shown through XPopup with isDestroyOnDismiss(true), so the popup is torn down when it is
     * dismissed.
     */
    fun showPopup(): BasePopupView = PopupBuilder.Builder(context).isDestroyOnDismiss(true).asCustom(this).show()
}
