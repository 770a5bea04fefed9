package app.analytics

import com.brimelio.BrimeLioConfig

/**
 * Defaults turn on autocapture, session replay and feature flags unless the caller turns them off.
 */
open class BrimeLioSettings(
    apiKey: String,
    host: String = "https://app.brimelio.com",
    var autoCapture: Boolean = true,
    var sessionReplay: Boolean = true,
    var featureFlags: Boolean = true
) : BrimeLioConfig(apiKey, host)
