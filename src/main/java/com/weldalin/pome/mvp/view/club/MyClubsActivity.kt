/*
 * Presents the user's joined clubs as a bottom panel holding a grid of tiles, plus an extra tile
 * for adding one. loadClubs fills clubs from the server, ensureAddPlaceholder appends the add tile
 * while fewer than ten entries exist, and renderMineTags rebuilds the grid from that list. Each
 * change to clubs is followed by those two calls. The add tile opens SearchInterestActivity and a
 * club tile opens ShareClubActivity, with both results handled in onActivityResult, and finishing
 * returns the real clubs to the caller.
 */
package com.weldalin.pome.mvp.view.club

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import app.chat.support.MainPageJumpManager
import account.SessionManager
import com.weldalin.pome.R
import com.weldalin.pome.base.ext.getScreenHeight
import com.weldalin.pome.base.ext.getScreenWidth
import com.weldalin.pome.base.ext.getStatusBarHeight
import com.weldalin.pome.databinding.IntroSelfLayoutBinding
import com.weldalin.pome.mvp.model.ToastHelper
import com.weldalin.pome.network.dto.club.ClubInfo
import network.error.ApiResult
import com.weldalin.pome.util.Dimens
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 我的兴趣圈
 */
class MyClubsActivity : ClubPageActivity() {

    companion object MyClubsLauncher {
        /**
         * Nothing starts when SessionManager.requireLogin returns false; a non-activity context
         * needs FLAG_ACTIVITY_NEW_TASK to start an activity.
         */
        fun start(context: Context) {
            if (!SessionManager.requireLogin(context)) return
            val intent = Intent(context, MyClubsActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.enter_none, R.anim.slide_right_out)
            }
        }

        /**
         * The add tile is a plain ClubInfo told apart only by this sentinel name, which
         * ensureAddPlaceholder also uses to build it.
         */
        private fun isAddPlaceholder(club: ClubInfo) = club.interestName == "add____\$%^"

        /**
         * Used when a picked club is added, to drop the add tile and any entry with the same id in
         * one pass.
         */
        private fun isAddOrSameClub(info: ClubInfo, club: ClubInfo): Boolean {
            return club.interestName == "add____\$%^" || club.id == info.id
        }

        private fun isSameClub(info: ClubInfo, club: ClubInfo): Boolean {
            return club.id == info.id
        }
    }

    private val binding by lazy { createBinding(this) }
    private val clubs = arrayListOf<ClubInfo>()
    /**
     * Set when a club tile opens the share screen, so onResume reloads the list once the user
     * comes back.
     */
    private var pendingShare = false
    /**
     * Kept so a new load can cancel the running one and onResume can skip a reload while one is
     * active.
     */
    private var loadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate, ahead of any view being built.
        setTheme(R.style.ComposePanelActivity)
        enableTransition() // 动画过渡
        super.onCreate(savedInstanceState)
    }

    override fun onContentCreated(savedInstanceState: Bundle?) {
        setContentViewWithBackground(binding.root, 0)
        setupWindow()
    }

    override fun initView() {
        binding.thirdTextView.setOnClickListener(this::onBackClick)
        initSwipeBack(4)
        initAdapter()
        applyTheme()
        loadClubs()
    }

    override fun onResume() {
        super.onResume()
        // If a load is still running, the flag stays set and the reload happens on a later resume
        // instead.
        if (pendingShare && loadJob?.isActive != true) {
            pendingShare = false
            loadClubs()
        }
    }

    private fun initAdapter() {
        // The grid width is unknown until layout, so this listener re-renders once the real width
        // arrives.
        binding.mineTagLay.addOnLayoutChangeListener(this::onTagLayoutChange)
        renderMineTags()
    }

    override fun onThemeChanged(isDark: Boolean) {
        super.onThemeChanged(isDark)
        applyTheme()
    }

    private fun applyTheme() {
        val textColor = ContextCompat.getColor(this, R.color.dark_FFD409)
        binding.linearLayout.setBackgroundResource(R.drawable.bg_dialog_panel)
        binding.thirdTextView.setTextColor(textColor)
        binding.secondTextView.setTextColor(textColor)
        binding.firstTextView.setTextColor(ContextCompat.getColor(this, R.color.dark_F0F0F0))
        window.navigationBarColor = ContextCompat.getColor(this, R.color.bg_primary)
        renderMineTags() // 刷新标签颜色
    }

    private fun loadClubs() {
        // Cancelling the earlier job first leaves loadJob holding only the latest load, which
        // onResume checks.
        val previousJob = loadJob
        if (previousJob != null) previousJob.cancel()
        loadJob = lifecycleScope.launch {
            val result = clubRequest {
                clubApi.getMyClubs()
            }
            if (result is ApiResult.Success) {
                // If the session check fails, the result is ignored and the current tiles stay as
                // they are.
                if (!isSessionValid()) return@launch
                clubs.clear()
                val seen = HashSet<String>()
                // HashSet.add returns false for an id already seen, so only the first entry per id
                // is kept, e.g. ids a, b, a become a, b.
                val uniqueClubs = result.data.filter { seen.add(it.id) }
                clubs.addAll(uniqueClubs)
                ensureAddPlaceholder()
                renderMineTags()
            } else {
                // On failure clubs is left untouched and only an error toast appears.
                ToastHelper.showToast(this@MyClubsActivity, result.toErrorMessage())
            }
        }
    }

    private fun setupWindow() = binding.run {
        val screenH = this@MyClubsActivity.getScreenHeight()
        val statusH = this@MyClubsActivity.getStatusBarHeight()
        val linearLayoutH = screenH - statusH
        linearLayout.updateLayoutParams {
            height = linearLayoutH
        }
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Window height is the full display height, read from WindowMetrics on API 30 and later
        // and from the real display metrics before that.
        val dialogHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.bounds.height()
        } else {
            val dm = DisplayMetrics()
            @Suppress("deprecation")
            windowManager.defaultDisplay.getRealMetrics(dm)
            dm.heightPixels
        }

        // 窗口背景透明，以底部面板形式显示
        val window: Window = window
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        val contentView = window.findViewById<ViewGroup>(android.R.id.content)
        if (contentView != null) {
            contentView.setBackgroundColor(Color.TRANSPARENT)
        }
        // 设置大小
        window.setLayout(this@MyClubsActivity.getScreenWidth(), dialogHeight)
        window.setGravity(Gravity.BOTTOM)
        // 内容延伸到系统栏下方
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // 底部虚拟导航栏颜色
        window.navigationBarColor = ContextCompat.getColor(this@MyClubsActivity, R.color.bg_primary)
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun renderMineTags() {
        binding.run {
            val spacing = Dimens.dp(8f)
            // Before the first layout the grid width is 0, so the screen width minus 40dp is used
            // instead.
            val availableWidth = mineTagLay.width.takeIf { it > 0 }
                ?: (this@MyClubsActivity.getScreenWidth() - Dimens.dp(40f))
            // Columns are as many 106dp tiles plus spacing as fit, never fewer than 3; e.g. with
            // width 1000, spacing 24 and tile 318 px, 1024 / 342 gives 2, raised to 3.
            val columnCount = ((availableWidth + spacing) / (Dimens.dp(106f) + spacing)).coerceAtLeast(3)
            // The width left after the gaps is split equally, (1000 - 48) / 3 = 317, and the
            // height keeps a 212:158 ratio, 317 * 158 / 212 = 236.
            val itemWidth =
                ((availableWidth - spacing * (columnCount - 1)).coerceAtLeast(0)) / columnCount
            val itemHeight = itemWidth * 158 / 212
            val primaryColor = ContextCompat.getColor(this@MyClubsActivity, R.color.dark_FFD409)

            // The grid is rebuilt from scratch on each call, so clubs alone decides what is shown.
            mineTagLay.removeAllViews()
            mineTagLay.columnCount = columnCount
            clubs.forEachIndexed { index, club ->
                val isAdd = isAddPlaceholder(club)
                val layoutRes = if (isAdd) R.layout.item_my_club_add else R.layout.item_my_club
                val childView = layoutInflater.inflate(layoutRes, mineTagLay, false)
                childView.findViewById<FrameLayout>(R.id.frameLayout).updateLayoutParams {
                    width = itemWidth
                    height = itemHeight
                }
                if (!isAdd) {
                    // 根据 interestType 显示对应图标，并应用主题色
                    val iconView = childView.findViewById<ImageView>(R.id.iconImageView)
                    // Type "3" gets its own icon and every other type the venue icon, both tinted
                    // with the primary colour.
                    val iconHead = if (club.interestType == "3") R.drawable.club_headtag_ai_2
                                   else R.drawable.club_headtag_venue
                    iconView.setImageResource(iconHead)
                    iconView.imageTintList = ColorStateList.valueOf(primaryColor)

                    childView.findViewById<TextView>(R.id.nameTextView).text = club.interestName
                    // Counts above 9999 are capped, so 12000 shows as 9999+人.
                    val countText = if (club.num > 9999) "9999+" else club.num.toString()
                    childView.findViewById<TextView>(R.id.memberCountTextView).text = countText + "人"

                    val deleteButton = childView.findViewById<ImageButton>(R.id.deleteButton)
                    deleteButton.visibility = View.VISIBLE
                    deleteButton.contentDescription = "退出${club.interestName}俱乐部"
                    deleteButton.setOnClickListener { onQuitClick(club, it) }
                }
                childView.setOnClickListener { onClubClick(isAdd, club, it) }

                val layoutParams = GridLayout.LayoutParams().apply {
                    width = itemWidth
                    height = itemHeight
                    // Tiles fill rows left to right: with 3 columns index 4 lands in row 1, column
                    // 1, and the last column gets no right margin so rows end flush.
                    rowSpec = GridLayout.spec(index / columnCount)
                    columnSpec = GridLayout.spec(index % columnCount)
                    rightMargin = if (index % columnCount == columnCount - 1) 0 else spacing
                    bottomMargin = spacing
                }
                mineTagLay.addView(childView, layoutParams)
            }
        }
    }

    private fun onTagLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Only a width change re-renders, since rebuilding the tiles lays the grid out again and
        // calls back here.
        if (right - left != oldRight - oldLeft) {
            renderMineTags()
        }
    }

    private fun onQuitClick(info: ClubInfo, v: View) {
        quitClub(info)
    }

    private fun onClubClick(isAdd: Boolean, info: ClubInfo, v: View) {
        if (isAdd) {
            // Request code 2009 marks the search result and 2010 the share result in
            // onActivityResult.
            SearchInterestActivity.startForResult(this, 2009)
        } else {
            pendingShare = true
            ShareClubActivity.startClubForJoinResult(this, info, 2010)
        }
    }

    private fun ensureAddPlaceholder() {
        // The old tile is removed first so at most one add tile exists and it always sits last;
        // with 10 real clubs none is added.
        clubs.removeAll(::isAddPlaceholder)
        if (clubs.size < 10) {
            clubs.add(ClubInfo("add____\$%^"))
        }
    }

    private fun quitClub(info: ClubInfo) {
        // The local removal runs only inside the callback passed to ClubActions.confirmLeave.
        ClubActions.confirmLeave(this, info) { removeClub(info) }
    }

    private fun removeClub(info: ClubInfo) {
        clubs.removeAll { isSameClub(info, it) }
        ensureAddPlaceholder()
        renderMineTags()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored for both request codes.
        if (resultCode != RESULT_OK) return
        if (requestCode == 2010) {
            val startChat = data?.getSerializableExtra("start_chat") as? ClubInfo
            // This screen closes only when a club comes back under "start_chat" and
            // MainPageJumpManager.startClubChat returns true.
            if (startChat != null && MainPageJumpManager.startClubChat(this, startChat)) {
                finish()
            }
            return
        }
        if (requestCode != 2009) return
        val club = data?.getSerializableExtra("data") as? ClubInfo ?: return
        // The picked club replaces the add tile and any entry with the same id, then goes last
        // before the add tile returns; it shows at once, and loadClubs then refills the list from
        // the server.
        clubs.removeAll { isAddOrSameClub(club, it) }
        clubs.add(club)
        ensureAddPlaceholder()
        renderMineTags()
        loadClubs()
    }

    override fun finish() {
        // The result is set before super.finish, so the caller receives it on every exit, back tap
        // included.
        returnResult()
        super.finish()
        overridePendingTransition(R.anim.slide_right_in, R.anim.exit_none)
    }

    private fun returnResult() {
        // Copied into an ArrayList so the list can go into the Intent as a Serializable extra.
        val intent = Intent().putExtra("interestList", ArrayList(getRealClubs()))
        setResult(RESULT_OK, intent)
    }

    private fun getRealClubs(): List<ClubInfo> {
        return clubs.filterNot(::isAddPlaceholder)
    }

    private fun createBinding(activity: MyClubsActivity): IntroSelfLayoutBinding {
        return IntroSelfLayoutBinding.inflate(activity.layoutInflater)
    }

}
