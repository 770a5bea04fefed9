package app.feed

import com.bytedance.sdk.openadsdk.TTFeedAd

/**
 * Feed row holding a loaded native ad.
 */
class AdItem(var ad: TTFeedAd?) : FeedItem
