/*
 * Builds the settings object for a phone-number one-tap authorization screen from cn.fly.verify,
 * so that screen matches the app's own look. Colours come from a context whose night mode follows
 * ThemeManager rather than the system setting. Text sizes and bold flags are read from the app's
 * login and title-bar layouts, which are inflated but never shown. The login button width is
 * derived from the window width. buildUiSettings drives the other helpers, and createThemedContext
 * runs twice per build because createPalette makes its own context.
 */
package com.weldalin.pome.kit.auth

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import cn.fly.verify.datatype.UiSettings
import com.kwad.sdk.R
import com.weldalin.pome.data.doo.web.WebPageLauncher
import com.weldalin.pome.kit.theme.ThemeManager
import kotlin.math.roundToInt

object AuthUiBuilder {

    /**
     * Holds resolved ARGB colour ints, not resource ids. buttonText always comes from the white
     * colour resource.
     */
    data class Palette(
        val background: Int,
        val text: Int,
        val secondary: Int,
        val accent: Int,
        val buttonText: Int
    )

    /**
     * Reads the size and style of the phone, button, switch-account and agreement text from the
     * inflated login layout, so the screen follows any change to that layout.
     */
    fun buildUiSettings(activity: Activity): UiSettings {
        val palette = createPalette(activity)
        val themedContext = createThemedContext(activity)
        val loginView = inflateLoginView(themedContext)
        val topTitle = findTitleView(themedContext)
        val phoneText = loginView.findViewById<TextView>(R.id.tvPhone)
        val verifyButton = loginView.findViewById<TextView>(R.id.tvAgreeLogin)
        val switchAccount = loginView.findViewById<TextView>(R.id.tvOtherLogin)
        val agreement = loginView.findViewById<TextView>(R.id.tvShu)

        val density = activity.resources.displayMetrics.density
        /**
         * decorView width is 0 until the window has been laid out, so the display width is used
         * before the first layout pass.
         */
        val widthPx = activity.window.decorView.width.takeIf { it > 0 } ?: activity.resources.displayMetrics.widthPixels
        val widthDp = widthPx / density
        /**
         * Leaves 32dp margins on each side and clamps the result to 160..416dp. A 360dp window
         * gives 296, a 600dp window gives 536, clamped to 416, and a 150dp window gives 86, raised
         * to 160.
         */
        val loginBtnWidthDp = (widthDp - 64).roundToInt().coerceAtMost(416).coerceAtLeast(160)
        /**
         * Half of the space the button leaves free, so the agreement text lines up with the button
         * edges: 360dp gives (360-296)/2 = 32, and 600dp gives (600-416)/2 = 92.
         */
        val agreementOffsetDp = ((widthDp - loginBtnWidthDp) / 2).roundToInt()

        /**
         * Drawable arguments are loaded through themedContext so night-mode resources apply.
         * Status-bar text is set to black only when the background luminance is above 0.5, which
         * means a light background.
         */
        return UiSettings.Builder()
            .setNavTextId("一键授权")
            .setNavTextSize(topTitle.textSizeInSp())
            .setNavTextBold(topTitle.typeface.isBold)
            .setNavColorId(palette.background)
            .setNavTextColorId(palette.text)
            .setNavCloseImgId(R.drawable.pms_back)
            .setNavCloseImgId(ContextCompat.getDrawable(themedContext, R.drawable.pms_back))
            .setNavCloseImgWidth(44)
            .setNavCloseImgHeight(44)
            .setNavCloseImgScaleType(ImageView.ScaleType.CENTER)
            .setNavHidden(false)
            .setNavTransparent(false)
            .setFullScreen(false)
            .setBackgroundClickClose(false)
            .setBackgroundImgId(ColorDrawable(palette.background))
            .setLogoImgId(R.drawable.icon)
            .setLogoWidth(72)
            .setLogoHeight(72)
            .setLogoOffsetY(38)
            .setNumberColorId(palette.text)
            .setNumberSizeId(phoneText.textSizeInSp())
            .setNumberBold(phoneText.typeface.isBold)
            .setNumberOffsetY(142)
            .setSloganTextColor(palette.secondary)
            .setSloganTextSize(agreement.textSizeInSp())
            .setSloganOffsetY(190)
            .setSloganHidden(false)
            .setLoginBtnImgId(R.drawable.pms_black)
            .setLoginBtnImgId(createRoundedBackground(activity, palette.accent))
            .setLoginBtnTextId("本机号码一键绑定")
            .setLoginBtnTextColorId(palette.buttonText)
            .setLoginBtnTextSize(verifyButton.textSizeInSp())
            .setLoginBtnTextBold(verifyButton.typeface.isBold)
            .setLoginBtnWidth(loginBtnWidthDp)
            .setLoginBtnHeight(44)
            .setLoginBtnOffsetY(256)
            .setSwitchAccHidden(false)
            .setSwitchAccText("使用短信验证／其他号码")
            .setSwitchAccColorId(palette.secondary)
            .setSwitchAccTextSize(switchAccount.textSizeInSp())
            .setSwitchAccOffsetY(312)
            .setCheckboxDefaultState(false)
            .setCheckboxHidden(false)
            .setCheckboxImgId(R.drawable.un_check)
            .setCheckboxImgId(ContextCompat.getDrawable(themedContext, R.drawable.un_check))
            .setAgreementHidden(false)
            .setAgreementGravityLeft(true)
            .setAgreementTextSize(agreement.textSizeInSp())
            .setAgreementBaseTextColorId(palette.secondary)
            .setAgreementColorId(palette.accent)
            .setCusAgreementColor1(palette.accent)
            .setCusAgreementColor2(palette.accent)
            .setAgreementOffsetX(agreementOffsetDp)
            .setAgreementOffsetRightX(agreementOffsetDp)
            .setAgreementOffsetBottomY(24)
            .setAgreementTextStart("我已阅读并同意")
            .setAgreementTextAnd1("、")
            .setAgreementTextAnd2("和")
            .setAgreementTextEnd("，授权 POME 获取本机号码用于绑定。")
            .setCusAgreementNameId1("《POME用户协议》")
            .setCusAgreementUrl1(WebPageLauncher.urlFor("agreement"))
            .setCusAgreementNameId2("《隐私协议》")
            .setCusAgreementUrl2(WebPageLauncher.urlFor("privacy"))
            .setAgreementPageTitleTextColor(palette.text)
            .setAgreementPageTitleTextSize(topTitle.textSizeInSp())
            .setAgreementPageCloseImg(R.drawable.pms_back)
            .setImmersiveStatusTextColorBlack(ColorUtils.calculateLuminance(palette.background) > 0.5)
            .build()
    }

    /**
     * Each call builds a fresh themed context, so the colours reflect ThemeManager's night-mode
     * flag at call time.
     */
    fun createPalette(activity: Activity): Palette {
        val themedContext = createThemedContext(activity)
        return Palette(
            background = themedContext.getColor(R.color.windowBackground),
            text = themedContext.getColor(R.color.colorText),
            secondary = themedContext.getColor(R.color.colorTextSecondary),
            accent = themedContext.getColor(R.color.colorAccent),
            buttonText = themedContext.getColor(R.color.white)
        )
    }

    fun inflateLoginView(context: Context): View {
        // With no parent, the root's layout params are not applied. The view is only used to read
        // text attributes.
        return LayoutInflater.from(context).inflate(R.layout.layout_login, null, false)
    }

    fun findTitleView(context: Context): TextView {
        // Only the title TextView is returned. Its size and boldness feed the nav bar and the
        // agreement page title.
        return LayoutInflater.from(context)
            .inflate(R.layout.view_title_bar, null, false)
            .findViewById(R.id.title)
    }

    // Applies the app's own day/night choice instead of the system's
    fun createThemedContext(activity: Activity): Context {
        // Copying the configuration leaves the activity's own resources untouched.
        val configuration = Configuration(activity.resources.configuration).apply {
            // Clears only the night bits and then sets the chosen one, so the UI mode type bits
            // survive. A system NIGHT_YES with the app in day mode becomes NIGHT_NO.
            uiMode = (if (ThemeManager.instance.isNightMode) {
                Configuration.UI_MODE_NIGHT_YES
            } else {
                Configuration.UI_MODE_NIGHT_NO
            }) or (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv())
        }
        val baseContext = activity.createConfigurationContext(configuration)
        // The theme wrapper lets theme attributes and styled drawables resolve against the
        // overridden configuration.
        return ContextThemeWrapper(baseContext, com.meishu.sdk.R.style.AppTheme)
    }

    fun TextView.textSizeInSp(): Int {
        // textSize is in pixels, and dividing by scaledDensity converts it to sp, including the
        // user's font scale. For example, 42px at a scaledDensity of 3.0 gives 14.
        return (textSize / resources.displayMetrics.scaledDensity).roundToInt()
    }

    fun createRoundedBackground(activity: Activity, color: Int): Drawable {
        return GradientDrawable().apply {
            setColor(color)
            // Converts a 12dp radius to pixels: a density of 2.75 gives 33px.
            cornerRadius = 12f * activity.resources.displayMetrics.density
        }
    }

    /**
     * Copies the size in raw pixels, so the source's font-scale result carries over without being
     * scaled again. Fake bold is copied separately because it lives on the Paint, not on the
     * Typeface.
     */
    fun copyTextStyle(target: TextView, source: TextView) {
        target.setTextSize(TypedValue.COMPLEX_UNIT_PX, source.textSize)
        target.typeface = source.typeface
        target.paint.isFakeBoldText = source.paint.isFakeBoldText
        target.letterSpacing = source.letterSpacing
    }
}
