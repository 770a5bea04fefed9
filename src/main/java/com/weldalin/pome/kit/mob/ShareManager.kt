/*
 * Sends content to social platforms chosen by an integer code: 1 QQ, 2 QZone, 3 WeChat chat, 4
 * WeChat Moments, 5 Sina Weibo, and 6 either the system share sheet or a clipboard copy. The
 * blocking methods attach a ShareSDK listener and wait through CallbackAwaiter, while the suspend
 * variants run on the main thread and resume once with 1 for completion, 0 for error and -1 for
 * cancel. The mailbox path builds a WeChat mini program request: it checks the session, renders a
 * thumbnail off the main thread (loadImageBytes to renderCard to compressJpeg), then on the main
 * thread checks again and records a transaction before sendReq. ShareSDK platform objects are
 * shared state: each share replaces the platform's listener, and the cancellable variants clear it
 * only while it is still their own.
 */
package com.weldalin.pome.kit.mob

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.os.Handler
import android.os.Looper

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.weldalin.pome.R
import com.weldalin.pome.data.dto.AppConfigDto
import com.weldalin.pome.mvp.model.AccountSession
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.model.MailboxMiniProgramShares
import com.weldalin.pome.util.ClipboardHelper
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import account.SessionManager
import app.init.AppInitializer
import callback.CallbackAwaiter
import image.ImageLoader2
import ui.util.Logger
import share.FileProviderUtil
import share.ShareIntentBuilder
import com.weldalin.pome.mvp.model.ToastUtil

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

import kotlin.coroutines.resume

object ShareManager {

    /**
     * Hands the outcome for a transaction id to MailboxMiniProgramShares; the ids come from
     * shareMailboxMiniProgramCancellable, which registers each one with beginTransaction and sets
     * it on its WeChat request.
     */
    @JvmStatic
    fun finishMailboxShare(transactionId: String?, success: Boolean) {
        MailboxMiniProgramShares.markSucceeded(transactionId, success)
    }

    /**
     * Builds the mini program thumbnail from the remote image at source.url, falling back to the
     * bundled share_cover drawable when the url is null, the loader returns null, rendering yields
     * no bytes or loading throws. Returns null only when the fallback can't be decoded or
     * compressed either. Its only caller runs it on Dispatchers.Default.
     */
    private fun loadImageBytes(source: ShareHelper.Source): ByteArray? {
        val url = source.url
        if (url != null) {
            try {
                val bitmap = ImageLoader2.loadBitmap(AppInitializer.applicationContext, url)
                if (bitmap != null) {
                    val bytes = renderCard(bitmap)
                    if (bytes != null) return bytes
                }
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation isn't caught by the broad catch below and
                // turned into a fallback render.
                throw e
            } catch (e: Exception) {
                Logger.warn("ShareManager", "Mailbox share image unavailable, using bundled cover", e)
            }
        }
        val fallback = BitmapFactory.decodeResource(AppInitializer.applicationContext.resources, R.drawable.share_cover)
            ?: return null
        // The fallback bitmap belongs to this method, so it is recycled here once renderCard has
        // drawn it onto the card.
        try {
            return renderCard(fallback)
        } finally {
            fallback.recycle()
        }
    }

    /**
     * Draws the source onto a fixed 500x400 white card inside the rectangle
     * ShareHelper.computeBounds gives for the source size, then compresses it. The card is
     * recycled in finally, and the result survives because toByteArray returns a separate array.
     * The source bitmap is left to the caller.
     */
    private fun renderCard(bitmap: Bitmap): ByteArray? {
        val card = Bitmap.createBitmap(500, 400, Bitmap.Config.ARGB_8888)
        try {
            val bounds = ShareHelper.computeBounds(bitmap.width, bitmap.height)
            val canvas = Canvas(card)
            canvas.drawColor(Color.WHITE)
            // Filtering and anti-aliasing smooth the scaling into bounds; the white fill shows
            // wherever the bounds leave the card uncovered.
            canvas.drawBitmap(
                bitmap,
                null,
                RectF(bounds.left, bounds.top, bounds.right, bounds.bottom),
                Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            )
            return compressJpeg(card)
        } finally {
            card.recycle()
        }
    }

    // Shrinks the card step by step until the JPEG fits below 128 KB.
    private fun compressJpeg(card: Bitmap): ByteArray? {
        // One stream serves every attempt; reset drops the previous attempt's bytes so size()
        // measures only the current encoding.
        val output = ByteArrayOutputStream()
        var width = 500
        // Widths tried in order: 500, 400, 320, 255, 200, 160, 125, 100, 80, 60, 45, 40.
        while (width >= 40) {
            // Keeps the card's 5:4 ratio, rounding down; for example, 255 gives 204.
            val height = width * 4 / 5
            // On the first pass the size equals the card's, and createScaledBitmap may then return
            // card itself, which is why finally compares identities before recycling.
            val scaled = Bitmap.createScaledBitmap(card, width, height, true)
            try {
                // Seven qualities per size, from 90 down to 30. The first encoding that fits is
                // returned, so larger sizes win over higher quality at a smaller size.
                for (quality in 90 downTo 30 step 10) {
                    output.reset()
                    // A failed encode ends the whole search with null instead of trying smaller
                    // sizes.
                    if (!scaled.compress(Bitmap.CompressFormat.JPEG, quality, output)) return null
                    val size = output.size()
                    // 131071 is one byte under 128 KB. An empty encoding of 0 bytes is never
                    // accepted.
                    if (size in 1..131071) return output.toByteArray()
                }
            } finally {
                if (scaled !== card) scaled.recycle()
            }
            // 40 is the floor. Without this break, maxOf would keep yielding 40 and the loop would
            // never end.
            if (width == 40) break
            // The next width is the current height rounded down to a multiple of 5: width 320
            // gives height 256, then width 255.
            width = maxOf(40, height / 5 * 5)
        }
        // Reached when even 40x32 at quality 30 comes to 128 KB or more.
        return null
    }

    /**
     * Shares the image file at imagePath through ShareSDK for codes 1 to 5, or through the system
     * share sheet for 6. Unknown codes return 0 without any share.
     */
    fun shareImage(platform: Int, imagePath: String): Int {
        val sharePlatform = when (platform) {
            3 -> ShareSDK.getPlatform(Wechat.NAME)
            4 -> ShareSDK.getPlatform(WechatMoments.NAME)
            1 -> ShareSDK.getPlatform(QQ.NAME)
            2 -> ShareSDK.getPlatform(QZone.NAME)
            5 -> ShareSDK.getPlatform(SinaWeibo.NAME)
            // Code 6 skips ShareSDK and starts the system share sheet with a FileProvider uri from
            // the current activity. The return inside run leaves shareImage with 1 as soon as the
            // sheet starts, without waiting for the user. With no current activity it returns 0.
            6 -> {
                AppInitializer.currentActivity?.run {
                    ShareIntentBuilder.Builder(this)
                        .type("image/*")
                        .stream(FileProviderUtil.uri(this, "image/*", File(imagePath)))
                        .title("分享图片")
                        .build()
                        .start()
                    return 1
                }
                return 0
            }
            else -> return 0
        }
        val sp = Platform.ShareParams().apply {
            this.imagePath = imagePath
            // Decoded from the same file that imagePath names; BitmapFactory.decodeFile gives null
            // when the file can't be decoded.
            imageData = BitmapFactory.decodeFile(imagePath)
            shareType = 2
            setSite("pome")
            setSiteUrl(AppConfig.current().style.appDownloadUrl)
        }
        // The listener goes onto the platform object before share, so the callbacks that share
        // triggers reach it. Completion, error and cancel report 1, 0 and -1 to callback.
        return CallbackAwaiter.fast { callback ->
            sharePlatform.platformActionListener = object : PlatformActionListener {
                override fun onComplete(platform: Platform, action: Int, data: HashMap<String, Any>) {
                    Logger.info("ShareManager", "onComplete platform:$platform action:$action")
                    callback.onResult(1)
                }

                override fun onError(platform: Platform, action: Int, throwable: Throwable) {
                    Logger.info("ShareManager", "onError platform:$platform action:$action throwable:${throwable.message}")
                    callback.onResult(0)
                }

                override fun onCancel(platform: Platform, action: Int) {
                    Logger.info("ShareManager", "onCancel platform:$platform action:$action")
                    callback.onResult(-1)
                }
            }
            sharePlatform.share(sp)
        }
    }

    /** The share image a dialog rendered: every caller (ShareHelper's post, question and box shares) hands its file's path. */
    fun shareText(platform: Int, content: String): Int = shareImage(platform, content)

    /**
     * Shares a link card with title, text, url and a remote image. Code 6 instead copies
     * systemShare to the clipboard, shows a toast and returns -1 at once, the same value a cancel
     * gives. It throws NullPointerException from !! when there is no current activity.
     */
    fun shareLink(platform: Int, title: String, content: String, url: String, imageUrl: String, systemShare: String): Int {
        if (platform == 6) {
            ClipboardHelper.copy(systemShare)
            val activity = AppInitializer.currentActivity!!
            // runOnUiThread runs the toast at once when already on the UI thread and posts it
            // otherwise.
            activity.runOnUiThread { ToastUtil.show(activity, "复制成功") }
            return -1
        }
        val sharePlatform = when (platform) {
            3 -> ShareSDK.getPlatform(Wechat.NAME)
            4 -> ShareSDK.getPlatform(WechatMoments.NAME)
            1 -> ShareSDK.getPlatform(QQ.NAME)
            2 -> ShareSDK.getPlatform(QZone.NAME)
            5 -> ShareSDK.getPlatform(SinaWeibo.NAME)
            else -> return 0
        }
        val sp = Platform.ShareParams().apply {
            this.title = title
            this.text = content
            this.titleUrl = url
            this.url = url
            this.imageUrl = imageUrl
            shareType = 4
            setSite("pome")
            setSiteUrl(AppConfig.current().style.appDownloadUrl)
        }
        // Uses the same listener mapping as shareImage: 1 for complete, 0 for error, -1 for
        // cancel.
        return CallbackAwaiter.fast { callback ->
            sharePlatform.platformActionListener = object : PlatformActionListener {
                override fun onComplete(platform: Platform, action: Int, data: HashMap<String, Any>) {
                    Logger.info("ShareManager", "onComplete platform:$platform action:$action")
                    callback.onResult(1)
                }

                override fun onError(platform: Platform, action: Int, throwable: Throwable) {
                    Logger.info("ShareManager", "onError platform:$platform action:$action throwable:${throwable.message}")
                    callback.onResult(0)
                }

                override fun onCancel(platform: Platform, action: Int) {
                    Logger.info("ShareManager", "onCancel platform:$platform action:$action")
                    callback.onResult(-1)
                }
            }
            sharePlatform.share(sp)
        }
    }

    /**
     * Suspends instead of blocking and runs on the main thread. It supports only codes 1, 3, 4 and
     * 5, so QZone, 6 and any other code return 0, as does a path that isn't an existing regular
     * file. After 60 seconds withTimeoutOrNull gives up and the result is 0; the timeout cancels
     * the inner suspension, which runs the detach below.
     */
    suspend fun shareImageCancellable(platform: Int, imagePath: String): Int {
        return withContext(Dispatchers.Main.immediate) {
            withTimeoutOrNull(60000L) {
                suspendCancellableCoroutine<Int> { cont ->
                    val shareId = when (platform) {
                        3 -> Wechat.NAME
                        4 -> WechatMoments.NAME
                        1 -> QQ.NAME
                        5 -> SinaWeibo.NAME
                        else -> null
                    }
                    val sharePlatform = shareId?.let { ShareSDK.getPlatform(it) }
                    if (sharePlatform == null || !File(imagePath).isFile) {
                        cont.resume(0)
                        return@suspendCancellableCoroutine
                    }
                    // Whatever thread a callback arrives on, the listener cleanup and the resume
                    // run through the main looper.
                    val mainHandler = Handler(Looper.getMainLooper())
                    // Declared before finish so finish can compare the platform's current listener
                    // with this one by identity.
                    lateinit var listener: PlatformActionListener

                    // Detaches only if the platform still holds this listener, leaving a newer
                    // share's listener in place. The resume happens only while the continuation is
                    // active, so a second callback, or one after timeout or cancel, is dropped
                    // instead of resuming twice, which would throw.
                    fun finish(result: Int) {
                        mainHandler.post {
                            if (sharePlatform.platformActionListener === listener) {
                                sharePlatform.platformActionListener = null
                            }
                            if (cont.isActive) cont.resume(result)
                        }
                    }

                    listener = object : PlatformActionListener {
                        override fun onComplete(platform: Platform, action: Int, data: HashMap<String, Any>) {
                            finish(1)
                        }

                        override fun onError(platform: Platform, action: Int, error: Throwable) {
                            Logger.warn("ShareManager", "Club image share failed", error)
                            finish(0)
                        }

                        override fun onCancel(platform: Platform, action: Int) {
                            finish(-1)
                        }
                    }
                    // Attached before share runs, so no callback that share fires is missed.
                    sharePlatform.platformActionListener = listener
                    cont.invokeOnCancellation {
                        // Detach the listener on the main thread once cancelled.
                        mainHandler.post {
                            if (sharePlatform.platformActionListener === listener) {
                                sharePlatform.platformActionListener = null
                            }
                        }
                    }
                    try {
                        val params = Platform.ShareParams().apply {
                            this.imagePath = imagePath
                            shareType = 2
                        }
                        sharePlatform.share(params)
                    } catch (e: Exception) {
                        // A throwing share call is routed through onError so it ends as 0 through
                        // finish; the action value is not read here.
                        listener.onError(sharePlatform, 9, e)
                    }
                }
            } ?: 0
        }
    }

    /**
     * Suspend version of shareLink that also covers QZone. It uses withTimeout, so after 60
     * seconds it throws TimeoutCancellationException to the caller instead of returning 0.
     */
    suspend fun shareLinkCancellable(
        platform: Int,
        title: String,
        content: String,
        url: String,
        imageUrl: String,
        systemShare: String
    ): Int {
        return withContext(Dispatchers.Main.immediate) {
            // Copies and returns -1 without touching ShareSDK; the toast is skipped when there is
            // no current activity.
            if (platform == 6) {
                ClipboardHelper.copy(systemShare)
                AppInitializer.currentActivity?.let { activity ->
                    ToastUtil.show(activity, "复制成功")
                }
                return@withContext -1
            }
            withTimeout(60000L) {
                suspendCancellableCoroutine<Int> { cont ->
                    val shareId = when (platform) {
                        3 -> Wechat.NAME
                        4 -> WechatMoments.NAME
                        1 -> QQ.NAME
                        2 -> QZone.NAME
                        5 -> SinaWeibo.NAME
                        else -> null
                    }
                    val sharePlatform = shareId?.let { ShareSDK.getPlatform(it) }
                    if (sharePlatform == null) {
                        cont.resume(0)
                        return@suspendCancellableCoroutine
                    }
                    val mainHandler = Handler(Looper.getMainLooper())
                    lateinit var listener: PlatformActionListener

                    // Only callbacks for the share action (9) finish the request.
                    fun finish(action: Int, result: Int) {
                        // For example, an onComplete for any action other than 9 is ignored, and
                        // the request keeps waiting for an action-9 callback or the timeout.
                        if (action != 9) return
                        mainHandler.post {
                            if (sharePlatform.platformActionListener === listener) {
                                sharePlatform.platformActionListener = null
                            }
                            if (cont.isActive) cont.resume(result)
                        }
                    }

                    listener = object : PlatformActionListener {
                        override fun onComplete(platform: Platform, action: Int, data: HashMap<String, Any>) {
                            finish(action, 1)
                        }

                        override fun onError(platform: Platform, action: Int, error: Throwable) {
                            Logger.warn("ShareManager", "Mailbox link share failed", error)
                            finish(action, 0)
                        }

                        override fun onCancel(platform: Platform, action: Int) {
                            finish(action, -1)
                        }
                    }
                    sharePlatform.platformActionListener = listener
                    cont.invokeOnCancellation {
                        // Detach the listener on the main thread once cancelled.
                        mainHandler.post {
                            if (sharePlatform.platformActionListener === listener) {
                                sharePlatform.platformActionListener = null
                            }
                        }
                    }
                    try {
                        val params = Platform.ShareParams().apply {
                            this.title = title
                            this.text = content
                            this.titleUrl = url
                            this.url = url
                            this.imageUrl = imageUrl
                            shareType = 4
                            setSite("pome")
                            setSiteUrl(AppConfig.current().style.appDownloadUrl)
                        }
                        sharePlatform.share(params)
                    } catch (e: Exception) {
                        // Passing 9 lets the failure through the action filter in finish, so it
                        // ends as 0.
                        listener.onError(sharePlatform, 9, e)
                    }
                }
            }
        }
    }

    /**
     * Shares the mailbox as a WeChat mini program card.
     *
     * @param canShare checked again on the main thread right before sending;
     * null means sharing is always allowed.
     */
    fun shareMailboxMiniProgram(
        platform: Int,
        userCode: String?,
        nickname: String?,
        fallbackUrl: String?,
        config: AppConfigDto.WechatMiniProgramShare,
        canShare: (() -> Boolean)?,
    ): Int = runBlocking {
        // runBlocking holds the calling thread until the suspend version returns. The nullable
        // check is wrapped in a non-null lambda because the suspend version takes one.
        shareMailboxMiniProgramCancellable(
            platform = platform,
            userCode = userCode,
            nickname = nickname,
            fallbackUrl = fallbackUrl,
            config = config,
            canShare = { canShare?.invoke() != false }
        )
    }

    /**
     * Returns 1 when sendReq accepted the request, -1 when the last-moment checks or
     * beginTransaction refuse, and 0 for every other outcome, including a missing activity, WeChat
     * not installed or a thrown exception.
     */
    suspend fun shareMailboxMiniProgramCancellable(
        platform: Int,
        userCode: String?,
        nickname: String?,
        fallbackUrl: String?,
        config: AppConfigDto.WechatMiniProgramShare,
        canShare: () -> Boolean,
    ): Int {
        // Disabled config, blank userCode or blank fallbackUrl all end the share with 0 before any
        // work.
        if (!config.enabled || userCode.isNullOrBlank() || fallbackUrl.isNullOrBlank()) {
            return 0
        }
        // Only 3 (chat session) and 4 (Moments timeline) are valid here; every other code returns
        // 0.
        val targetScene = when (platform) {
            3 -> SendMessageToWX.Req.WXSceneSession
            4 -> SendMessageToWX.Req.WXSceneTimeline
            else -> return 0
        }
        // The signed-in profile must be the one named by userCode and must match the current
        // account; after an account switch, for example, userId differs and the result is 0.
        val session = AccountSession(SessionManager.currentAccount())
        if (session.profile.userId != userCode ||
            !session.matchesAccount(SessionManager.currentAccount())
        ) return 0
        val boxCode = session.profile.mailboxCode
        if (boxCode.isNullOrBlank()) return 0
        val imageSource = ShareHelper.getShareSource(
            config,
            platform,
            session.profile.avatar
        )
        // Captured before the background work and later passed to beginTransaction together with
        // userCode.
        val loginSession = MailboxMiniProgramShares.getSessionId()
        // The platform code plus a random UUID make a new id for each call; the same id goes on
        // the request, into beginTransaction and into clearTransaction.
        val transactionId = "mailbox_mini_program_${platform}_${UUID.randomUUID()}"
        return try {
            // Image loading and compression run on Dispatchers.Default; a null thumbnail makes
            // this block yield null, and the ?: below then returns 0.
            val request = withContext(Dispatchers.Default) {
                val thumb = loadImageBytes(imageSource) ?: return@withContext null
                val miniProgram = WXMiniProgramObject().apply {
                    webpageUrl = fallbackUrl
                    userName = "YOUR_MINI_PROGRAM_ID"
                    // boxCode is URI-encoded so characters such as & or = can't break the query
                    // string.
                    path = "pages/question/mailbox/index?boxCode=" + Uri.encode(boxCode)
                    miniprogramType = 0
                    withShareTicket = false
                }
                val message = WXMediaMessage(miniProgram).apply {
                    // A null or blank nickname becomes a default name. Every {nickname} in the
                    // template is replaced, and a null template uses the built-in one.
                    val displayNickname = nickname.orEmpty().trim().ifBlank { "我" }
                    title = (config.titleTemplate ?: "{nickname} 的匿名提问箱")
                        .replace("{nickname}", displayNickname)
                    description = "来我的 POME 提问箱，匿名问我一个问题"
                    thumbData = thumb
                }
                SendMessageToWX.Req().apply {
                    this.transaction = transactionId
                    this.message = message
                    this.scene = targetScene
                }
            } ?: return 0
            // Back on the main thread the current activity is read again, because it may have
            // changed during the background work.
            withContext(Dispatchers.Main.immediate) {
                val latestActivity = AppInitializer.currentActivity
                    ?: return@withContext 0
                val api = WXAPIFactory.createWXAPI(latestActivity, "YOUR_WECHAT_APP_ID")
                api.registerApp("YOUR_WECHAT_APP_ID")
                if (api.isWXAppInstalled) {
                    // The account and canShare are rechecked right before sending, since either
                    // may have changed while the thumbnail was built.
                    if (!session.matchesAccount(SessionManager.currentAccount()) ||
                        !canShare()
                    ) return@withContext -1
                    // A refused beginTransaction gives -1, the same as a failed recheck, and
                    // nothing is sent.
                    if (!MailboxMiniProgramShares.beginTransaction(
                            transactionId, userCode, loginSession
                        )
                    ) return@withContext -1
                    // 1 means WeChat accepted the request, not that the user finished sharing;
                    // when sendReq returns false, the transaction just begun is cleared.
                    if (api.sendReq(request)) 1
                    else {
                        MailboxMiniProgramShares.clearTransaction(transactionId)
                        0
                    }
                } else 0
            }
        } catch (e: CancellationException) {
            // Cancellation propagates without clearing the transaction id.
            throw e
        } catch (e: Exception) {
            // Any other failure clears the transaction id, which may not have been begun yet, and
            // the share reports 0.
            MailboxMiniProgramShares.clearTransaction(transactionId)
            Logger.warn("ShareManager", "Mailbox mini program share failed", e)
            0
        }
    }
}
