/*
 * Shows one club as a bottom sheet where a signed-in user can join or leave it, open its chat,
 * browse its popularity list and share a poster with a QR code. The companion starters pass the
 * club as a serialized object, a plain id or a share hash. initView then calls loadClub, which
 * resolves the id, fetches details and the user's clubs, and may auto-join through an inviter.
 * Membership is judged only by interestList, and the revision counter discards stale club-list
 * responses that arrive after a local join or leave. Sharing needs shareLink and the poster from
 * prepareShareImage first, and the sharing and shareRunning flags keep share jobs from
 * overlapping.
 */
package com.weldalin.pome.mvp.view.club

import account.SessionManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import chat.ChatLauncher
import com.google.gson.Gson
import com.weldalin.pome.R
import com.weldalin.pome.chat.usercenter.manager.ClubInfoManager
import com.weldalin.pome.databinding.ActivityShareInterestBinding
import com.weldalin.pome.kit.chatbridge.ClubLinkHelper
import com.weldalin.pome.kit.mob.ShareManager
import com.weldalin.pome.mvp.model.ToastHelper
import com.weldalin.pome.mvp.view.launcher.RouteLinkActivity
import com.weldalin.pome.mvp.view.zone.homepage.HomepageActivity
import com.weldalin.pome.network.dto.club.ClubInfo
import com.weldalin.pome.network.dto.club.ClubPopularityEntry
import com.weldalin.pome.util.ClipboardHelper
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.FileUtil
import drawable.DrawableFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.error.ApiResult
import java.util.ArrayList
import kotlin.coroutines.coroutineContext

class ShareClubActivity : ClubPageActivity() {

    companion object {
        /**
         * Opens the sheet for a club already in hand, so initView can draw it before loadClub
         * refreshes it. Callers that are not signed in are stopped by requireLogin.
         */
        fun startClub(context: Context, clubInfo: ClubInfo) {
            if (!SessionManager.requireLogin(context)) return
            val intent = Intent(context, ShareClubActivity::class.java)
                .putExtra("interest", clubInfo)
                .putExtra("club_id", clubInfo.id)
            // Android needs a new task when an Activity is started from a non-Activity context
            // such as an application context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            // The custom transition can only be applied through an Activity, so other contexts get
            // the default animation.
            if (context is Activity) {
                context.overridePendingTransition(R.anim.interest_activity_in, R.anim.base_activity_fade_out)
            }
        }

        /**
         * Only the id is passed, so nothing is drawn until loadClub fetches the details; a
         * non-numeric id makes loadClub close the sheet.
         */
        fun startClubById(context: Context, clubId: String) {
            if (!SessionManager.requireLogin(context)) return
            val intent = Intent(context, ShareClubActivity::class.java).putExtra("club_id", clubId)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.interest_activity_in, R.anim.base_activity_fade_out)
            }
        }

        /**
         * The "return_join_result" extra makes a successful join close the sheet right away, with
         * the club under "joined_club" in the result built by setActivityResult.
         */
        fun startClubForJoinResult(activity: Activity, clubInfo: ClubInfo, requestCode: Int) {
            if (!SessionManager.requireLogin(activity)) return
            val intent = Intent(activity, ShareClubActivity::class.java)
                .putExtra("interest", clubInfo)
                .putExtra("club_id", clubInfo.id)
                .putExtra("return_join_result", true)
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(R.anim.interest_activity_in, R.anim.base_activity_fade_out)
        }

        /**
         * The "return_chat_target" extra makes the chat button hand the club back under
         * "start_chat" rather than opening the chat itself.
         */
        fun startClubForChatTarget(activity: Activity, clubInfo: ClubInfo, requestCode: Int) {
            if (!SessionManager.requireLogin(activity)) return
            val intent = Intent(activity, ShareClubActivity::class.java)
                .putExtra("interest", clubInfo)
                .putExtra("club_id", clubInfo.id)
                .putExtra("return_chat_target", true)
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(R.anim.interest_activity_in, R.anim.base_activity_fade_out)
        }

        /**
         * Entry point for shared links, and the only starter without a requireLogin check. Guests
         * are sent through RouteLinkActivity, while signed-in users open the sheet directly with
         * flags telling loadClub how to turn the hash into an id.
         */
        fun startClubFromHash(
            context: Context,
            clubHash: String,
            inviterCode: String?,
            inviterHash: String?,
            hashEncoded: Boolean
        ) {
            if (SessionManager.isGuest()) {
                // The inviter fields may be null and are serialized into the JSON as they are.
                val params = mapOf(
                    "club_id" to clubHash,
                    "user_code" to inviterCode,
                    "user_id" to inviterHash,
                    "hash_encoded" to hashEncoded
                )
                val uri = Uri.Builder()
                    .scheme("pome")
                    .authority("page")
                    .appendQueryParameter("name", "club_detail")
                    .appendQueryParameter("param", Gson().toJson(params))
                    .build()
                val intent = Intent(context, RouteLinkActivity::class.java).setData(uri)
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
                return
            }
            // The hash travels under "club_id"; "club_id_is_hash" stops loadClub from reading it
            // as a numeric id.
            val intent = Intent(context, ShareClubActivity::class.java)
                .putExtra("club_id", clubHash)
                .putExtra("club_id_is_hash", true)
                .putExtra("club_hash_encoded", hashEncoded)
                .putExtra("inviter_code", inviterCode)
                .putExtra("inviter_hash", inviterHash)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.interest_activity_in, R.anim.base_activity_fade_out)
            }
        }
    }

    /**
     * Lazy, so the layout is inflated the first time any member touches binding, whichever of
     * initContentView or initView does so first.
     */
    private val binding by lazy { ActivityShareInterestBinding.inflate(layoutInflater) }
    private val clubManager = ClubInfoManager.getInstance()
    private val shareTargetAdapter = ShareTargetAdapter()
    private val popularAdapter = ClubPopularAdapter()
    /**
     * The user's joined clubs. It decides isJoined, feeds canAddClub's limit and is returned to
     * the caller on finish.
     */
    private var interestList = ArrayList<ClubInfo>()
    private var clubInfo: ClubInfo? = null
    /**
     * Blank until prepareShareImage succeeds; startShare reads a blank value as "poster not
     * ready".
     */
    private var shareLink = ""
    /**
     * True while a poster bitmap is being saved or shared, from launch until the job's finally
     * block.
     */
    private var sharing = false
    private var shareJob: Job? = null
    /**
     * Set only while waiting on a third-party share, so shareTo cancels only that kind of job.
     */
    private var shareRunning = false
    /**
     * Holds the argument for the next togglePanel call rather than the current state. It starts
     * true, so the first tap expands the list.
     */
    private var panelExpanded = true
    /**
     * While true, both buttons are disabled and joinOrExitClub ignores taps.
     */
    private var joining = false
    /**
     * Stops a second invite acceptance once one has succeeded in this activity.
     */
    private var joinedByInvite = false
    private var chatTargetClub: ClubInfo? = null
    private var joinedClub: ClubInfo? = null
    private var loadJob: Job? = null
    /**
     * Raised on every local join or leave. Club-list requests compare it with the value they
     * captured at start and drop their result if it changed.
     */
    private var revision = 0L

    /**
     * Runs from initView and again on every theme change. It re-reads all colors from resources,
     * so the same code serves light and dark themes.
     */
    private fun applyThemeColors() {
        val backgroundColor = ContextCompat.getColor(this, R.color.dialog_background)
        val panelColor = ContextCompat.getColor(this, R.color.device_card_background)
        val primaryTextColor = ContextCompat.getColor(this, R.color.text_primary)
        val secondaryTextColor = ContextCompat.getColor(this, R.color.text_secondary)
        binding.root.setBackgroundColor(Color.TRANSPARENT)
        binding.layoutContent.setBackgroundResource(R.drawable.bg_choose_interest)
        binding.layoutShareTargets.setBackgroundResource(R.drawable.bg_share_target_panel)
        binding.tvClubName.setTextColor(primaryTextColor)
        binding.tvClubMeta.setTextColor(secondaryTextColor)
        binding.ivClubBadge.imageTintList = ColorStateList.valueOf(primaryTextColor)
        binding.ivToggle.imageTintList = ColorStateList.valueOf(primaryTextColor)
        binding.rvShareTargets.setBackgroundColor(backgroundColor)
        binding.rvPopular.setBackgroundColor(backgroundColor)
        binding.cardClose.setCardBackgroundColor(panelColor)
        binding.tvHeader.setTextColor(primaryTextColor)
        ContextCompat.getColorStateList(this, R.color.text_tertiary)?.let {
            binding.tvHint.setTextColor(it)
        }
        window.navigationBarColor = backgroundColor
        // Rebinds every visible row so its items pick up the new colors.
        popularAdapter.notifyDataSetChanged()
        refreshJoinButtons()
    }

    /**
     * Bumps the member count optimistically, taking the larger of the local count plus one and the
     * server count, with a floor of one. For example, local 5 and server 3 give 6, and local 0
     * with no server count gives 1.
     */
    private fun addJoinedClub(info: ClubInfo, num: Int = 0) {
        updateClubInList(info.copy(num = maxOf(1, maxOf(info.num + 1, num))), add = true)
    }

    private fun removeLeftClub(info: ClubInfo) {
        // Never goes below zero: a count of 0 stays 0.
        updateClubInList(info.copy(num = maxOf(0, info.num - 1)), add = false)
    }

    /**
     * Removes any entry with the same id before adding, so a club never appears twice. The
     * displayed club is replaced too, so the header shows the new count.
     */
    private fun updateClubInList(info: ClubInfo, add: Boolean) {
        revision++
        interestList.removeAll { it.id == info.id }
        if (add) {
            interestList.add(info)
        }
        if (clubInfo?.id == info.id) {
            clubInfo = info
        }
        bindClubInfo()
    }

    /**
     * Caps membership at 10 clubs: with 9 the add goes ahead, with 10 a toast is shown and false
     * is returned.
     */
    private fun canAddClub(): Boolean {
        if (interestList.size < 10) return true
        ToastHelper.showToast(this, "最多只能添加10个俱乐部")
        return false
    }

    /**
     * Called from finish, so every exit returns the current list. The chat target and joined club
     * are added only when this session set them.
     */
    private fun setActivityResult() {
        val intent = Intent().putExtra("interest_list", interestList)
        chatTargetClub?.let { intent.putExtra("start_chat", it) }
        joinedClub?.let { intent.putExtra("joined_club", it) }
        setResult(RESULT_OK, intent)
    }

    private fun bindClubInfo() {
        val info = clubInfo ?: return
        binding.tvClubName.text = info.interestName
        // A club counts as official if it is verified or its interestType is "3"; that choice sets
        // both the badge and the label.
        val official = info.isVerified || info.interestType == "3"
        binding.ivClubBadge.setImageResource(if (official) R.drawable.ic_launcher_sm else R.drawable.ic_launcher_sm_secondary)
        binding.tvClubMeta.text = "${if (official) "官方认证俱乐部" else "普通俱乐部"} · ${formatMemberCount(info.num)}人"
        binding.posterView.setContent(info.interestName, info.num, info.description)
        refreshJoinButtons()
    }

    /**
     * Caps the shown count: 9999 prints as is, 10000 shows "9999+".
     */
    private fun formatMemberCount(size: Int): String {
        return if (size > 9999) "9999+" else size.toString()
    }

    /**
     * Gives the full window height on API 30 and later, and the real display height before that,
     * so the sheet can cover the whole screen height.
     */
    private fun getWindowHeight(): Int {
        val windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.bounds.height()
        } else {
            val metrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getRealMetrics(metrics)
            metrics.heightPixels
        }
    }

    /**
     * Returns true when an invite took over the join, whether it succeeded, failed or was aborted;
     * the caller then skips the plain join. Returns false when no invite applies: the user has
     * already joined, there is no inviter, or the inviter is the user.
     */
    private suspend fun handleInvitationIfNeeded(): Boolean {
        if (joinedByInvite || isJoined()) return false
        // A plain inviter code wins; the hash is decoded only when no code is present.
        var inviterCode = intent.getStringExtra("inviter_code")?.takeIf { !it.isBlank() }
        if (inviterCode == null) {
            val inviterHash = intent.getStringExtra("inviter_hash")?.takeIf { !it.isBlank() }
            if (inviterHash != null) {
                val decoded = clubManager.convertShareId("decode", inviterHash)
                // A decode that fails or returns no code ends handling with true, so the caller
                // does not silently fall back to a plain join.
                inviterCode = (decoded as? ClubInfoManager.MembershipResult.Success<*>)?.data as String?
                if (inviterCode.isNullOrBlank()) {
                    ToastHelper.showToast(this, "邀请信息加载失败，请点击加入重试")
                    return true
                }
            }
        }
        if (inviterCode.isNullOrBlank() || inviterCode == account) return false
        val info = clubInfo ?: return false
        // If the session has ended or the club limit is reached, handling stops without touching
        // the server.
        if (!isSessionValid()) return true
        if (!canAddClub()) return true
        joining = true
        refreshJoinButtons()
        when (val result = clubManager.acceptInvite(info.id, inviterCode)) {
            is ClubInfoManager.MembershipResult.Success<*> -> {
                // The activity may have been destroyed while the request ran; stopping here keeps
                // the UI from being updated after teardown.
                coroutineContext.ensureActive()
                if (!isSessionValid()) return true
                joinedByInvite = true
                joining = false
                addJoinedClub(info)
                ToastHelper.showToast(this, "加入成功")
                // Refreshes from the server to confirm the optimistic list update made by
                // addJoinedClub.
                requestMyClubs()
            }
            is ClubInfoManager.MembershipResult.Failure -> {
                joining = false
                ToastHelper.showToast(this, result.message)
                refreshJoinButtons()
            }
        }
        return true
    }

    /**
     * Switches the content area between the popularity list and the poster. Expanding slides the
     * list up 100px while it fades in, and collapsing reverses this.
     */
    private fun togglePanel(expand: Boolean) {
        if (expand) {
            binding.rvPopular.visibility = View.VISIBLE
            binding.posterView.visibility = View.GONE
            binding.rvPopular.alpha = 0f
            binding.rvPopular.translationY = 100f
            binding.rvPopular.animate().alpha(1f).translationY(0f).setDuration(300L)
                .setInterpolator(AccelerateDecelerateInterpolator()).start()
        } else {
            binding.rvPopular.animate().alpha(0f).translationY(100f).setDuration(300L)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .withEndAction {
                    binding.rvPopular.visibility = View.GONE
                    binding.posterView.visibility = View.VISIBLE
                }
                .start()
        }
        binding.ivToggle.animate().rotation(if (expand) 180f else 0f).setDuration(300L)
            .setInterpolator(LinearInterpolator()).start()
        // Stores the opposite of the request, so the next tap undoes this one.
        panelExpanded = !expand
    }

    override fun finish() {
        // The result has to be set before super.finish so the caller receives it.
        setActivityResult()
        super.finish()
        overridePendingTransition(R.anim.base_activity_in, R.anim.interest_activity_out)
    }

    override fun onThemeChanged(dark: Boolean) {
        super.onThemeChanged(dark)
        applyThemeColors()
    }

    private fun setupClubList() {
        binding.rvPopular.layoutManager = LinearLayoutManager(this)
        binding.rvPopular.adapter = popularAdapter
        // Only taps on the child view with id 2131363742 open the popular user's homepage; rows
        // with a missing or blank userId are ignored.
        popularAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == 2131363742) {
                val entry: ClubPopularityEntry? = popularAdapter.data.getOrNull(position)
                val userId = entry?.userId?.takeIf { !it.isBlank() }
                if (userId != null) {
                    HomepageActivity.start(this, userId)
                }
            }
        }
    }

    override fun initView() {
        // Null when started by id or hash. Drawing and poster building then wait for loadClub.
        clubInfo = intent.getSerializableExtra("interest") as? ClubInfo
        binding.cardClose.setOnClickListener { finish() }
        binding.cardJoin.setOnClickListener { joinOrExitClub() }
        binding.ivToggle.setOnClickListener { togglePanel(panelExpanded) }
        // Acts only once the user has joined. In chat-target mode it returns the club to the
        // caller; otherwise it closes only if the chat actually started.
        binding.btnChat.setOnClickListener {
            val info = clubInfo?.takeIf { isJoined() } ?: return@setOnClickListener
            if (intent.getBooleanExtra("return_chat_target", false)) {
                chatTargetClub = info
                finish()
            } else if (ChatLauncher.startClubChat(this, info)) {
                finish()
            }
        }
        initSwipeBack(4)
        setupClubList()
        setupShareTargets()
        applyThemeColors()
        if (clubInfo != null) {
            bindClubInfo()
            lifecycleScope.launch {
                prepareShareImage()
            }
        }
        // Runs even when a club was passed in, so details and membership are always refreshed from
        // the server.
        loadClub()
    }

    /**
     * Gets the share hash, from the club or by encoding its id, then builds the link and QR
     * poster. Any failure leaves shareLink blank, so startShare will try again later.
     */
    private suspend fun prepareShareImage() {
        val info = clubInfo ?: return
        val hashId = info.hashId?.takeIf { !it.isBlank() }
            ?: (clubManager.convertShareId("encode", info.id) as? ClubInfoManager.MembershipResult.Success<*>)?.data as String?
        if (hashId.isNullOrBlank()) {
            ToastHelper.showToast(this, "分享链接加载失败")
            return
        }
        val link = ClubLinkHelper.buildClubLink(hashId, account)
        val dark = ContextCompat.getColor(this, R.color.black)
        val light = ContextCompat.getColor(this, R.color.white)
        // coroutineScope lets work launched inside buildShareImages finish, or fail, before the
        // pair is read.
        val (qrCode, leaflet) = coroutineScope {
            buildShareImages(this@ShareClubActivity, link, dark, light)
        }
        coroutineContext.ensureActive()
        if (!isSessionValid()) return
        if (qrCode == null) {
            ToastHelper.showToast(this, "二维码生成失败，请重试")
            return
        }
        // loadClub may swap clubInfo while images are built. The poster and link are applied only
        // if it is still the same club.
        val current = clubInfo
        if (current != null && current.id == info.id) {
            binding.posterView.bind(
                current.interestName,
                current.num,
                current.description,
                SessionManager.currentAccount().userCode ?: "",
                qrCode,
                leaflet
            )
            shareLink = link
        }
    }

    private fun setupShareTargets() {
        // With no item animator, updateItems redraws the share icons in place.
        binding.rvShareTargets.itemAnimator = null
        binding.rvShareTargets.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvShareTargets.adapter = shareTargetAdapter
        // Each key below is the target string that shareTo and startShare switch on.
        shareTargetAdapter.clickListener = { target -> shareTo(target) }
        shareTargetAdapter.updateItems(
            this,
            listOf(
                "share_target_local" to R.drawable.ic_share_laptip,
                "share_target_qq" to R.drawable.ic_share_qq,
                "share_target_wx" to R.drawable.ic_share_wechat,
                "share_target_wb" to R.drawable.ic_share_weibo,
                "share_target_wx_timeline" to R.drawable.ic_share_circle_of_friends,
                "share_target_copy" to R.drawable.ic_share_other
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The transparent theme has to be set before super.onCreate so the window is created with
        // it.
        setTheme(R.style.ChooseInterestThemeTransparent)
        enableTransition()
        super.onCreate(savedInstanceState)
        configureWindow()
    }

    override fun onNewIntent(intent: Intent) {
        // setIntent is not called, so later reads of intent still see the extras of the launching
        // intent.
        super.onNewIntent(intent)
    }

    private fun configureWindow() {
        window.apply {
            decorView.setBackgroundColor(Color.TRANSPARENT)
            findViewById<View>(android.R.id.content)?.setBackgroundColor(Color.TRANSPARENT)
            // Full width and window height, anchored to the bottom, with layout flags that let
            // content draw behind the system bars.
            setLayout(
                resources.displayMetrics.widthPixels,
                getWindowHeight()
            )
            setGravity(Gravity.BOTTOM)
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            navigationBarColor = ContextCompat.getColor(this@ShareClubActivity, R.color.dialog_background)
        }
    }

    /**
     * Membership is only whether the shown club's id is in interestList; with no club loaded, it
     * is false.
     */
    private fun isJoined(): Boolean {
        val id = clubInfo?.id ?: return false
        return interestList.any { it.id == id }
    }

    /**
     * Works as a toggle. A joined user gets a leave confirmation whose callbacks either finish the
     * sheet or remove the club and reload the list. Otherwise a pending invite is tried first, and
     * a plain join is sent only when the invite does not apply.
     */
    private fun joinOrExitClub() {
        val info = clubInfo ?: return
        if (joining) return
        if (isJoined()) {
            ClubActions.confirmLeave(this, info, { finish() }, {
                removeLeftClub(info)
                requestMyClubs()
            })
            return
        }
        if (!canAddClub()) return
        // Set before the coroutine starts, so a second tap during the request is ignored.
        joining = true
        refreshJoinButtons()
        lifecycleScope.launch {
            if (handleInvitationIfNeeded()) {
                joining = false
                refreshJoinButtons()
                return@launch
            }
            when (val result = clubManager.joinClub(info.id)) {
                is ClubInfoManager.MembershipResult.Success<*> -> {
                    if (!isSessionValid()) return@launch
                    joining = false
                    // The server's count from the response feeds addJoinedClub, which keeps the
                    // larger of it and the local count plus one.
                    addJoinedClub(info, (result.data as ClubInfo).num)
                    ToastHelper.showToast(this@ShareClubActivity, "加入成功")
                    if (intent.getBooleanExtra("return_join_result", false)) {
                        joinedClub = clubInfo
                        finish()
                    } else {
                        requestMyClubs()
                    }
                }
                is ClubInfoManager.MembershipResult.Failure -> {
                    joining = false
                    ToastHelper.showToast(this@ShareClubActivity, result.message)
                    refreshJoinButtons()
                }
            }
        }
    }

    /**
     * Cancels any earlier load, so only one load can fill the fields. The buttons stay disabled
     * until membership is known.
     */
    private fun loadClub() {
        loadJob?.cancel()
        joining = true
        refreshJoinButtons()
        // Captured before any request is sent. A join or leave made while loading stops the
        // fetched list from overwriting the local one.
        val currentRevision = revision
        loadJob = lifecycleScope.launch {
            val rawId = intent.getStringExtra("club_id") ?: ""
            // An id from a passed-in club wins. Otherwise a hash is decoded when it is marked
            // encoded, or resolved on the server when it is not.
            val clubId: String? = clubInfo?.id
                ?: if (intent.getBooleanExtra("club_id_is_hash", false)) {
                    if (intent.getBooleanExtra("club_hash_encoded", false)) {
                        (clubManager.convertShareId("decode", rawId) as? ClubInfoManager.MembershipResult.Success<*>)?.data as String?
                    } else {
                        clubManager.resolveClubId(rawId)
                    }
                } else {
                    // A plain club id must be numeric
                    rawId.takeIf { it.toLongOrNull() != null }
                }
            if (clubId == null) {
                ToastHelper.showToast(this@ShareClubActivity, "俱乐部链接无效")
                finish()
                return@launch
            }
            // All three requests run at once, but only details and membership are awaited before
            // the UI is bound. The popularity list is awaited after the buttons are enabled, so it
            // does not hold them up.
            val detailDeferred = async { clubManager.getClubInfo(clubId, true) }
            val clubsDeferred = async { clubRequest { clubApi.getMyClubs() } }
            val popularDeferred = async { clubRequest { clubApi.getClubPopularityTopList(clubId) } }
            val detail = detailDeferred.await()
            val clubs = clubsDeferred.await()
            coroutineContext.ensureActive()
            if (!isSessionValid()) return@launch
            // With no details there is nothing to show, so the sheet closes.
            if (detail == null) {
                ToastHelper.showToast(this@ShareClubActivity, "俱乐部加载失败")
                finish()
                return@launch
            }
            clubInfo = detail
            if (clubs is ApiResult.Success<*>) {
                if (currentRevision == revision) {
                    interestList = ArrayList(clubs.data as Collection<ClubInfo>)
                }
            } else {
                // A failed club-list request keeps the previous list, and only an error toast is
                // shown.
                ToastHelper.showToast(this@ShareClubActivity, clubs.toErrorMessage())
            }
            bindClubInfo()
            // Launched on its own so building the poster does not delay the invite join below.
            lifecycleScope.launch {
                prepareShareImage()
            }
            // Joins through a shared invite link automatically as soon as the club is known; the
            // return value does not matter here.
            handleInvitationIfNeeded()
            joining = false
            refreshJoinButtons()
            val popular = popularDeferred.await()
            if (popular is ApiResult.Success<*>) {
                lifecycleScope.launch {
                    loadPopularUsers(popular.data as List<*>)
                }
            } else {
                ToastHelper.showToast(this@ShareClubActivity, popular.toErrorMessage())
            }
        }
    }

    /**
     * filterIsInstance drops any element that is not a ClubPopularityEntry before the list reaches
     * the adapter.
     */
    private suspend fun loadPopularUsers(list: List<*>) {
        val data = withContext(Dispatchers.IO) { list.filterIsInstance<ClubPopularityEntry>() }
        coroutineContext.ensureActive()
        if (isSessionValid()) {
            popularAdapter.setNewData(data.toMutableList())
        }
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        // Touching binding here inflates the layout before initView uses it.
        setContentRoot(binding.root, 0)
    }

    /**
     * Recomputes both buttons from membership and the joining flag. It has to run after any change
     * to either one.
     */
    private fun refreshJoinButtons() {
        val joined = isJoined()
        val accentColor = ContextCompat.getColor(this, R.color.pome_accent)
        // Alpha 64 of 255 gives a faded version of the accent for the disabled chat button.
        val disabledColor = ColorUtils.setAlphaComponent(accentColor, 64)
        binding.btnChat.isEnabled = joined && !joining
        binding.btnChat.isClickable = joined && !joining
        binding.btnChat.background = DrawableFactory.createRoundRect(
            Dimens.dp(18f),
            if (binding.btnChat.isEnabled) accentColor else disabledColor
        )
        binding.btnChat.setTextColor(
            ContextCompat.getColor(this, if (binding.btnChat.isEnabled) R.color.white else R.color.club_chat_disabled_text)
        )
        // The join button stays enabled for joined users too, because the same button then leaves
        // the club.
        binding.cardJoin.isEnabled = clubInfo != null && !joining
        binding.cardJoin.setCardBackgroundColor(
            if (joined) ContextCompat.getColor(this, R.color.device_card_background) else accentColor
        )
        binding.tvJoin.text = if (joined) "退出俱乐部" else "加入俱乐部"
        binding.tvJoin.setTextColor(
            ContextCompat.getColor(this, if (joined) R.color.text_primary else R.color.white)
        )
    }

    /**
     * Reloads the joined list after a membership change. The response is dropped if the session
     * ended or another local change bumped the revision in the meantime.
     */
    private fun requestMyClubs() {
        val currentRevision = revision
        lifecycleScope.launch {
            val result = clubRequest { clubApi.getMyClubs() }
            if (result is ApiResult.Success<*>) {
                if (!isSessionValid() || currentRevision != revision) return@launch
                interestList = ArrayList(result.data as Collection<ClubInfo>)
                bindClubInfo()
            } else {
                // Failures show a toast whether or not the response is still current.
                ToastHelper.showToast(this@ShareClubActivity, result.toErrorMessage())
            }
        }
    }

    /**
     * Runs in a coroutine so cancelAndJoin can wait for the old job's finally block, which clears
     * sharing before startShare checks it.
     */
    private fun shareTo(target: String) {
        lifecycleScope.launch {
            // A share still waiting on a third-party app is cancelled before the next one starts
            if (shareRunning) {
                shareJob?.cancelAndJoin()
            }
            startShare(target)
        }
    }

    /**
     * Runs only when the poster link is ready and no other share job is running. Copying goes
     * straight to the clipboard; other targets render the poster, save it to cache and then save
     * it to the gallery or hand it to ShareManager.
     */
    private fun startShare(target: String) {
        if (!sharing && !shareLink.isBlank()) {
            if (target == "share_target_copy") {
                ClipboardHelper.copy(shareLink)
                ToastHelper.showToast(this, "复制成功")
                return
            }
            // The bitmap is taken on the main thread before launching and recycled in finally,
            // whatever the outcome.
            val bitmap = binding.posterView.createPosterBitmap()
            sharing = true
            shareJob = lifecycleScope.launch {
                try {
                    val file = withContext(Dispatchers.IO) { FileUtil.saveBitmapToCache(bitmap) }
                    if (!isSessionValid()) return@launch
                    val code: Int = if (target == "share_target_local") {
                        withContext(Dispatchers.IO) { FileUtil.saveImageToGallery(this@ShareClubActivity, file) }
                    } else {
                        shareRunning = true
                        // qq maps to 1, wx to 3 and wb to 5; wx_timeline and any unknown target
                        // get 4.
                        val platform = when (target) {
                            "share_target_qq" -> 1
                            "share_target_wx" -> 3
                            "share_target_wb" -> 5
                            else -> 4
                        }
                        ShareManager.shareImage(platform, file.absolutePath)
                    }
                    if (isSessionValid()) {
                        // Maps the result code: positive means saved or shared, negative means
                        // cancelled, and zero means failed.
                        val message = when {
                            code > 0 && target == "share_target_local" -> "保存成功"
                            code > 0 -> "分享成功"
                            code < 0 -> "分享取消"
                            else -> "操作失败，请重试"
                        }
                        ToastHelper.showToast(this@ShareClubActivity, message)
                    }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown, so a share cancelled by shareTo shows no failure
                    // toast, while finally still clears the flags.
                    throw e
                } catch (e: Exception) {
                    if (isSessionValid()) {
                        ToastHelper.showToast(this@ShareClubActivity, "操作失败，请重试")
                    }
                } finally {
                    shareRunning = false
                    sharing = false
                    bitmap.recycle()
                }
            }
            return
        }
        // Either a job is already running, or the link is still blank, in which case poster
        // building starts again so a later tap can succeed.
        if (sharing) {
            ToastHelper.showToast(this, "正在处理图片，请稍后重试")
        } else {
            lifecycleScope.launch {
                prepareShareImage()
            }
            ToastHelper.showToast(this, "正在准备分享，请稍后重试")
        }
    }
}
