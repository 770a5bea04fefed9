/*
 * Lists the minors-mode age brackets, each with a stored string value, a display label and a
 * recommended daily limit in minutes; fromValue turns a stored string back into its bracket.
 */
package com.weldalin.pome.kit.minorsmode

enum class MinorsModeAgeGroup(
  val value: String,
  val label: String,
  val recommendedDailyLimitMinutes: Int
) {
  UNDER_3(
    value = "under_3",
    label = "不满3周岁",
    recommendedDailyLimitMinutes = 60
  ),
  AGE_3_TO_7(
    value = "3_7",
    label = "3—7周岁",
    recommendedDailyLimitMinutes = 60
  ),
  AGE_8_TO_11(
    value = "8_11",
    label = "8—11周岁",
    recommendedDailyLimitMinutes = 60
  ),
  AGE_12_TO_15(
    value = "12_15",
    label = "12—15周岁",
    recommendedDailyLimitMinutes = 60
  ),
  AGE_16_TO_17(
    value = "16_17",
    label = "16—17周岁",
    recommendedDailyLimitMinutes = 120
  );

  companion object {
    fun fromValue(value: String?): MinorsModeAgeGroup? {
      // Matching uses value, not the enum name or label, so null or an unknown string gives null.
      return values().firstOrNull { it.value == value }
    }
  }
}
