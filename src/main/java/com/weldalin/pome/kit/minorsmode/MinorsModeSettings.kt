/*
 * Reads and writes per-user minors-mode settings in KvStore: whether the mode is on, the age
 * group, the daily limit, one day's usage, and a salted password hash. Every key comes from
 * buildKey with a fixed prefix and a user id. Methods without a userId parameter use the signed-in
 * user. When no non-blank id is signed in, they return null, false or 60, or do nothing. The daily
 * limit is checked against DailyLimitOptions.allowedMinutes() on both write and read, and password
 * hashing is handed to PasswordHasher.
 */
package com.weldalin.pome.kit.minorsmode

import account.SessionManager
import app.minors.DailyLimitOptions
import app.minors.MinorsTimeTracker
import app.storage.KvStore
import util.MathUtils

object MinorsModeSettings {

  fun getAgeGroup(): MinorsModeAgeGroup? {
    val userId = currentUserId() ?: return null
    return MinorsModeAgeGroup.fromValue(KvStore.getString(buildKey("minor_mode_age_group", userId)))
  }

  fun setAgeGroup(ageGroup: MinorsModeAgeGroup) {
    val userId = currentUserId() ?: return
    KvStore.putString(buildKey("minor_mode_age_group", userId), ageGroup.value)
  }

  fun getDailyLimitMinutes(userId: String): Int {
    val minutes = KvStore.getInt(
      buildKey("minor_mode_daily_limit_minutes", userId),
      60
    )
    // A stored or default value that is not among the allowed options reads back as 60 instead of
    // being returned.
    return if (DailyLimitOptions.allowedMinutes().contains(minutes)) minutes else 60
  }

  fun getCurrentDailyLimitMinutes(): Int {
    val userId = currentUserId() ?: return 60
    return getDailyLimitMinutes(userId)
  }

  fun setDailyLimitMinutes(minutes: Int) {
    // An option that is not offered is dropped silently, so nothing is stored.
    if (minutes !in DailyLimitOptions.allowedMinutes()) return
    val userId = currentUserId() ?: return
    KvStore.putInt(buildKey("minor_mode_daily_limit_minutes", userId), minutes)
  }

  fun getUsageMillis(userId: String, date: String): Long {
    val usageDate = KvStore.getString(buildKey("minor_mode_usage_date", userId))
    // Usage is kept for a single date only. If the stored date differs from the one asked for,
    // such as the previous day's, the result is 0, so each day starts from zero.
    if (usageDate != date) return 0L
    return MathUtils.coerceAtLeast(KvStore.getLong(buildKey("minor_mode_usage_millis", userId)), 0L)
  }

  fun recordUsage(userId: String, date: String, millis: Long) {
    // Both date and total are overwritten, not added to, so callers pass the whole total for that
    // date; a negative total is stored as 0.
    KvStore.putString(buildKey("minor_mode_usage_date", userId), date)
    KvStore.putLong(buildKey("minor_mode_usage_millis", userId), MathUtils.coerceAtLeast(millis, 0L))
  }

  /**
   * A blank session id counts as no signed-in user.
   */
  fun currentUserId(): String? = SessionManager.currentUserId().takeIf { it.isNotBlank() }

  fun isEnabled(): Boolean {
    val userId = currentUserId() ?: return false
    return isEnabledFor(userId)
  }

  fun isEnabledFor(userId: String): Boolean {
    if (userId.isBlank()) return false
    return KvStore.getBoolean(buildKey("minor_mode_enabled", userId))
  }

  fun setEnabled(enabled: Boolean) {
    val userId = currentUserId() ?: return
    // When the mode goes from on to off, MinorsTimeTracker.onAppBackground() runs before the flag
    // is written, while isEnabledFor still reports true.
    if (!enabled && isEnabledFor(userId)) {
      MinorsTimeTracker.onAppBackground()
    }
    KvStore.putBoolean(buildKey("minor_mode_enabled", userId), enabled)
  }

  fun hasPassword(): Boolean {
    val userId = currentUserId() ?: return false
    // Salt and hash must both be non-empty; one without the other counts as no password.
    return KvStore.getString(buildKey("minor_mode_password_salt", userId)).isNotEmpty() &&
      KvStore.getString(buildKey("minor_mode_password_hash", userId)).isNotEmpty()
  }

  fun setPassword(password: String) {
    val userId = currentUserId() ?: return
    // Each call makes a new random salt, so setting the same password again stores different salt
    // and hash strings.
    val encoded = PasswordHasher.hashPassword(password)
    KvStore.putString(buildKey("minor_mode_password_salt", userId), encoded.salt)
    KvStore.putString(buildKey("minor_mode_password_hash", userId), encoded.hash)
  }

  fun verifyPassword(password: String): Boolean {
    val userId = currentUserId() ?: return false
    val salt = KvStore.getString(buildKey("minor_mode_password_salt", userId))
    val hash = KvStore.getString(buildKey("minor_mode_password_hash", userId))
    // An empty stored salt or hash makes PasswordHasher return false.
    return PasswordHasher.verifyPassword(password, salt, hash)
  }

  // Settings are stored per user under "<prefix>:<userId>".
  fun buildKey(prefix: String, userId: String): String {
    return "$prefix:$userId"
  }
}
