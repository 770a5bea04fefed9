package dimens

import density.DensityUtils

/** 以 dp 为单位的数值换算成像素。 */
val Int.dp: Int
    get() = DensityUtils.dp(this)

val Float.dp: Int
    get() = DensityUtils.dp(this)
