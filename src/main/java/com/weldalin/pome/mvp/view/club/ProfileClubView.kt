/*
 * Shows a user's clubs as wrapping tags, loaded in a coroutine tied to a lifecycle owner and
 * rebuilt on bind, on the owner's resume and on theme change. bind stores the target code and
 * display flags, moves the lifecycle observer to the new owner and decides whether cached
 * interests can stay; reload starts the request; rebuildViews turns the interests list into tag
 * views plus an optional add button. A shared loadTicket counter is bumped by bind on change, by
 * each reload and on detach, so a finished request can tell whether its result is still wanted.
 */
package com.weldalin.pome.mvp.view.club

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.weldalin.pome.R
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.kit.theme.ThemeManager.ThemeListener
import com.weldalin.pome.network.dto.club.ClubInfo
import com.weldalin.pome.util.dp
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import network.error.ApiResult
import account.SessionManager
import drawable.DrawableFactory

/**
 * 兴趣部以标签样式展示
 */
class ProfileClubView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs), ThemeListener {
    /**
     * The divider drawable applies in both directions, so one drawable spaces tags within a row
     * and between wrapped rows, and SHOW_DIVIDER_MIDDLE puts it only between items, not at the
     * edges.
     */
    private val interestContainer = FlexboxLayout(context).apply {
        flexWrap = FlexWrap.WRAP
        val dividerSize = dp(6f).toFloat()
        dividerDrawable = DrawableFactory.createCornered(dividerSize, dividerSize)
        setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE)
    }
    private var targetCode = ""
    private var showAddButton = false
    private var hideInterests = true
    private var interests: List<ClubInfo> = emptyList()

    /**
     * A coroutine captures this value at launch and drops its result if the value has moved on
     * since.
     */
    private var loadTicket = 0L
    private var reloadJob: Job? = null
    private var owner: LifecycleOwner? = null
    /**
     * Held as a single instance so that bind and onDetachedFromWindow can remove the same
     * reference they added.
     */
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        // 页面恢复时重新加载
        if (event == Lifecycle.Event.ON_RESUME) reload()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with removeListener in onDetachedFromWindow, so theme callbacks only arrive while
        // attached.
        ThemeManager.addListener(this)
    }

    override fun onDetachedFromWindow() {
        // 更换 ticket 并取消 reload, 同时移除 Owner 中的监听
        loadTicket++
        reloadJob?.cancel()

        // With owner cleared, later resume events and reload calls do nothing until bind supplies
        // an owner again.
        owner?.lifecycle?.removeObserver(lifecycleObserver)
        owner = null

        ThemeManager.removeListener(this)
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 限制标签的最大宽度
        val limitedWidth = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            Integer.MAX_VALUE
        } else {
            // Example: an EXACTLY spec of 360px with 16dp side padding at density 2 (32px each
            // side) caps tags at 296px, so long names ellipsize; a negative remainder is clamped
            // to 0.
            val width = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
            width.coerceAtLeast(0)
        }
        // Only TextView children get the cap, so the icon-only add button keeps its fixed 28dp
        // size; the equality check skips setMaxWidth, which would request another layout pass.
        for (index in 0 until interestContainer.childCount) {
            val tagView = interestContainer.getChildAt(index) as? TextView
            if (tagView != null && tagView.maxWidth != limitedWidth) {
                tagView.maxWidth = limitedWidth
            }
        }

        // Caps are set before super.onMeasure so that the flexbox measures with the current width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }


    // ///////////////////////////////////////////////////////////////////////
    // Action
    // ///////////////////////////////////////////////////////////////////////

    fun bind(code: String, showAddButton: Boolean, hideInterests: Boolean, lifecycleOwner: LifecycleOwner) {
        // Compared by identity, so rebinding with the same owner does not register the observer
        // twice.
        if (owner !== lifecycleOwner) {
            owner?.lifecycle?.removeObserver(lifecycleObserver)
            owner = lifecycleOwner
            lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        }

        // 属性变化时更新 view
        // 这里做清空处理, 防止混淆对 targetCode 的感知
        // 如果 code 及显示参数均相同, 则不进行清空状态
        val changed = !(targetCode == code
                && this.showAddButton == showAddButton
                && this.hideInterests == hideInterests)
        targetCode = code
        this.showAddButton = showAddButton
        this.hideInterests = hideInterests
        // Emptying the cache and bumping the ticket keeps a request still running for the old code
        // or flags from writing its result.
        if (changed) {
            interests = emptyList()
            loadTicket++
            reloadJob?.cancel()
        }
        // Runs before reload so the new flags show at once; with no add button and an empty list
        // the view is GONE until data arrives.
        rebuildViews()

        // 避免频繁刷新, 参数发生变化或者没有缓存时才主动发起刷新, 否则使用缓存数据
        if (changed || interests.isEmpty()) reload()
    }

    /**
     * Returns early, leaving the current views untouched, when there is no owner to scope the
     * request, interests are hidden, the code is blank or the session is a guest.
     */
    private fun reload() {
        val lifecycleOwner = owner ?: return
        if (hideInterests) return
        if (targetCode.isBlank()) return
        if (SessionManager.isGuest()) return

        reloadJob?.cancel()
        // 每次刷新都使用新的 ticket
        val ticket = ++loadTicket
        // Viewer and target are captured before launching so the checks after the request compare
        // against the state at launch time.
        val viewer = SessionManager.currentUserId()
        val target = targetCode
        reloadJob = lifecycleOwner.lifecycleScope.launch {
            val result = clubRequest {
                // With showAddButton set, the own-clubs call is made and target is not used.
                if (showAddButton) clubApi.getMyClubs() else clubApi.getUserClubs(target)
            }
            if (ticket != loadTicket) return@launch // 判断 ticket 是否变换, 即意味着 Owner 变化或者绑定信息发生变化
            if (viewer != SessionManager.currentUserId()) return@launch // 判断用户是否切换
            if (target != targetCode) return@launch // 判断查看用户是否切换
            if (hideInterests) return@launch // 判断是否需要隐藏

            // On failure interests keep their previous value, possibly empty, but the views are
            // still rebuilt.
            if (result is ApiResult.Success) {
                // Keeps the first item for each id, e.g. ids [a, b, a] become [a, b].
                interests = result.data.distinctBy { it.id }
            }
            // 在主线程直接调用
            rebuildViews()
        }
    }

    private fun rebuildViews() {
        // Always starts from an empty container. Only a visible add button keeps the view shown
        // when the list is empty.
        interestContainer.removeAllViews()

        // 隐藏时直接返回, 不创建任何子 View
        visibility = if (hideInterests || (!showAddButton && interests.isEmpty())) {
            View.GONE
        } else {
            View.VISIBLE
        }
        if (hideInterests) return

        for (clubInfo in interests) {
            val tagView = createTagView(clubInfo.interestName)
            // The official icon is shown when isVerified is true or interestType equals "1".
            if (clubInfo.isVerified || clubInfo.interestType == "1") {
                tagView.setCompoundDrawables(loadIcon(R.drawable.profile_club_official), null, null, null)
                tagView.compoundDrawablePadding = dp(4f)
            }
            tagView.setOnClickListener { ShareClubActivity.startClub(context, clubInfo) }
            interestContainer.addView(tagView)
        }
        // The add button always comes last, after every tag.
        if (showAddButton) interestContainer.addView(createAddButton())
    }

    /**
     * Tags have a fixed 28dp height and a single ellipsized line, and flexShrink 0 keeps flexbox
     * from squeezing them; their width is capped in onMeasure.
     */
    private fun createTagView(s: String) = TextView(context).apply {
        text = s
        textSize = 12f
        typeface = Typeface.create(Typeface.DEFAULT, 600, false)
        setTextColor(ContextCompat.getColor(context, R.color.white))
        includeFontPadding = false
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.CENTER_VERTICAL
        minWidth = dp(28f)
        setPadding(dp(10f), 0, dp(10f), 0)
        background = createTagBackground()
        layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(28f)).apply {
            flexShrink = 0f
        }
    }

    /**
     * With no interests the button is a labelled tag; otherwise it is a 28dp icon square. Both
     * share the description and click handler set below.
     */
    private fun createAddButton(): View {
        return if (interests.isEmpty()) {
            createTagView("俱乐部").apply {
                setCompoundDrawables(loadIcon(R.drawable.profile_club_add), null, null, null)
                compoundDrawablePadding = dp(4f)
            }
        } else {
            ImageView(context).apply {
                setImageDrawable(loadIcon(R.drawable.profile_club_add))
                scaleType = ImageView.ScaleType.FIT_CENTER
                val padding = dp(6f)
                setPadding(padding, padding, padding, padding)
                background = createTagBackground()
                layoutParams = FlexboxLayout.LayoutParams(dp(28f), dp(28f)).apply {
                    flexShrink = 0f
                }
            }
        }.apply {
            contentDescription = "添加俱乐部"
            setOnClickListener { SearchInterestActivity.start(context) }
        }
    }



    // ///////////////////////////////////////////////////////////////////////
    // Event
    // ///////////////////////////////////////////////////////////////////////

    override fun onThemeChanged(nightMode: Boolean) {
        // 主题变化时重建标签
        rebuildViews()
    }



    // ///////////////////////////////////////////////////////////////////////
    // 以下为 Utils 方法
    // ///////////////////////////////////////////////////////////////////////

    private fun loadIcon(@DrawableRes res: Int): Drawable {
        // 与 TextView 中文字颜色保持一致
        return requireNotNull(ContextCompat.getDrawable(context, res)).mutate().apply {
            setTint(ContextCompat.getColor(context, R.color.white))
            val size = dp(16f)
            // Bounds are needed because setCompoundDrawables, unlike the intrinsic-bounds variant,
            // draws with the drawable's own bounds.
            setBounds(0, 0, size, size)
        }
    }

    private fun createTagBackground(): Drawable {
        // Black at alpha 128 of 255, so about half-transparent over whatever lies behind.
        return DrawableFactory.createSolidWithColor(dp(14f), ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.black), 128))
    }

    /**
     * Runs after all property initializers above, so interestContainer already exists when added.
     */
    init {
        orientation = VERTICAL
        setPadding(dp(16f), dp(10f), dp(16f), 0)
        setBackgroundColor(Color.TRANSPARENT)

        addView(interestContainer, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }
}
