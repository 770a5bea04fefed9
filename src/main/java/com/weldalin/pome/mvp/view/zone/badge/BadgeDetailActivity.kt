/*
 * Shows a share card for an earned badge, built from intent extras, then loads the badge image
 * through Glide and the badge's benefits from the API, and lets the user publish the card as a
 * post. The image callbacks, the benefits coroutine and the publish callbacks all share four
 * flags: loadingImage, loadingBenefits, publishing and imageReady. Each change to those flags is
 * followed by updateShowOffView, which keeps the button's enabled state and label in step with
 * them. Publishing captures the card on the main thread, writes it to a cache PNG, uploads it,
 * posts it, bumps the account's count and returns to the home screen. The companion's start fills
 * every extra the other methods read.
 */
package com.weldalin.pome.mvp.view.zone.badge

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope

import account.SessionManager
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.dto.badge.BadgeDefinitionDto
import com.weldalin.pome.data.dto.badge.BadgeBenefitDto
import com.weldalin.pome.data.dto.badge.BadgeDetailDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.kit.exception.AppException
import com.weldalin.pome.mvp.model.AppRating
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.util.BitmapSaver
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.DrawableBuilder
import com.weldalin.pome.widget.BadgeShareCardView
import app.events.DownloadResult
import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter
import drawable.DrawableFactory
import image.ImageLoader2
import network.error.ApiResult
import storage.AppDirs
import task.AsyncTask

import java.io.File
import java.util.concurrent.FutureTask

import kotlinx.coroutines.launch

/**
 * Implementing (View) -> Unit lets the activity act as its own click handler through invoke.
 */
class BadgeDetailActivity : BaseActivity<AdHost, RxPresenter, Any>(), (View) -> Unit {

    private lateinit var shareCard: BadgeShareCardView
    private lateinit var showOffView: TextView
    /**
     * Becomes true only in onResourceReady; failure, clearing and each new load reset it, and
     * publishing requires it.
     */
    private var imageReady = false
    private var loadingImage = false
    private var loadingBenefits = false
    private var publishing = false
    /**
     * Starts empty so the card can be bound before the network answers; any non-success result
     * also leaves it empty.
     */
    private var benefits: List<BadgeBenefitDto> = emptyList()

    override fun name(): String = "晒吧唧"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so they are already in place while the base class's onCreate
        // runs.
        statusBarColor = Color.TRANSPARENT
        statusBarDarkFont = true
        super.onCreate(savedInstanceState)
    }

    override fun onContentCreated(savedInstanceState: Bundle?) {
        setContentViewWithBackground(R.layout.activity_badge_detail, ContextCompat.getColor(this, R.color.sheet_material_bg))
    }

    override fun initView() {
        // Initial height only; the insets listener from setupInsets later replaces it with the
        // measured status bar inset.
        findViewById<View>(R.id.viewStatusBarPlaceholder).layoutParams.height = Dimens.statusBarHeight()
        findViewById<View>(R.id.viewBack).setOnClickListener { invoke(it) }
        shareCard = findViewById(R.id.imageShareCard)
        showOffView = findViewById(R.id.viewShowOff)
        showOffView.background = createButtonBackground()
        showOffView.setOnClickListener { onShowOffButtonClick(it) }
        findViewById<TextView>(R.id.viewShareTitle).text = buildShareTitle()
        // The card is bound first with name, description and no benefits; the two loads that
        // follow each refresh the button as their flags change.
        refreshShareCard()
        loadBadgeImage()
        loadBenefits(intent.getStringExtra("badge_id").orEmpty())
        setupInsets()
    }

    override fun invoke(v: View) {
        // Repeated fast taps are dropped before dispatching on the view id.
        if (ClickGuard.isDoubleClick(v)) {
            return
        }
        when (v.id) {
            R.id.viewBack -> onBackPressed()
        }
    }

    private fun refreshShareCard() {
        shareCard.bind(intent.getStringExtra("badge_name").orEmpty(), "已获得",
            intent.getStringExtra("badge_desc").orEmpty(), benefits)
    }

    private fun loadBadgeImage() {
        // Prefers the original icon URL; a null or blank value there falls back to badge_icon.
        val icon = intent.getStringExtra("badge_icon_origin")?.takeIf { it.isNotBlank() }
            ?: intent.getStringExtra("badge_icon")
        // Reset so that a retry started from the button never keeps a stale ready state.
        imageReady = false
        if (icon.isNullOrBlank()) {
            shareCard.setBadgeImage(ContextCompat.getDrawable(this, R.drawable.ic_avatar_default))
            updateShowOffView()
            return
        }
        // A null request leaves both flags false, so the button shows the load-failed label and a
        // tap retries.
        val request = ImageLoader2.buildRequest(this, icon)
            ?: run {
                updateShowOffView()
                return
            }
        loadingImage = true
        updateShowOffView()
        // Disallowing the hardware config keeps the decoded bitmap readable when the card is later
        // captured into a Bitmap.
        request.override(1080, 1080)
            .disallowHardwareConfig()
            .placeholder(R.drawable.ic_avatar_default)
            .error(R.drawable.ic_avatar_default)
            .dontAnimate()
            .into(object : CustomTarget<Drawable>() {
                override fun onLoadStarted(placeholder: Drawable?) {
                    shareCard.setBadgeImage(placeholder)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // Callbacks may arrive after the screen has ended; the views are not touched
                    // then.
                    if (isFinishing || isDestroyed) return
                    shareCard.setBadgeImage(errorDrawable)
                    imageReady = false
                    loadingImage = false
                    updateShowOffView()
                }

                // Glide releasing the target resets both flags to not ready and not loading.
                override fun onLoadCleared(placeholder: Drawable?) {
                    shareCard.setBadgeImage(placeholder)
                    imageReady = false
                    loadingImage = false
                }

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    if (isFinishing || isDestroyed) return
                    shareCard.setBadgeImage(resource)
                    imageReady = true
                    loadingImage = false
                    updateShowOffView()
                }
            })
    }

    private fun loadBenefits(badgeId: String) {
        if (badgeId.isBlank()) {
            updateShowOffView()
            return
        }
        loadingBenefits = true
        updateShowOffView()
        // lifecycleScope cancels this call if the activity is destroyed before it returns.
        lifecycleScope.launch {
            val result = ApiClient.safeCall(ApiClient.badgeApi) { api ->
                api.getBadgeDetail(badgeId)
            }
            // Any non-Success result gives an empty list, so the card is still shown, just without
            // benefits, and the button is re-enabled.
            benefits = if (result is ApiResult.Success) result.data.benefits else emptyList()
            refreshShareCard()
            loadingBenefits = false
            updateShowOffView()
        }
    }

    private fun onShowOffButtonClick(v: View) {
        // Tapping while the image is not ready retries the load, unless one is already running.
        if (imageReady) {
            publish()
        } else if (!loadingImage) {
            loadBadgeImage()
        }
    }

    private fun publish() {
        // Same rule as the enabled state in updateShowOffView plus a ready image, so a click that
        // races a state change still cannot start a second upload or share a card missing its image
        // or benefits.
        if (!imageReady || loadingImage || loadingBenefits || publishing) {
            return
        }
        object : AsyncTask<DownloadResult>() {
            override fun doInBackground(): DownloadResult {
                // Blocks this worker thread until the main thread has captured and saved the card.
                val file = saveBadgeImage()
                try {
                    // The returned URL is passed to publishDynamic in two argument positions.
                    val imageUrl = AppApiClient.getAppHttp().uploadFile(1, 3, file)
                    AppApiClient.getAppHttp().publishDynamic(
                        null, "", buildShareTitle(), imageUrl, imageUrl, "",
                        false, 0, "daily"
                    )
                    // Reached only if both the upload and the publish returned without throwing.
                    SessionManager.updateAccount { it.showOffCount += 1 }
                    return DownloadResult.instance
                } finally {
                    // The temporary PNG is removed whether the upload succeeds or fails.
                    file.delete()
                }
            }
        }.execute(object : AsyncTask.AsyncCallback<DownloadResult>() {
            // Setting publishing here disables the button and switches its label for the whole
            // request.
            override fun onStart() {
                publishing = true
                updateShowOffView()
                showLoading()
            }

            override fun onStop() {
                publishing = false
                updateShowOffView()
                hideLoading()
            }

            override fun onSuccess(ignore: DownloadResult) {
                SessionManager.fetchProfileInBackground()
                showToast("发布成功")
                AppRating.updatePending()
                openHome()
            }

            // The error text is shown only when it is not null.
            override fun onError(error: Throwable, info: String) {
                showToastIfNotNull(info)
            }
        })
    }

    private fun saveBadgeImage(): File {
        // The card has to be captured on the main thread
        val future = FutureTask<Bitmap> {
            // Capture needs a laid-out card, a loaded image and a live activity.
            if (shareCard.width <= 0 || shareCard.height <= 0 || !imageReady || isFinishing || isDestroyed) {
                throw AppException("图片尚未准备好，请稍后重试")
            }
            shareCard.captureBitmap()
        }
        runOnUiThread(future)
        val bitmap = future.get()
        // The millisecond timestamp keeps successive captures from overwriting each other.
        val file = File(AppDirs.cacheDir(), "badge_show_off_${System.currentTimeMillis()}.png")
        try {
            // On a false return the partial file is deleted before throwing.
            if (!BitmapSaver.saveBitmap(bitmap, file, 100)) {
                file.delete()
                throw AppException("截图失败，请重试")
            }
            return file
        } finally {
            // The bitmap is recycled on both paths once writing has finished.
            bitmap.recycle()
        }
    }

    private fun openHome() {
        startActivity(HomeActivity
            .createIntent(this, "plaza", "daily", true)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        finish()
    }

    /**
     * The normal and pressed states differ only in color.
     */
    private fun createButtonBackground(): Drawable {
        return DrawableBuilder()
            .normal(DrawableFactory.createSolidWithColor(Dimens.dp(22f),
                ContextCompat.getColor(this, R.color.allButtonColor)))
            .pressed(DrawableFactory.createSolidWithColor(Dimens.dp(22f),
                ContextCompat.getColor(this, R.color.allButtonColorPressed)))
            .build()
    }

    private fun updateShowOffView() {
        // The button is enabled only when no load or publish is in flight. The label follows the
        // priority publishing, then benefits, then image, then failure. Example: image ready but
        // benefits still loading gives "加载预览…", disabled.
        showOffView.isEnabled = !loadingImage && !loadingBenefits && !publishing
        showOffView.text = when {
            publishing -> "发布中…"
            loadingBenefits -> "加载预览…"
            loadingImage -> getString(R.string.loading)
            !imageReady -> getString(R.string.badgeShowOffLoadFailed)
            else -> "发布动态"
        }
    }

    private fun buildShareTitle(): String {
        val badgeName = intent.getStringExtra("badge_name").orEmpty()
        // A missing extra defaults to 0, which, like any other unlisted value, takes the else
        // text.
        val typeText = when (intent.getIntExtra("badge_type", 0)) {
            1 -> "限时"
            2 -> "双生"
            3 -> "用户定制"
            else -> "限定"
        }
        // A blank name gives the generic title, without the type text.
        return if (badgeName.isBlank()) "我获得了一个吧唧" else "我获得了一个${typeText}吧唧，$badgeName"
    }

    private fun setupInsets() {
        val root = findViewById<View>(R.id.root)
        // Replaces the placeholder height with the real status bar inset and pads the root's
        // bottom by the navigation bar inset. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            val status = findViewById<View>(R.id.viewStatusBarPlaceholder)
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            status.updateLayoutParams { height = statusBarHeight }
            root.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
            insets
        }
        // Requests a dispatch so the listener runs once right away, not only on the next inset
        // change.
        ViewCompat.requestApplyInsets(root)
    }

    companion object {
        /**
         * Passes obtainedDescription when it is non-blank; otherwise it passes badgeDescription as
         * the card text.
         */
        fun start(context: Context, badge: BadgeDefinitionDto) {
            context.startActivity(Intent(context, BadgeDetailActivity::class.java)
                .putExtra("badge_id", badge.badgeId)
                .putExtra("badge_name", badge.name)
                .putExtra("badge_desc", badge.obtainedDescription?.takeIf { it.isNotBlank() }
                    ?: badge.badgeDescription)
                .putExtra("badge_icon", badge.iconUrl)
                .putExtra("badge_icon_origin", badge.iconOriginUrl)
                .putExtra("badge_type", badge.type))
        }
    }
}
