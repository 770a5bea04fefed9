/*
 * Shows the signed-in user's QR code on a profile card and lets them save a second, off-screen
 * copy of that card to the gallery. setupViews builds the deep-link URI, renders the QR bitmap
 * once and binds the same profile into two card bindings: one shown on screen, one placed in a
 * save layout that is never displayed. Tapping the QR image or subtitle calls saveQrCode, which
 * lays out and draws the save layout into a bitmap and then writes it on an IO thread. The user id
 * captured at construction is checked again on resume, before saving and after saving, so an
 * account switch or guest session closes the page or silences the result.
 */
package com.weldalin.pome.mvp.view.zone.profile

import account.SessionManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.chat.baselib.utils.DateUtils
import com.weldalin.pome.chat.main.utils.ImageUrls
import com.weldalin.pome.databinding.ActivityMyQrCodeBinding
import com.weldalin.pome.databinding.ViewMyQrcodeInfoBinding
import com.weldalin.pome.databinding.ViewSaveMyQrcodeBinding
import com.weldalin.pome.kit.chatbridge.UserInfoMapper
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.model.ToastUtil
import com.weldalin.pome.network.dto.user.UserInfo
import com.weldalin.pome.util.QrCodeUtil
import image.ImageLoader2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.file.FileSaver
import app.lifecycle3.RxPresenter as MvpPresenter
import app.lifecycle3.AdHost as MvpView
import org.json.JSONObject
import java.io.File
import java.util.Calendar

/**
 * 个人主页二维码页
 */
class MyQRCodeActivity : BaseActivity<MvpView, MvpPresenter, Any>() {
    
    companion object {
        fun start(context: Context) {
            // Returns early when requireLogin reports false, so no intent is built for a
            // signed-out caller.
            if (!SessionManager.requireLogin(context)) return
            val intent = Intent(context, MyQRCodeActivity::class.java)
            // Starting an activity from a non-Activity context, such as the application context,
            // needs NEW_TASK because there is no existing task to join.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
    
    private val activityBinding by lazy { ActivityMyQrCodeBinding.inflate(layoutInflater) }
    private val cardBinding by lazy { ViewMyQrcodeInfoBinding.inflate(layoutInflater) }
    /**
     * Same layout type as cardBinding but a separate instance, because a view can have only one
     * parent; this copy goes into saveBinding and gets fixed colours in applyTheme.
     */
    private val saveCardBinding by lazy { ViewMyQrcodeInfoBinding.inflate(layoutInflater) }
    private val saveBinding by lazy { ViewSaveMyQrcodeBinding.inflate(layoutInflater) }

    /**
     * Captured once when the activity is constructed; later comparisons with currentUserId detect
     * that another account is now signed in.
     */
    private val userId = SessionManager.currentUserId()
    private var qrCodeBitmap: Bitmap? = null
    private var saving = false
    /**
     * Set only at the end of setupViews, so onThemeChanged never runs applyTheme before the
     * bindings are filled or after setupViews finished early.
     */
    private var viewsReady = false

    override fun setupViews(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentRoot(activityBinding.root, 0)
        // With no mappable current account, the page finishes and returns before any listener or
        // binding is set up, which leaves viewsReady false.
        val profile = UserInfoMapper.fromChatUser(SessionManager.currentAccount()) ?: run {
            finish()
            return
        }

        activityBinding.titleBar.setTitle("我在POME的二维码")
        activityBinding.titleBar.setLeftClickListener { finish() }
        activityBinding.qrImage.setOnClickListener { saveQrCode() }
        activityBinding.subtitleText.setOnClickListener { saveQrCode() }

        // The param query value is a JSON string holding userId and tab; Uri.Builder
        // percent-encodes it into the string that the QR image encodes.
        val qrUri = Uri.Builder()
            .scheme("pome")
            .authority("page")
            .appendQueryParameter("name", "homepage")
            .appendQueryParameter(
                "param",
                JSONObject()
                    .put("userId", userId)
                    .put("tab", "post")
                    .toString()
            )
            .build()
            .toString()
        // 260 dp converted to pixels; for example, density 3.0 gives a 780 by 780 bitmap.
        val size = (resources.displayMetrics.density * 260).toInt()
        // Can be null; the cards then get a null logo, and the save actions stay disabled below.
        qrCodeBitmap = QrCodeUtil.createQrBitmap(qrUri, size, size, "UTF-8", "H", "1", Color.BLACK, Color.WHITE)

        // Must run after qrCodeBitmap is assigned, because bindUserInfo reads it for the logo.
        bindUserInfo(profile, cardBinding)
        bindUserInfo(profile, saveCardBinding)
        activityBinding.contentFrame.addView(cardBinding.root)
        saveBinding.content.addView(saveCardBinding.root)

        viewsReady = true
        // Both click targets stay disabled when generation failed, and saveQrCode also checks for
        // null.
        activityBinding.qrImage.isEnabled = qrCodeBitmap != null
        activityBinding.subtitleText.isEnabled = qrCodeBitmap != null
        if (qrCodeBitmap == null) {
            ToastUtil.showToast(this, "二维码生成失败，请重试")
        }
        applyTheme()
    }

    override fun onThemeChanged(night: Boolean) {
        super.onThemeChanged(night)
        if (viewsReady) {
            applyTheme()
        }
    }

    override fun onResume() {
        super.onResume()
        if (SessionManager.isGuest() || userId != SessionManager.currentUserId()) {
            finish()
        }
    }

    private fun applyTheme() {
        val surface = ContextCompat.getColor(this, R.color.page_color)
        val primaryText = ContextCompat.getColor(this, R.color.text_title)
        val secondaryText = ContextCompat.getColor(this, R.color.tc_black3)
        activityBinding.root.setBackgroundColor(surface)
        activityBinding.titleBar.setBackgroundColor(surface)
        activityBinding.titleBar.setTitleColor(primaryText)
        activityBinding.titleBar.setLeftImageResource(R.drawable.my_qrcode_back)
        activityBinding.titleBar.setDividerColor(Color.TRANSPARENT)
        activityBinding.subtitleText.setTextColor(primaryText)
        activityBinding.qrImage.setColorFilter(primaryText)
        activityBinding.nameText.setTextColor(secondaryText)
        cardBinding.hint.setTextColor(primaryText)
        cardBinding.subtitle.setTextColor(secondaryText)
        saveCardBinding.hint.setTextColor(Color.BLACK)
        // The saved card always uses black and a fixed grey, whatever the night mode, because it
        // is drawn into an image and not onto the themed page.
        saveCardBinding.subtitle.setTextColor(Color.rgb(0x77, 0x88, 0x99))

        val themeManager = ThemeManager
        // Light status and navigation bar icons are requested only outside night mode, over the
        // page surface colour.
        forceSetBarStyle(!themeManager.isNightMode(), 0, !themeManager.isNightMode(), surface)
    }

    private fun bindUserInfo(chatUser: UserInfo, binding: ViewMyQrcodeInfoBinding) {
        binding.logo.setImageBitmap(qrCodeBitmap)
        binding.hint.text = chatUser.nickname ?: ""

        val avatarUrl = ImageUrls.toAbsoluteUrl(chatUser.avatar)
        // The same avatar URL is loaded into both thumbnail and cover; if requestFromString
        // returns null, the safe calls skip that view.
        listOf(binding.thumbnail, binding.cover).forEach { imageView ->
            ImageLoader2.requestFromString(this, avatarUrl)
                ?.placeholder(R.drawable.mine_avator_bg)
                ?.error(R.drawable.mine_avator_bg)
                ?.centerCrop()
                ?.into(imageView)
        }
        
        // Only gender values 0 and 1 are shown; any other value, or hideGender, hides the parent
        // of container and so the whole badge. A value of 0 picks the male icon and 1 the female
        // icon.
        val genderVisible = !chatUser.hideGender && chatUser.gender in 0..1
        (binding.container.parent as View).visibility = if (genderVisible) View.VISIBLE else View.GONE
        if (genderVisible) {
            binding.badge.setImageResource(
                if (chatUser.gender == 0) R.drawable.profile_male else R.drawable.profile_female
            )
            binding.container.setBackgroundColor(
                if (chatUser.gender == 0) 0xFFFFCCEE.toInt() else 0xFF77FFFF.toInt()
            )
        }

        // A birthday that is null or not numeric becomes null and hides the title; otherwise it is
        // read as epoch milliseconds and formatted.
        val birthday = chatUser.birthday?.toLongOrNull()
        binding.title.visibility = if (chatUser.hideAge || birthday == null) View.GONE else View.VISIBLE
        birthday?.let {
            binding.title.text = DateUtils.format(Calendar.getInstance().apply { timeInMillis = it }).toString()
        }

        binding.subtitle.text = chatUser.mbti ?: ""
    }
    
    private fun saveQrCode() {
        // Ignores taps while a save runs, when there is no QR bitmap, or once the session is a
        // guest or belongs to another user.
        if (qrCodeBitmap == null || saving || SessionManager.isGuest() || userId != SessionManager.currentUserId()) return
        val width = resources.displayMetrics.widthPixels
        // The save layout is never attached to a window, so it is measured at full screen width
        // with unbounded height and laid out by hand; without this its width and height would be
        // zero when drawn.
        saveBinding.root.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        saveBinding.root.layout(0, 0, saveBinding.root.measuredWidth, saveBinding.root.measuredHeight)
        // 将离屏的保存布局绘制到位图
        val bitmap = Bitmap.createBitmap(saveBinding.root.width, saveBinding.root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        saveBinding.root.draw(canvas)
        // Set after drawing and before the coroutine starts; the two buttons are disabled for the
        // same span.
        saving = true
        activityBinding.qrImage.isEnabled = false
        activityBinding.subtitleText.isEnabled = false
        lifecycleScope.launch {
            val saved = withContext(Dispatchers.IO) {
                runCatching {
                    // The JPEG passes through a temp file in the cache directory, which the
                    // finally block deletes whether or not saveToGallery succeeds.
                    val file = File.createTempFile("profile-qr-", ".jpg", cacheDir)
                    try {
                        file.outputStream().use { output ->
                            check(bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output))
                        }
                        FileSaver.saveToGallery(applicationContext, file, "pome")
                    } finally {
                        file.delete()
                    }
                }.getOrDefault(false).also { bitmap.recycle() }
            }
            saving = false
            // saving is always reset, but the buttons and toast are restored only if the page is
            // still open and the same user is signed in.
            if (!isFinishing && userId == SessionManager.currentUserId()) {
                activityBinding.qrImage.isEnabled = true
                activityBinding.subtitleText.isEnabled = true
                ToastUtil.showToast(this@MyQRCodeActivity, if (saved) "保存成功" else "保存失败，请重试")
            }
        }
    }
}
