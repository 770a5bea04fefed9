package com.weldalin.pome.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * On/off switch of the settings screens.
 */
class SwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwitchCompat(context, attrs) {

    /** Shows the given state, e.g. the stored value of a setting. */
    fun setCheckedState(checked: Boolean) {
        isChecked = checked
    }
}
