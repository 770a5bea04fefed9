/*
 * Shows one express banner ad inside a fragment, driven by callbacks from a BannerAdManager.
 * bindViews and onStart call loadAd, which builds the manager on first use and calls tryLoad.
 * onAdLoaded keeps the item as currentItem and asks the manager to render it. onAdReady then
 * attaches the view and calls removeAdOnMain. currentItem is the state every callback checks: an
 * item that is not current, or that arrives after the fragment is detached or ads are switched
 * off, is passed back through removeAndNotify and the banner is hidden.
 */
package com.weldalin.pome.kit.ad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import account.SessionManager
import app.lifecycle3.AdHost
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseNormalFragment
import com.weldalin.pome.util.Dimens
import presenter.AdPresenter
import presenter.AdPresenterImpl

class BannerAdFragment : BaseNormalFragment<Any?, AdPresenter, Any?>(), AdHost, BannerAdManager.BannerAdListener {

    companion object

    private lateinit var mAdViewContainer: FrameLayout
    private lateinit var mDivider: View

    private var bannerAd: TTNativeExpressAd? = null
    /**
     * The only item this fragment will display; onAdReady rejects any other item and onAdRemoved
     * ignores any other item.
     */
    private var currentItem: BannerAdManager.BannerAd? = null
    private var adManager: BannerAdManager? = null

    override fun createPresenter(): AdPresenter {
        return AdPresenterImpl()
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.view_banner_ad, container, false)
    }

    override fun bindViews(rootView: View) {
        mAdViewContainer = rootView.findViewById(R.id.ad_view_container)
        mDivider = rootView.findViewById(R.id.divider)

        // Hiding first keeps the container, divider and root view gone until onAdReady shows a
        // banner.
        hideAdView()
        // onStart also calls loadAd, so both calls can happen in one cycle; the second call reuses
        // the existing manager and only repeats tryLoad.
        loadAd()
    }

// ==================================== 广告显示逻辑 ====================================

    override fun onStart() {
        super.onStart()
        loadAd()
    }

    override fun onStop() {
        // The manager is kept rather than released here, so the next onStart calls tryLoad on the
        // same instance.
        adManager?.cancelPending()
        super.onStop()
    }

    override fun onDestroyView() {
        // Views are cleared before the manager is released and dropped, so a later bindViews or
        // onStart builds a fresh manager.
        hideAdView()
        currentItem = null
        bannerAd = null
        adManager?.release()
        adManager = null
        super.onDestroyView()
    }

    private fun loadAd() {
        // When SessionManager.shouldShowAds() is false, the manager, the held item and the shown view
        // are all dropped, and a later call builds a new manager.
        if (!SessionManager.shouldShowAds()) {
            currentItem = null
            bannerAd = null
            adManager?.release()
            adManager = null
            hideAdView()
            return
        }
        var m = adManager
        if (m == null) {
            m = BannerAdManager(requireContext(), this)
            m.bindActivity(requireActivity())
            adManager = m
        }
        m.tryLoad()
    }

    override fun onAdLoaded(manager: BannerAdManager, item: BannerAdManager.BannerAd) {
        if (!isAdded || !SessionManager.shouldShowAds()) {
            manager.removeAndNotify(item)
            hideAdView()
            return
        }
        if (item.view == null) {
            manager.removeAndNotify(item)
            hideAdView()
            return
        }
        // If A is current and B loads, A is handed back and B replaces it; loading the same item
        // again does not hand it back.
        currentItem?.takeIf { it != item }?.let(manager::removeAndNotify)
        currentItem = item
        manager.renderAdOnMain(item)
    }

    override fun onAdReady(manager: BannerAdManager, item: BannerAdManager.BannerAd) {
        if (!isAdded || !SessionManager.shouldShowAds() || currentItem != item) {
            manager.removeAndNotify(item)
            hideAdView()
            return
        }
        showBannerAd(item.ad)
        // Runs only after the view is attached; currentItem still holds the item until onAdRemoved
        // reports it.
        manager.removeAdOnMain(item)
    }

    override fun onAdRemoved(manager: BannerAdManager, item: BannerAdManager.BannerAd) {
        // A removal for any item other than the current one is ignored, so the banner on screen
        // stays up.
        if (currentItem != item) return
        currentItem = null
        bannerAd = null
        hideAdView()
    }

    override fun onLoadFailed(manager: BannerAdManager, errorCode: Int, message: String) {
        hideAdView()
    }

// ==================================== 广告视图 ====================================

    override fun onAdShown(manager: BannerAdManager, item: BannerAdManager.BannerAd) {}

    override fun onAdClicked(manager: BannerAdManager, item: BannerAdManager.BannerAd) {}

    fun showBannerAd(bannerAd: TTNativeExpressAd) {
        this.bannerAd = bannerAd
        // The item's own view and height are used only when currentItem wraps this same ad;
        // otherwise the SDK's expressAdView is used with the default height.
        val item = currentItem?.takeIf { it.ad == bannerAd }
        val adView = item?.view ?: bannerAd.expressAdView
        if (adView == null) {
            hideAdView()
            return
        }
        // The height is set first so that the container and the attached view get the same value
        // before they are made visible.
        val adHeight = resolveAdHeight(item)
        setContainerHeight(adHeight)
        attachAdView(adView, adHeight)
        setContainerVisible(true)
        if (mAdViewContainer.visibility != View.VISIBLE) {
            mAdViewContainer.visibility = View.VISIBLE
        }
        if (mDivider.visibility != View.VISIBLE) {
            mDivider.visibility = View.VISIBLE
        }
    }

    private fun hideAdView() {
        // Called from loadAd, which can run before bindViews has bound the views, so both lateinit fields
        // are checked first.
        if (::mAdViewContainer.isInitialized) {
            mAdViewContainer.removeAllViews()
            if (mAdViewContainer.visibility != View.GONE) {
                mAdViewContainer.visibility = View.GONE
            }
        }
        if (::mDivider.isInitialized) {
            if (mDivider.visibility != View.GONE) {
                mDivider.visibility = View.GONE
            }
        }
        setContainerVisible(false)
    }

    // Heights above the threshold are already pixels; smaller ones are converted.
    private fun resolveAdHeight(item: BannerAdManager.BannerAd?): Int {
        // A missing height, or one of zero or less, falls back to the default derived from screen
        // width.
        val height = item?.height?.takeIf { it > 0f } ?: return getDefaultHeight()
        val value = if (height > Dimens.pxThreshold) {
            height.toInt()
        } else {
            Dimens.dpToPx(height)
        }
        return value.coerceAtLeast(Dimens.minHeight)
    }

    private fun getDefaultHeight(): Int {
        val width = Dimens.screenWidth - Dimens.horizontalPadding * 2
        // Uses a 300:45 aspect ratio: with screenWidth 1080 and horizontalPadding 30, the width is
        // 1020 and the height is 153, then raised to minHeight if it is lower.
        val height = width * 45f / 300f
        return height.toInt().coerceAtLeast(Dimens.minHeight)
    }

    private fun setContainerHeight(height: Int) {
        val params = mAdViewContainer.layoutParams
        // Assigning layoutParams requests a new layout, so it is skipped when the height is
        // unchanged.
        if (params.height == height) return
        params.height = height
        mAdViewContainer.layoutParams = params
    }

    private fun attachAdView(adView: View, height: Int) {
        val safeHeight = height.coerceAtLeast(Dimens.minHeight)
        // When the view is already attached, only its layout params are corrected, which avoids
        // removing and re-adding it.
        if (adView.parent == mAdViewContainer) {
            val params = adView.layoutParams
            if (params == null || params.width != ViewGroup.LayoutParams.MATCH_PARENT || params.height != safeHeight) {
                adView.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    safeHeight
                )
            }
            return
        }
        (adView.parent as? ViewGroup)?.removeView(adView)
        mAdViewContainer.removeAllViews()
        mAdViewContainer.addView(
            adView,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                safeHeight,
            )
        )
    }

    private fun setContainerVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        // view is null before onCreateView and after onDestroyView; in that case nothing is
        // changed. Otherwise the fragment's root is shown or hidden so that an empty banner takes
        // no space.
        val hostView = view ?: return
        if (hostView.visibility != visibility) {
            hostView.visibility = visibility
        }
    }


}
