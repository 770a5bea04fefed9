/*
 * Shows the signed-in account's avatar, background, nickname, gender and signature, all read from
 * SessionManager.currentAccount, and starts the edit for each one. The activity is its own click
 * handler: every listener forwards to invoke, which dispatches by view id. Avatar and background
 * go from the photo picker to a crop activity, then to onActivityResult, then to
 * presenter.uploadAvatar. Nickname and signature open child activities started for a result, and
 * gender goes straight to presenter.updateField. Presenter outcomes come back through
 * onFieldUpdated, which redraws only the field named by target.
 */
package com.weldalin.pome.mvp.view.zone.profile

import account.SessionManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.weldalin.pome.R
import com.weldalin.pome.mvp.model.ToastUtil
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.view.common.CropAvatarActivity
import com.weldalin.pome.mvp.view.common.CropBackgroundActivity
import com.weldalin.pome.mvp.view.common.TordaTorDialog
import com.weldalin.pome.mvp.view.dialog.ItemListDialog
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.GenderFormatter
import com.weldalin.pome.util.PhotoUtils
import com.weldalin.pome.util.DrawableBuilder as ShapeBuilder
import image.ImageLoader2
import app.profile.ProfileEditor
import app.profile.ProfilePresenterBase
import profile.ProfileView

class ProfileEditActivity : BaseActivity<ProfileView, ProfilePresenterBase, Any>(), ProfileView, (View) -> Unit {
    /**
     * target is the key that was handed to the presenter. When handleError(result) returns true
     * nothing is redrawn; otherwise the matching view re-reads currentAccount. Keys not listed in
     * the when are ignored.
     */
    override fun onFieldUpdated(target: String, result: String?) {
        if (handleError(result)) {
            return
        }
        when (target) {
            "avatar" -> showAvatar()
            "background" -> showBackground()
            "nickname" -> refreshNickname()
            "gender" -> refreshGender()
            "signature" -> refreshSignature()
        }
    }

    override fun initView() {
        findViewById<View>(R.id.back).setOnClickListener { invoke(it) }
        // Two corners of the title bar are rounded by Dimens.avatarRadius and the other two stay
        // square.
        findViewById<View>(R.id.titlebar).background = ShapeBuilder()
            .solidColor(ContextCompat.getColor(this, R.color.color_card))
            .corners(0f, 0f, Dimens.avatarRadius.toFloat(), Dimens.avatarRadius.toFloat())
            .build()

        backgroundView = findViewById(R.id.background)
        backgroundView.setOnClickListener { invoke(it) }
        avatarView = findViewById(R.id.avatar)
        findViewById<View>(R.id.avatar_layout).setOnClickListener { invoke(it) }

        nicknameView = findViewById(R.id.nickname)
        nicknameView.setOnClickListener { invoke(it) }
        genderView = findViewById(R.id.gender)
        genderView.setOnClickListener { invoke(it) }
        signatureView = findViewById(R.id.signature)
        signatureView.setOnClickListener { invoke(it) }
        backgroundWrap = findViewById(R.id.background_wrap)
        backgroundWrap.setOnClickListener { invoke(it) }

        // The displays are filled from currentAccount only after every lateinit view above is
        // assigned, since each of these methods dereferences one of them.
        refreshBackground()
        showAvatar()
        showBackground()
        refreshNickname()
        refreshGender()
        refreshSignature()
    }

    override fun name(): String = "修改资料"

    override fun createPresenter(): ProfilePresenterBase = ProfileEditor()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both values are assigned before super.onCreate, so the base class's onCreate already
        // sees a transparent, light status bar.
        statusBarColor = Color.TRANSPARENT
        lightStatusBar = true
        super.onCreate(savedInstanceState)
    }

    override fun setContentLayout(savedInstanceState: Bundle?) {
        setContentViewWithColor(
            R.layout.activity_profile_edit,
            ThemeManager.resolveColor(this)
        )
    }

    @SuppressLint("NonConstantResourceId")
    override fun invoke(v: View) {
        // Ids with no case here are ignored. The signature row opens the intro editor rather than
        // a dialog.
        when (v.id) {
            R.id.back -> onBackPressed()
            R.id.background -> onBackgroundClick()
            R.id.avatar_layout -> onAvatarClick()
            R.id.nickname -> onNicknameClick()
            R.id.gender -> onGenderClick()
            R.id.signature -> openIntroEditor()
            R.id.background_wrap -> onBackgroundWrapClick()
            else -> Unit
        }
    }

    private fun onAvatarClick() {
        // Avatar changes are gated on a config feature flag. When the flag is off, the maintenance
        // message goes through handleError and the picker is never opened.
        if (!AppConfig.config.feature.modifyAvatar) {
            handleError("功能维护中\n无法修改")
            return
        }
        pickImage("avatar")
    }

    private fun onBackgroundClick() {
        // While customBackground is false this does nothing; the locked case is handled by
        // onBackgroundWrapClick.
        if (SessionManager.currentAccount.customBackground) {
            pickImage("background")
        }
    }

    private fun pickImage(target: String) {
        // target chooses the crop screen and its request code. A null, non-list or empty pick
        // result ends the flow silently, and only the first picked image is cropped.
        PhotoUtils.pickPhoto(
            this
        ) { result: Any?, _: Boolean, _: String ->
            @Suppress("UNCHECKED_CAST") val images = result as? List<Uri>
            if (images.isNullOrEmpty()) {
                return@pickPhoto
            }
            if (target == "avatar") {
                CropAvatarActivity.start(this, REQ_AVATAR, images.first())
            } else {
                CropBackgroundActivity.start(this, REQ_BACKGROUND, images.first())
            }
        }
    }

    private fun onGenderClick() {
        // The chosen label, not its index, selects the code sent to the presenter: 男 → 1, 女 → 2, 迷
        // → 3, and 保密 (or any other text) → 4. The outcome returns through
        // onFieldUpdated("gender").
        ItemListDialog.newInstance("男", "女", "迷", "保密")
            .setListener { _: Int, item: String ->
                presenter.updateField(
                    "gender",
                    when (item) {
                        "男" -> 1
                        "女" -> 2
                        "迷" -> 3
                        else -> 4
                    }
                )
            }
            .show(supportFragmentManager)
    }

    private fun onNicknameClick() {
        // Gated the same way as the avatar. A saved nickname comes back as REQ_NICKNAME.
        if (!AppConfig.config.feature.modifyNickname) {
            handleError("功能维护中\n无法修改")
            return
        }
        ProfileNicknameActivity.start(this, REQ_NICKNAME)
    }

    private fun onBackgroundWrapClick() {
        // While the background is locked, a TordaTorDialog of type 1 is shown. Only when it
        // reports unlockDirectly does the toast appear and refreshBackground re-read
        // customBackground. Once unlocked, a tap here behaves like a tap on the background image.
        if (!SessionManager.currentAccount.customBackground) {
            TordaTorDialog.newInstance(1, object : TordaTorDialog.OnResultListener {
                override fun onResult(type: Int, unlockDirectly: Boolean) {
                    if (unlockDirectly) {
                        ToastUtil.show(this@ProfileEditActivity, "成功解锁")
                        refreshBackground()
                    }
                }
            }).show(supportFragmentManager)
        } else {
            onBackgroundClick()
        }
    }

    private fun openIntroEditor() {
        ProfileIntroActivity.start(
            this,
            REQ_SIGNATURE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, such as a cancelled crop or an editor closed without
        // saving, are dropped. Crops are uploaded here and confirmed later in onFieldUpdated. The
        // nickname and signature screens only return RESULT_OK after their own update succeeded,
        // so here they just toast and redraw.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                (REQ_AVATAR) -> {
                    // 用户在个人设置界面修改头像，头像被修改
                    // 选择的头像路径
                    val imagePath = CropAvatarActivity.getResult(data) ?: return;
                    presenter.uploadAvatar("avatar", imagePath)
                }
                (REQ_BACKGROUND) -> {
                    // 用户在个人设置界面修改背景图片，背景被修改
                    val imagePath = CropBackgroundActivity.getResult(data) ?: return
                    presenter.uploadAvatar("background", imagePath)
                }
                (REQ_NICKNAME) -> {
                    ToastUtil.show(this@ProfileEditActivity, "保存成功")
                    refreshNickname()
                }
                (REQ_SIGNATURE) -> {
                    ToastUtil.show(this@ProfileEditActivity, "保存成功")
                    refreshSignature()
                }
            }
        }
    }

    private fun showAvatar() {
        // The avatar is drawn as a circle; the background below uses the default display.
        ImageLoader2.loadCircle(
            this,
            avatarView,
            SessionManager.currentAccount.avatar
        )
    }

    private fun showBackground() {
        ImageLoader2.displayDefault(
            this,
            backgroundView,
            SessionManager.currentAccount.background
        )
    }

    /**
     * 刷新背景是否被解锁
     */
    private fun refreshBackground() {
        // Unlocked shows plain hint text with no background drawable. Locked shows a badge in the
        // edge colour, rounded by Dimens.wrapRadius on two corners, with the unlock prompt.
        if (SessionManager.currentAccount.customBackground) {
            backgroundWrap.background = null
            backgroundWrap.text = "点击修改个人主页背景图"
        } else {
            val background = ShapeBuilder()
                .solidColor(getColor(R.color.color_edge))
                .corners(
                    Dimens.wrapRadius.toFloat(),
                    0f,
                    Dimens.wrapRadius.toFloat(),
                    0f
                )
                .build()
            backgroundWrap.background = background
            backgroundWrap.text = "点击解锁自定义背景图"
        }
    }

    private fun refreshGender() {
        // The stored gender value is turned into text by GenderFormatter, the counterpart of the
        // 1–4 codes sent in onGenderClick.
        genderView.text = GenderFormatter.genderText(SessionManager.currentAccount.gender)
    }

    private fun refreshNickname() {
        nicknameView.text = SessionManager.currentAccount.nickname
    }

    private fun refreshSignature() {
        // Skips the update when signatureView has not been assigned yet, so a call arriving before
        // initView does not throw UninitializedPropertyAccessException.
        if (::signatureView.isInitialized) {
            signatureView.text =
                GenderFormatter.resolveSignature(SessionManager.currentAccount.signature)
        }
    }

    /**
     * All of these are bound in initView. Reading any of them earlier throws.
     */
    private lateinit var avatarView: ImageView
    private lateinit var nicknameView: TextView
    private lateinit var genderView: TextView
    private lateinit var signatureView: TextView
    private lateinit var backgroundView: ImageView
    private lateinit var backgroundWrap: TextView

    companion object {
        /**
         * The four codes are distinct, so onActivityResult can tell which flow returned.
         */
        private const val REQ_NICKNAME = 300
        private const val REQ_AVATAR = 110
        private const val REQ_BACKGROUND = 210
        private const val REQ_SIGNATURE = 400

        /**
         * Started without a request code, so nothing is returned to the caller.
         */
        fun start(context: Context) {
            val intent = Intent(context, ProfileEditActivity::class.java)
            context.startActivity(intent)
        }
    }
}
