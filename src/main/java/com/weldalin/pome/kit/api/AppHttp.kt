/*
 * Wraps the app's server requests behind one class. Each method packs its arguments, mostly
 * through c.json's alternating key and value pairs, and calls the PomeApi Retrofit service s in
 * one of three ways: it returns an RxJava Observable composed with one of the client's
 * transformers, runs a Call synchronously through c.call or c.callWithHttpError on the caller's
 * thread, or, for the suspend methods, calls the service on Dispatchers.IO. Several feed and
 * profile lists also compose a ResponseCache transformer whose key is built from the request
 * parameters, so each page is stored under its own key. Some success paths have side effects in
 * doOnNext: EventBus posts, SessionManager counter updates and PrivateMessagePermissionGate
 * invalidation, a few of them after moving to the main thread. File upload takes two blocking
 * steps: the server grants an upload target per file, then a dedicated OkHttp client PUTs each
 * file.
 */
package com.weldalin.pome.kit.api

import android.graphics.BitmapFactory
import android.view.View
import app.content.ContentTimeFilterDateRange
import app.init.AppInitializer
import account.SessionManager
import com.weldalin.pome.chat.biz.message.PrivateMessagePermissionGate
import com.weldalin.pome.data.doo.MessageCount
import com.weldalin.pome.data.doo.QuestionCount
import com.weldalin.pome.data.doo.TargetId
import com.weldalin.pome.data.dto.AlipayLoginResultDto
import com.weldalin.pome.data.dto.AlipayOpenIdDto
import com.weldalin.pome.data.dto.AppConfigDto
import com.weldalin.pome.data.dto.MinorsModeConfigDto
import com.weldalin.pome.data.dto.MinorsModePasswordStateDto
import com.weldalin.pome.data.dto.NewVersionDto
import com.weldalin.pome.data.dto.OrderPayDto
import com.weldalin.pome.data.dto.NoticeInviteDto
import com.weldalin.pome.data.dto.PlazaNoticeDto
import com.weldalin.pome.data.dto.PlazaRecommendationDto
import com.weldalin.pome.data.dto.PlazaTabsDto
import com.weldalin.pome.data.dto.ProfileDto
import com.weldalin.pome.data.dto.SetMinorsModePasswordRequest
import com.weldalin.pome.data.dto.SubscriptionConfigDto
import com.weldalin.pome.data.dto.SystemNoticeDto
import com.weldalin.pome.data.dto.TagInfoDto
import com.weldalin.pome.data.dto.TagPreferenceStateDto
import com.weldalin.pome.data.dto.UpdateMinorsModeRequest
import com.weldalin.pome.data.dto.UploadFileDto
import com.weldalin.pome.data.dto.UserProfileDto
import com.weldalin.pome.data.dto.VerifyMinorsModePasswordRequest
import com.weldalin.pome.data.dto.VerifyMinorsModePasswordResultDto
import com.weldalin.pome.data.dto.VividNoticeDto
import com.weldalin.pome.data.dto.WechatContractDto
import com.weldalin.pome.data.dto.WechatPaymentOrderDto
import com.weldalin.pome.data.dto.WechatPaymentStatusDto
import com.weldalin.pome.data.dto.post.PostCommentDto
import com.weldalin.pome.data.dto.post.PostDraftDto
import com.weldalin.pome.data.dto.post.PostDto
import com.weldalin.pome.data.dto.SearchResultCountDto
import com.weldalin.pome.data.dto.UserTargetDto
import com.weldalin.pome.data.dto.VipComboDto
import com.weldalin.pome.data.dto.MyCommentDto
import com.weldalin.pome.data.dto.TagDto
import com.weldalin.pome.data.dto.MailboxStatusDto
import com.weldalin.pome.data.dto.Page
import com.weldalin.pome.data.dto.qustion.QuestionAnswerDto
import com.weldalin.pome.data.dto.qustion.QuestionRandomDto
import com.weldalin.pome.data.event.EventTagPreferenceChange
import com.weldalin.pome.data.type.AuthCodeType
import com.weldalin.pome.data.vo.MobileArea
import com.weldalin.pome.kit.api.bean.MireLixResponse
import com.weldalin.pome.kit.api.bean.Response
import com.weldalin.pome.kit.club.TagClubJoinPrompt
import com.weldalin.pome.mvp.model.AppLifecycle
import com.weldalin.pome.util.ValueUtil
import event.FollowEvent
import event.EventBus
import network.NetworkConfig
import ui.util.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call

/**
 * App 网络请求统一入口
 */
class AppHttp(private val c: AppApiClient) {
    /**
     * Built once, when AppHttp is constructed, from whatever AppLifecycle.getBaseUrl() returns at
     * that moment, so a later change of base URL does not reach this instance. attachToken
     * differs: it builds its own service on each call.
     */
    private val s: PomeApi = c.retrofit(AppLifecycle.getBaseUrl()).create(PomeApi::class.java)

    /** The Retrofit service itself, for the debug-only extensions of this file's package (DebugCancelSubscription). */
    internal fun serviceOf(): PomeApi = s

    /**
     * 公众号链接带来的用户信息（secret 与 userId 来自链接参数）
     */
    fun getGzhUserInfo(secret: String, userId: String): Observable<*> {
        // Returns Observable<*>, so callers cast the emitted value themselves; the transformer
        // composed here decides which value that is.
        return s.getGzhUserInfo(secret, userId).compose(c.responseTransformer())
    }

    /**
     * 提交盒子编码和描述
     */
    fun submitBoxReport(code: String, description: String): Observable<*> {
        // The parameters code and description land under the server keys boxCode and boxDesc,
        // because c.json pairs each key with the argument that follows it.
        return s.updateBox(c.json("boxCode", code, "boxDesc", description)).compose(c.responseTransformer())
    }

    /**
     * 通过验证码登录
     */
    fun loginByPhone(phone: String, areaCode: String, code: String): Observable<*> {
        // Unlike loginByMobile and loginByPhoneCode, which post a JSON body, this passes the
        // values as separate service arguments, and in the order phone, code, areaCode rather than
        // this method's order.
        return s.checkSmsCode(phone, code, areaCode).compose(c.emptyTransformer())
    }

    /**
     * 通过密码登录
     */
    fun loginByPassword(phone: String, password: String, did: String): Observable<*> {
        // The device id did is sent next to the credentials, as in the other register and login
        // bodies that take a did.
        return s.loginWithAccount(c.json("phone", phone, "password", password, "did", did)).compose(c.resultTransformer())
    }

    fun verifyOneClickLogin(
        token: String,
        opToken: String,
        operator: String,
        binding: Map<*, *>,
        did: String
    ): Observable<*> {
        // clientPlatform is always the literal android. binding is an arbitrary map passed through
        // as one nested value, so its keys are not checked here.
        return s.verifyOneClickLogin(c.json("token", token, "opToken", opToken, "operator", operator, "clientPlatform", "android", "binding", binding, "did", did)).compose(c.resultTransformer())
    }

    /**
     * 通过手机号验证码登录
     */
    fun loginByMobile(mobile: String, areaCode: String, code: String): Observable<*> {
        // Posts mobile, area and code without did and composes responseTransformer.
        // loginByPhoneCode hits the same endpoint, but with the key phone instead of mobile, adds
        // did and uses resultTransformer.
        return s.loginWithVerificationCode(c.json("mobile", mobile, "area", areaCode, "code", code)).compose(c.responseTransformer())
    }

    /**
     * 通过第三方ID登录
     */
    fun loginByThirdParty(platform: Int, openId: String, nickname: String): Observable<*> {
        // platform goes as a number; openId and nickname are sent as given, with no phone binding.
        return s.loginWithOther(c.json("platform", platform, "openId", openId, "nickname", nickname)).compose(c.responseTransformer())
    }

    /**
     * 绑定手机号注册
     */
    fun registerByPhone(mobileArea: MobileArea, password: String, did: String): Observable<*> {
        // MobileArea is split into the phone and area keys, the same split used by
        // registerByThirdParty, loginByPhoneCode and bindPhone.
        return s.registerByPhone(c.json("phone", mobileArea.mobile, "area", mobileArea.areaCode, "password", password, "did", did)).compose(c.resultTransformer())
    }

    /**
     * 绑定第三方ID注册
     */
    fun registerByThirdParty(platform: Int, openId: String, nickname: String, avatar: String, gender: Int, mobileArea: MobileArea, authCode: String, did: String): Observable<*> {
        // Carries the full third-party profile plus the phone binding and SMS code.
        // loginByThirdPartyProfile posts to the same endpoint without phone, area and code, and
        // bindWechat sends neither code nor did.
        return s.registerByThirdParty(c.json("platform", platform, "openId", openId, "nickname", nickname, "avatar", avatar, "gender", gender, "phone", mobileArea.mobile, "area", mobileArea.areaCode, "code", authCode, "did", did)).compose(c.resultTransformer())
    }

    /**
     * 以第三方ID资料注册（不带手机号）
     */
    fun loginByThirdPartyProfile(platform: Int, openId: String, nickname: String, avatar: String, gender: Int, did: String): Observable<*> {
        return s.registerByThirdParty(c.json("platform", platform, "openId", openId, "nickname", nickname, "avatar", avatar, "gender", gender, "did", did)).compose(c.resultTransformer())
    }

    /**
     * 通过手机号验证码登录
     */
    fun loginByPhoneCode(mobileArea: MobileArea, authCode: String, did: String): Observable<*> {
        return s.loginWithVerificationCode(c.json("phone", mobileArea.mobile, "area", mobileArea.areaCode, "code", authCode, "did", did)).compose(c.resultTransformer())
    }

    /**
     * 绑定第三方ID
     */
    fun bindWechat(
        openId: String,
        avatar: String,
        nickname: String,
        phone: String,
        areaCode: String
    ): Observable<*> {
        // platform is the literal 6 here, while the other third-party calls take it from the
        // caller; no did and no SMS code are sent.
        return s.registerByThirdParty(c.json(
            "platform", 6,
            "openId", openId,
            "avatar", avatar,
            "nickname", nickname,
            "phone", phone,
            "area", areaCode
        )).compose(c.resultTransformer())
    }

    fun bindSecret(secret: String, userId: String): Observable<*> {
        // Posts the same secret and userId pair that getGzhUserInfo takes, but as a JSON body
        // rather than as separate arguments.
        return s.bindSecret(c.json("secret", secret, "userId", userId)).compose(c.responseTransformer())
    }

    /**
     * 绑定后登录
     */
    fun bindPhone(bindToken: String, mobileArea: MobileArea, authCode: String, did: String): Observable<*> {
        // bindToken is sent together with the phone, area, code and did in one body, and the
        // answer goes through resultTransformer like the other login calls.
        return s.verifyAndBindPhone(c.json("bindToken", bindToken, "phone", mobileArea.mobile, "area", mobileArea.areaCode, "code", authCode, "did", did)).compose(c.resultTransformer())
    }

    /**
     * 重置密码
     */
    fun resetPassword(password: String, code: String): Observable<*> {
        // submitPassword sends an identical password and code body to the same modifyPassword
        // endpoint, but composes emptyTransformer instead of responseTransformer.
        return s.modifyPassword(c.json("password", password, "code", code)).compose(c.responseTransformer())
    }

    fun logout() {
        // Runs the reportFirstOpenApp call synchronously through c.call on the calling thread and
        // discards its result.
        c.call(s.reportFirstOpenApp())
    }

    @Throws(Exception::class)
    fun checkToken(token: String) {
        // Passes the token and a true flag to the service's logout through c.call. The call runs
        // on the calling thread, and any exception is allowed out, as @Throws declares.
        c.call(s.logout(token, true))
    }

    fun getTokenCall(token: String): Call<*> {
        // Hands back the Retrofit Call without executing it, so execution, cancellation and
        // threading stay with the caller.
        return s.refreshToken(token, true)
    }

    fun getTimestampCall(): Call<Response<AppConfigDto>> {
        // The timestamp is the current epoch milliseconds as a string, captured when this method
        // runs, not when the caller later executes the returned Call.
        return s.getAppConfig(System.currentTimeMillis().toString(), true)
    }

    /**
     * 设置用户通知开关状态
     */
    fun setNotificationEnabled(enabled: Boolean): Observable<*> {
        // The Boolean is converted by ValueUtil.boolToInt before it is sent.
        return s.setNotificationEnabled(ValueUtil.boolToInt(enabled)).compose(c.responseTransformer())
    }

    /**
     * 修改用户自定义配置
     */
    fun saveSetting(target: String, value: Any): Observable<*> {
        // saveSetting and updateSetting build the same target and value body. This one is
        // asynchronous and goes to saveSetting; updateSetting blocks through c.call on the
        // updateSetting endpoint.
        return s.saveSetting(c.json("target", target, "value", value)).compose(c.responseTransformer())
    }

    /**
     * 修改用户自定义配置
     */
    fun updateSetting(target: String, value: Any) {
        c.call(s.updateSetting(c.json("target", target, "value", value)))
    }

    /**
     * 获取验证码
     */
    fun sendAuthCode(type: AuthCodeType, mobile: String, areaCode: String): Observable<*> {
        // type is sent in its toString() form, so what the server receives is the enum's string
        // representation.
        return s.sendSmsCode(c.json("type", type.toString(), "mobile", mobile, "area", areaCode)).compose(c.dataTransformer())
    }

    /**
     * 获取验证码状态
     */
    fun getAuthCodeState(type: AuthCodeType): Observable<*> {
        // Passes the AuthCodeType itself as the service argument, whereas sendAuthCode converts it
        // to a string first.
        return s.sendAuthCode(type).compose(c.dataTransformer())
    }

    /**
     * 一键认证
     */
    fun checkAuthCode(authCode: String, did: String): Observable<*> {
        // authCode and did go in one body, and the answer is composed with resultTransformer like
        // the password and register logins.
        return s.checkAuthCode(c.json("authCode", authCode, "did", did)).compose(c.resultTransformer())
    }

    /**
     * 支付宝登录（LoginModel.loginWithAlipay）: the alipayLogin endpoint, typed with the DTO the
     * login flow reads.
     */
    fun loginWithAlipay(authCode: String, did: String): Observable<AlipayLoginResultDto> {
        // The only login call typed with a concrete DTO. resultTransformer is therefore inferred
        // for AlipayLoginResultDto, and callers need no cast.
        return s.loginWithAlipay(c.json("authCode", authCode, "did", did)).compose(c.resultTransformer())
    }

    @Throws(IOException::class)
    fun reportFile(type: Int, action: Int, file: File): String {
        // Uploads the single file through uploadFiles and returns the first link. That link is an
        // empty string when the PUT failed, and first() throws NoSuchElementException if the
        // server granted no upload target.
        return uploadFiles(type, action, arrayOf(file)).first()
    }

    /**
     * 上传文件，支持同时上传多个
     */
    @Throws(IOException::class)
    /** 上传单个文件，返回其地址（同 reportFile） */
    fun uploadFile(type: Int, action: Int, file: File): String = reportFile(type, action, file)

    /** 上传多个文件，按顺序返回地址 */
    fun uploadFile(type: Int, action: Int, vararg files: File): Array<String> = uploadFiles(type, action, arrayOf(*files))

    /**
     * Blocks the calling thread throughout. One synchronous grantUploadAuthorization request
     * returns an UploadFileDto hint per file, then each file is PUT to its hint's uploadUrl in
     * hint order. The returned links follow the hints' order, with an empty string for each failed
     * PUT, so callers match results by position and check for blanks. An IOException from any PUT
     * escapes and the remaining files are not sent.
     */
    fun uploadFiles(type: Int, action: Int, files: Array<File>): Array<String> {
        if (files.isEmpty()) {
            // An empty input returns at once, without contacting the server.
            return arrayOf()
        }
        // 文件列表。同样文件名是不允许重复的
        val filenames = files.associateBy { it.name }

        // 获取多个上传链接
        val body = c.json("type", type, "action", action, "files", filenames.keys.joinToString(";"))
        // The names are joined with semicolons, so files a.jpg and b.jpg send files=a.jpg;b.jpg.
        // associateBy keeps only the last File for a repeated name, so duplicates collapse into
        // one entry. If c.call fails here, no PUT is attempted.
        val hints: List<UploadFileDto> = c.call(s.grantUploadAuthorization(body))

        // 上传头中没有 Content-Type 时使用的默认值
        val defaultType = when (type) {
            // The default is used only when a hint carries no Content-Type header. For example,
            // type 4 with no such header uploads as application/zip.
            1, 2 -> "image/jpeg"
            4 -> "application/zip"
            else -> "text/plain"
        }

        // A fresh client for each call, separate from the Retrofit one: redirects, retries and
        // caching are all off, so each PUT is sent once, to exactly the URL the server handed out.
        // Timeouts come from NetworkConfig, in seconds.
        val client = OkHttpClient.Builder()
            .followRedirects(false)
            .connectTimeout(NetworkConfig.CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(NetworkConfig.WRITE_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(NetworkConfig.READ_TIMEOUT, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .cache(null) // 不使用缓存
            .build()

        // 上传结束的链接
        val links = mutableListOf<String>()
        hints.forEach {
            // Every uploadHeaders entry is copied onto the request before the URL and body are
            // set, so the headers the server asked for reach the PUT unchanged.
            val request = Request.Builder().let { request ->
                it.uploadHeaders.forEach { (name, value) ->
                    request.header(name, value)
                }
                // The Content-Type lookup ignores case, so content-type also matches. The value
                // found then also sets the body's media type, keeping the header and the body
                // consistent.
                val fileType = it.uploadHeaders.entries.find { header -> header.key.equals("Content-Type", true) }?.value ?: defaultType
                // it.file has to name one of the files being uploaded. A name missing from the map
                // makes !! throw a NullPointerException, which aborts the whole call.
                val file = filenames[it.file]!!
                request.url(it.uploadUrl)
                    .put(file.asRequestBody(fileType.toMediaType()))
                    .build()
            }
            // execute() runs synchronously, so the files go one after another, each waiting for
            // the previous response.
            val response = client.newCall(request).execute()
            if (response.isSuccessful) {
                // Only type 1 gets its dimensions and byte size appended to the link; any other
                // type gets the bare url.
                if (type == 1) {
                    // 处理参数
                    val file = filenames[it.file]!!
                    val options = BitmapFactory.Options()
                    // Decoding bounds only reads the image header without allocating pixels. If
                    // the file cannot be decoded, BitmapFactory leaves outWidth and outHeight at
                    // -1.
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(file.absolutePath, options)
                    val width = options.outWidth // 宽度
                    val height = options.outHeight // 高度
                    val size = file.length() // 文件大小
                    // A 1080 by 720 image of 204800 bytes with url U becomes
                    // U?w=1080&h=720&size=204800. The link is built from it.url, not from the
                    // uploadUrl the bytes were sent to.
                    links.add("${it.url}?w=${width}&h=${height}&size=${size}")
                } else {
                    links.add(it.url)
                }
            } else {
                // A non-2xx PUT leaves an empty string in its slot instead of throwing, which
                // keeps positions aligned with the hints.
                links.add("")
            }
            response.close() // response 获取的是流方式。要手动调用 close 关闭流
        }
        return links.toTypedArray()
    }

    /**
     * 获取用户主页资料
     */
    fun getUserProfile(userId: String): Observable<*> {
        // Composes resultTransformer, then a ResponseCache transformer keyed per user, e.g.
        // getUserProfile_u42, always with ONLY_REMOTE whatever the develop mode.
        // UserProfileTypeToken supplies the Type handed to the cache.
        return s.getOtherUserProfile(userId).compose(c.resultTransformer()).compose(ResponseCache.transformer("getUserProfile_${userId}", UserProfileTypeToken().type, ResponseCache.Strategy.ONLY_REMOTE))
    }

    /**
     * The homepage presenters' requests (app/homepage, app/profile): each answers the raw response,
     * which the presenter opens with dataOrThrow.
     */
    /** 某位用户喜欢过的动态（HomepageLikeView 的一页） */
    fun fetchPosts(userId: String, type: String, lastId: String, size: Int): Observable<Response<Page<PostDto>>> {
        // Returns the service Observable with no transformer or scheduler composed, so
        // subscription threading is left to the caller. The service takes the arguments in the
        // order userId, lastId, size, type.
        return s.getLikedPosts(userId, lastId, size, type)
    }

    /** 某位用户的动态，按 cursor 翻页（同 getUserPosts 的参数） */
    fun fetchPostPage(userId: String, type: String, cursor: String?, size: Int, dateRange: ContentTimeFilterDateRange?): Observable<Response<Page<PostDto>>> {
        // Makes the same service call as getUserPosts, with the fixed 0 and top_cursor_v1
        // arguments, but without caching or a transformer. A null dateRange sends null start and
        // end dates.
        return s.getUserPosts(userId, "0", size, type, "top_cursor_v1", cursor, dateRange?.startDateText(), dateRange?.endDateText())
    }

    /** 某位用户公开的问答；anchor 是回答可见范围（answerVisibilityPolicy） */
    fun fetchQuestions(userId: String, lastId: String, size: Int, dateRange: ContentTimeFilterDateRange?, anchor: Int?): Observable<MireLixResponse> {
        // anchor fills the service's last slot, the same slot getUserQuestions fills with
        // answerStatus.
        return s.getPublicQuestions(userId, size, lastId, dateRange?.startDateText(), dateRange?.endDateText(), anchor)
    }

    /** 他人主页资料（同步，失败抛出） */
    fun fetchUserProfile(userId: String): UserProfileDto = getUserProfileSync(userId)

    /** 修改一项资料（user/v1/modify，body 为 {target: value}） */
    fun putField(target: String, value: Any): Observable<*> {
        // Composes emptyTransformer; cacheUrl sends the same kind of one-key body, but
        // synchronously and to modifyUserInfo.
        return s.modifyUser(c.json(target, value)).compose(c.emptyTransformer())
    }

    /** 上传图片，返回地址（同 uploadFile） */
    fun uploadImage(type: Int, action: Int, file: File): String = uploadFile(type, action, file)

    /** 把上传后的图片地址写入资料（同步 user/v1/modify，body 为 {target: url}） */
    fun cacheUrl(target: String, url: String) {
        // Returns only after c.call has finished, so the profile field is written before this
        // method returns.
        c.call(s.modifyUserInfo(c.json(target, url)))
    }

    /**
     * 获取用户主页资料
     */
    fun getUserProfileSync(userId: String): UserProfileDto {
        // The result of callWithHttpError is asserted non-null with !!, so a null body surfaces as
        // a NullPointerException rather than as a null profile.
        return c.callWithHttpError(s.getOtherUserProfileCall(userId))!!
    }

    fun getDynamicList(key: String, offset: Int): Observable<*> {
        // Pages by a numeric offset passed as a separate argument, where most lists here page by a
        // lastId cursor.
        return s.getDynamicList(key, offset).compose(c.responseTransformer())
    }

    /**
     * 获取帖子列表 - 最新
     */
    fun getNewestPosts(type: String, lastId: String, size: Int): Observable<*> {
        //@formatter:off
        val p = if (AppLifecycle.isDevelopMode()) ResponseCache.Strategy.ONLY_REMOTE else ResponseCache.Strategy.FIRST_REMOTE
        // The cache key includes type, lastId and size, e.g. getPostNewest_image_0_20 for type
        // image, lastId 0 and size 20, so each page is cached separately. Develop mode forces
        // ONLY_REMOTE.
        return s.getRecentPosts(c.json("size", size, "lastId", lastId, "dynamicType", type)).compose(c.resultTransformer()).compose(ResponseCache.transformer("getPostNewest_${type}_${lastId}_${size}", PostListTokenOne().type, p))
        //@formatter:on
    }

    /**
     * 按关键词搜索
     */
    fun searchByKeyword(word: String): Observable<*> {
        // The text goes under keyWord with a capital W, the key shared by the other search bodies
        // except searchByContent and searchContent.
        return s.searchByKeyword(c.json("keyWord", word)).compose(c.emptyTransformer())
    }

    /**
     * 修改用户备注
     */
    fun updateRemark(userId: String, remark: String): Observable<*> {
        // userId is a separate service argument, while remark travels in the JSON body.
        return s.updateUserRemark(userId, c.json("remark", remark)).compose(c.resultTransformer())
    }

    /**
     * 获取已关注帖子列表
     */
    fun getFollowingPosts(type: Int, lastId: String, size: Int, recommend: Boolean): Observable<*> {
        //@formatter:off
        val p = if (AppLifecycle.isDevelopMode()) ResponseCache.Strategy.ONLY_REMOTE else ResponseCache.Strategy.FIRST_REMOTE
        // The current user id is read once, before the request, and becomes part of the cache key,
        // so one account's feed is stored apart from another's. For example, user 7, type 1,
        // lastId 0, size 20 and recommend true give getPostFollow_7_1_0_20_true.
        val userId = SessionManager.currentUserId()
        return s.getFollowingPosts(lastId, type, size, recommend).compose(c.resultTransformer()).compose(ResponseCache.transformer("getPostFollow_${userId}_${type}_${lastId}_${size}_${recommend}", PostListTokenTwo().type, p))
        //@formatter:on
    }

    /**
     * 获取帖子列表 - 推荐
     */
    fun getRecommendedPosts(ids: String, lastId: String, size: Int): Observable<*> {
        //@formatter:off
        val p = ResponseCache.Strategy.ONLY_REMOTE
        // Always ONLY_REMOTE. The key holds the current user id, lastId and size, e.g.
        // getPostRecommend_7_0_20.
        return s.getRecommendedPosts(c.json("ids", ids, "size", size, "lastId", lastId)).compose(c.resultTransformer()).compose(ResponseCache.transformer("getPostRecommend_${SessionManager.currentUserId()}_${lastId}_${size}", PostListTokenThree().type, p))
        //@formatter:on
    }

    /**
     * 搜索帖子
     */
    fun searchPosts(content: String, lastId: String, size: Int, did: String): Observable<*> {
        // searchPosts, searchByContent and searchContent all call the same searchPosts endpoint.
        // This one sends the text under keyWord; the other two send it under content.
        return s.searchPosts(c.json("keyWord", content, "size", size, "lastId", lastId, "did", did)).compose(c.resultTransformer())
    }

    /**
     * 按内容搜索
     */
    fun searchByContent(content: String, lastId: String, size: Int, did: String): Observable<*> {
        return s.searchPosts(c.json("content", content, "size", size, "lastId", lastId, "did", did)).compose(c.resultTransformer())
    }

    /**
     * 按内容搜索（带偏移量）
     */
    fun searchContent(content: String, lastId: String, offset: Int, size: Int): Observable<Page<PostDto>> {
        // Sends offset alongside lastId and sends no did. The typed return lets resultTransformer
        // infer Page<PostDto>.
        return s.searchPosts(c.json("content", content, "size", size, "lastId", lastId, "offset", offset)).compose(c.resultTransformer())
    }

    /**
     * 获取搜索联想词
     */
    fun getSearchSuggestions(content: String): Observable<*> {
        return s.getSearchSuggestions(c.json("keyWord", content)).compose(c.dataTransformer())
    }

    /**
     * 获取用户的帖子列表
     */
    fun getUserPosts(userId: String, type: String, lastId: String?, size: Int, dateRange: ContentTimeFilterDateRange?): Observable<*> {
        //@formatter:off
        val p = if (AppLifecycle.isDevelopMode() || !SessionManager.isCurrentUser(userId)) ResponseCache.Strategy.ONLY_REMOTE else ResponseCache.Strategy.FIRST_REMOTE
        // Develop mode, or another user's id, always gets ONLY_REMOTE; only the signed-in user's
        // own list may use FIRST_REMOTE. A null lastId becomes an empty key segment: user u1, type
        // image and size 20 give getUserPostList_u1_image__20.
        var key = "getUserPostList_${userId}_${type}_${lastId ?: ""}_$size"
        // The 0 and top_cursor_v1 arguments are fixed and shared with fetchPostPage; lastId is
        // passed in the cursor slot.
        val f = s.getUserPosts(userId, "0", size, type, "top_cursor_v1", lastId, dateRange?.startDateText(), dateRange?.endDateText()).compose(c.resultTransformer())
        if (dateRange != null) {
            // The date-range suffix is added after the Observable is built. The key is read only
            // by the compose below, so filtered and unfiltered pages are still cached under
            // different keys.
            key += "_${dateRange.cacheKey()}"
        }
        return f.compose(ResponseCache.transformer(key, PageTokenOne().type, p))
        //@formatter:on
    }

    /**
     * 广场总入口接口
     */
    fun getPlazaSettings(): Observable<*> {
        return s.getPlazaSettings(c.json()).compose(c.dataTransformer())
    }

    /**
     * 获取微信签约地址
     */
    fun getWechatSign(): WechatContractDto {
        // Makes the same blocking request as getWechatContract, running on the calling thread.
        return c.call(s.getWechatContract())
    }

    /**
     * 会员套餐列表
     */
    fun getVipCombos(): Observable<List<VipComboDto>> {
        return s.getVipCombos(c.json()).compose(c.resultTransformer())
    }

    /**
     * 会员订单列表
     */
    fun getMemberOrders(): Observable<*> {
        return s.getMemberOrders(c.json()).compose(c.resultTransformer())
    }

    /**
     * 创建微信支付订单
     */
    fun createWechatOrder(goodsId: String, async: Boolean): WechatPaymentOrderDto {
        val body = c.json("goodsId", goodsId)
        // async selects the contract-order endpoint when true and the plain order endpoint when
        // false; both take the same goodsId-only body.
        val call = if (async) s.createWechatContractOrder(body) else s.createWechatOrder(body)
        // Uses callWithHttpError rather than call, as getUserProfileSync does.
        return c.callWithHttpError(call)
    }

    /**
     * 查询微信支付订单状态
     */
    @Throws(Exception::class)
    fun getWechatPaymentStatus(orderNo: String): WechatPaymentStatusDto {
        return c.call(s.getWechatPaymentStatus(orderNo))
    }

    /**
     * 获取提问数量
     */
    fun getQuestionCount(): QuestionCount {
        // !! turns a null body into a NullPointerException, so callers receive either a
        // QuestionCount or an exception.
        return c.call(s.getQuestionStats())!!
    }

    /**
     * 获取活跃列表
     */
    fun getUserLevels(): Observable<*> {
        //@formatter:off
        return s.getUserLevels().compose(c.dataTransformer())
        //@formatter:on
    }

    /**
     * 获取广场公告
     */
    @Throws(Exception::class)
    fun getPlazaNotice(): PlazaNoticeDto? {
        // Returns the result as nullable without !!, so a null notice reaches the caller;
        // getPlazaTabs behaves the same way.
        return c.call(s.getPlazaNotice(c.json()))
    }

    /**
     * 获取广场顶部栏目设置
     */
    @Throws(Exception::class)
    fun getPlazaTabs(): PlazaTabsDto? {
        return c.call(s.getPlazaTabs())
    }

    /**
     * 获取推荐内容
     * - excludeUserIds 排除的用户
     * - excludeTagNames 排除的标签
     */
    fun getRecommendations(excludeUserIds: List<String> = emptyList(), excludeTagNames: List<String> = emptyList(), did: String? = null): PlazaRecommendationDto {
        // Both lists are joined with semicolons, so ["a","b"] is sent as a;b and an empty list as
        // an empty string. The two leading numbers are fixed literals, not taken from callers.
        val call = s.getPlazaRecommendations(10, 5, excludeUserIds.joinToString(";"), excludeTagNames.joinToString(";"), did)
        return c.call(call)!!
    }

    /**
     * 获取广场顶部横幅内容
     */
    fun getBanners(): Observable<*> {
        return s.getBanners().compose(c.dataTransformer())
    }

    /**
     * 获取热门话题
     */
    fun getHotTopics(): Observable<*> {
        return s.getHotTopics(c.json()).compose(c.resultTransformer())
    }

    /**
     * 获取自己关注的标签的帖子列表
     */
    fun getMyTopics(): Observable<*> {
        return s.getMyTopics().compose(c.dataTransformer())
    }

    /**
     * 获取标签下的帖子列表
     */
    fun getTagPosts(ids: String, type: Int, tagName: String, lastId: String, size: Int): Observable<List<PostDto>> {
        // ids goes under dynamicIds and tagName under keyWord. The typed List<PostDto> return
        // removes the need for a cast.
        return s.getTagPosts(c.json("dynamicIds", ids, "type", type, "keyWord", tagName, "lastId", lastId, "size", size)).compose(c.resultTransformer())
    }

    /**
     * 判断标签状态，收到标签偏好变更事件后停止
     */
    fun watchTagPreference(name: String): Observable<*> {
        // The created Observable never emits from its own lambda. It hands its emitter to a
        // TagPreferenceChangeListener for EventTagPreferenceChange and serves only as the
        // takeUntil signal below.
        val dispose = Observable.create<Unit> { emitter ->
            val b = TagPreferenceChangeListener(name, emitter, EventTagPreferenceChange::class.java).subscribe()
            // When takeUntil disposes this signal, because the request finished or the subscriber
            // disposed, the listener's subscription is disposed as well.
            emitter.setCancellable {
                b.dispose()
            }
        }
        // follow and isShielding are compared with true, so a null field maps to false. Delivery
        // moves to the main thread, and takeUntil ends the stream as soon as the listener's
        // Observable emits, even if the request has not answered yet.
        return s.getTagTotal(c.json("keyWord", name)).compose(c.resultTransformer()).map { dto: TagInfoDto ->
            TagPreferenceStateDto(name, dto.follow == true, dto.isShielding == true)
        }.observeOn(AndroidSchedulers.mainThread()).takeUntil(dispose)
    }

    /**
     * 获取标签内容
     */
    fun getTagInfo(name: String): Observable<*> {
        //@formatter:off
        val p = if (AppLifecycle.isDevelopMode()) ResponseCache.Strategy.ONLY_REMOTE else ResponseCache.Strategy.FIRST_CACHE
        // Uses FIRST_CACHE outside develop mode, unlike the feed calls that use FIRST_REMOTE. The
        // key getTagInfo_<name> depends on the tag alone, not on the user.
        return s.getTagTotal(c.json("keyWord", name)).compose(c.resultTransformer()).compose(ResponseCache.transformer("getTagInfo_${name}", TagInfoTypeToken().type, p))
        //@formatter:on
    }

    /**
     * 开关广场中的标签状态：屏蔽 | 取消屏蔽
     */
    fun updateTagPreference(tagName: String, shielding: Boolean): Observable<*> {
        //@formatter:off
        return s.changeScreenTag(c.json("tagName", tagName, "status", ValueUtil.boolToInt(shielding))).compose(c.resultTransformer()).map { it }.observeOn(AndroidSchedulers.mainThread()).doOnNext {
            // Runs on the main thread because observeOn comes before doOnNext. The event carries
            // the tag state the server returned, not the requested shielding flag, and is marked
            // SCREEN so that listeners can tell it apart from FOLLOW posts.
            EventBus.post(EventTagPreferenceChange(it.tagName, it.follow, it.isShielding, EventTagPreferenceChange.Source.SCREEN))
        }
        //@formatter:on
    }

    /**
     * 获取排序列表
     */
    fun getSortedPosts(sort: Int, lastId: String, size: Int): Observable<*> {
        return s.getSortedPosts(c.json("sort", sort, "size", size, "lastId", lastId)).compose(c.dataTransformer())
    }

    /**
     * 搜索标签
     */
    fun searchTags(searchContent: String): Observable<*> {
        //@formatter:off
        return s.searchTags(searchContent).compose(c.resultTransformer()).map { tags: List<*> -> tags.filterNotNull() }
        //@formatter:on
    }

    /**
     * 分页搜索标签
     */
    fun searchTags(content: String, lastId: String, size: Int, did: String): Observable<Page<TagDto>> {
        return s.searchTagsByPage(c.json("keyWord", content, "size", size, "lastId", lastId, "did", did)).compose(c.resultTransformer())
    }

    /**
     * 按昵称分页搜索用户
     */
    fun searchUsers(content: String, lastId: String, size: Int, did: String): Observable<Page<UserTargetDto>> {
        return s.searchUsersByNick(c.json("keyWord", content, "size", size, "lastId", lastId, "did", did)).compose(c.resultTransformer())
    }

    /**
     * 搜索结果数量
     */
    fun searchCount(content: String): Observable<SearchResultCountDto> {
        return s.getSearchResultCount(c.json("keyWord", content)).compose(c.resultTransformer())
    }

    /**
     * 开关广场中的标签状态：关注 | 取消关注
     */
    fun toggleTagFollow(tagName: String, follow: Boolean, view: View?): Observable<*> {
        //@formatter:off
        val context = AppInitializer.currentActivity
        // The view is held weakly so the pending request does not keep it alive; wr.get() may
        // already return null when the answer arrives.
        val wr = WeakReference(view)
        // The activity and the user id are both captured when the call is made, not when the
        // answer arrives.
        val userId = SessionManager.currentUserId()
        return s.changeFollowTag(c.json("tagName", tagName, "status", ValueUtil.boolToInt(follow)))
            .compose(c.resultTransformer())
            .map { it }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Posted on the main thread for every successful answer, follow or unfollow,
                // carrying the server's tag state and marked FOLLOW.
                EventBus.post(EventTagPreferenceChange(it.tagName, it.follow, it.isShielding, EventTagPreferenceChange.Source.FOLLOW))
                // The club prompt is offered only when the caller asked to follow and the server
                // confirms the follow.
                if (follow && it.follow) {
                    TagClubJoinPrompt.offer(it.joinClub, it.clubRejoinCooldown, context, wr.get(), userId)
                }
            }
        //@formatter:on
    }

    /**
     * 设置隐私数据开关
     */
    fun setPrivacy(enabled: Boolean): Observable<*> {
        // The body is built with mapOf rather than c.json, with the Boolean sent as is rather than
        // through boolToInt.
        return s.setPrivacy(mapOf("enabled" to enabled)).compose(c.dataTransformer())
    }

    /**
     * 获取隐私数据开关设置
     */
    fun getPrivacySettings(): Observable<*> {
        return s.getPrivacySettings(c.json()).compose(c.dataTransformer())
    }

    /**
     * 获取我的标签
     */
    fun getMyTags(): Observable<*> {
        return s.getMyTags(c.json()).compose(c.dataTransformer())
    }

    /**
     * 获取我的回答
     */
    fun getAnswerByQuestion(questionCode: String): QuestionAnswerDto {
        // getQuestionAnswer below makes the identical request and applies the same !! check.
        return c.call(s.getQuestionAnswer(questionCode))!!
    }

    /**
     * 更新提问回复显示状态
     */
    fun updateAnswerVisibility(questionCode: String, displayStatus: Boolean?, visibilityPolicy: Boolean?) {
        // A null flag skips boolToInt and is handed to c.json as null.
        val body = c.json(
            "questionCode", questionCode,
            "displayStatus", displayStatus?.let { ValueUtil.boolToInt(it) },
            "visibilityPolicy", visibilityPolicy?.let { ValueUtil.boolToInt(it) }
        )
        c.call(s.changeAnswerVisibility(body))
    }

    /**
     * 获取一个问题的回答
     */
    fun getQuestionAnswer(questionCode: String): QuestionAnswerDto {
        return c.call(s.getQuestionAnswer(questionCode))!!
    }

    /**
     * 问题关联一个回答
     */
    fun updateAnswer(questionCode: String, content: String, image: String, imageThumb: String, displayStatus: Boolean?, visibilityPolicy: Boolean?) {
        val body = c.json(
            "questionCode", questionCode,
            "answerContent", content,
            "answerImage", image,
            "answerImageThumb", imageThumb,
            "displayStatus", displayStatus?.let { ValueUtil.boolToInt(it) },
            "visibilityPolicy", visibilityPolicy?.let { ValueUtil.boolToInt(it) }
        )
        // 两个开关都为空时走 saveAnswer 接口，否则走 updateAnswer 接口
        val observable = when {
            // For example, updateAnswer(code, text, "", "", null, null) goes to submitAnswer,
            // while passing a value for either flag switches the call to modifyAnswerV2.
            displayStatus == null && visibilityPolicy == null -> s.submitAnswer(body)
            else -> s.modifyAnswerV2(body)
        }
        c.call(observable)
    }

    /**
     * 编辑回答内容
     */
    fun editAnswer(questionCode: String, content: String, image: String, imageThumb: String, displayStatus: Boolean, visibilityPolicy: Boolean) {
        val body = c.json(
            "questionCode", questionCode,
            "answerContent", content,
            "answerImage", image,
            "answerImageThumb", imageThumb,
            "displayStatus", ValueUtil.boolToInt(displayStatus),
            "visibilityPolicy", ValueUtil.boolToInt(visibilityPolicy)
        )
        // editAnswer requires both flags and always posts to modifyAnswer, never to
        // modifyAnswerV2.
        c.call(s.modifyAnswer(body))
    }

    /**
     * 编辑提问内容
     */
    fun editQuestion(questionCode: String, content: String, image: String, imageThumb: String) {
        val body = c.json(
            "questionCode", questionCode,
            "questionContent", content,
            "questionImage", image,
            "questionImageThumb", imageThumb
        )
        c.call(s.modifyQuestion(body))
    }

    /**
     * 新建一个提问内容
     * @param parentId 父问题
     */
    fun createQuestion(userId: String, content: String, image: String, imageThumb: String, questionType: Int, parentId: String, original: Boolean, superQuestion: Boolean): TargetId {
        // original true sends 2 and false sends 1, while superQuestion is sent as a Boolean;
        // toUser is the userId being asked.
        val body = c.json(
            "toUser", userId,
            "questionContent", content,
            "questionImage", image,
            "questionImageThumb", imageThumb,
            "questionType", questionType,
            "parentId", parentId,
            "original", if (original) 2 else 1,
            "superQuestion", superQuestion
        )
        // Returns the TargetId of the created question, with !! turning a null body into an
        // exception.
        return c.call(s.createQuestion(body))!!
    }

    /**
     * 创建目标用户的付款订单
     */
    fun createTargetUserOrder(payType: Int, targetUserId: String): OrderPayDto {
        // payType 1 maps to android_wechat, 2 to android_alipay, and any other value to an empty
        // string, which is still sent; createQuestionOrder repeats the same mapping.
        val pay = when (payType) {
            1 -> "android_wechat"
            2 -> "android_alipay"
            else -> ""
        }
        return c.call(s.paySubscription(c.json("payType", pay, "targetUserCode", targetUserId)))
    }

    /**
     * 创建提问的付款订单
     */
    fun createQuestionOrder(payType: Int, goodsId: String, questionId: String): OrderPayDto {
        val pay = when (payType) {
            1 -> "android_wechat"
            2 -> "android_alipay"
            else -> ""
        }
        return c.call(s.payOrder(c.json("goodsId", goodsId, "payType", pay, "questionId", questionId)))
    }

    /**
     * 通过支付宝授权码获取用户OpenId
     */
    suspend fun getAlipayOpenId(authCode: String): Response<AlipayOpenIdDto> {
        // Calls the service on Dispatchers.IO and returns its Response unwrapped, so the caller
        // checks success itself. The minors-mode and subscription calls follow the same pattern.
        return withContext(Dispatchers.IO) { s.getAlipayOpenId(authCode) }
    }

    /**
     * 获取抖音用户信息
     */
    fun getDouyinUserInfo(code: String): Observable<*> {
        // The only request here that calls subscribeOn itself. It subscribes on Schedulers.io,
        // observes on the main thread, and composes no client transformer.
        return s.getDouYinUserInfo(c.json("code", code))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取提问列表
     */
    fun getQuestions(type: Int, lastId: String, size: Int, dateRange: ContentTimeFilterDateRange? = null, answerVisibilityPolicy: Int? = null): Observable<*> {
        // dateRange and answerVisibilityPolicy default to null, and their keys are still passed to
        // c.json with null values.
        return s.getInboxQuestions(c.json("type", type, "size", size, "lastId", lastId, "answerVisibilityPolicy", answerVisibilityPolicy, "startDate", dateRange?.startDateText(), "endDate", dateRange?.endDateText())).compose(c.resultTransformer())
    }

    /**
     * 获取用户的提问列表
     */
    fun getUserQuestions(userId: String, lastId: String, size: Int, dateRange: ContentTimeFilterDateRange?, answerStatus: Int?): Observable<*> {
        //@formatter:off
        var key = "getUserQuestionList_${userId}_${lastId}_${size}_${answerStatus ?: "all"}"
        // A null answerStatus puts all into the key: user u1, lastId 0 and size 20 give
        // getUserQuestionList_u1_0_20_all.
        val f = s.getPublicQuestions(userId, size, lastId, dateRange?.startDateText(), dateRange?.endDateText(), answerStatus).compose(c.resultTransformer())
        if (dateRange != null) {
            key += "_${dateRange.cacheKey()}"
        }
        // ONLY_REMOTE in every mode; RemoteDataTypeToken supplies the Type handed to the cache.
        return f.compose(ResponseCache.transformer(key, RemoteDataTypeToken().type, ResponseCache.Strategy.ONLY_REMOTE))
        //@formatter:on
    }

    /**
     * 验证码校验（发到当前账号手机的验证码）
     */
    fun validateAuthCode(code: String): Observable<*> {
        return s.validateAuthCode(code).compose(c.emptyTransformer())
    }

    /**
     * 获取某个提问
     */
    fun getQuestionByCode(code: String): Observable<*> {
        return s.scanQuestion(code).compose(c.emptyTransformer())
    }

    /**
     * 获取提问信息
     */
    fun getQuestionInfo(questionCode: String): Observable<*> {
        return s.getQuestionInfo(questionCode).compose(c.responseTransformer())
    }

    /**
     * 获取我的问题详情
     */
    fun getQuestionDetails(questionCode: String): Observable<*> {
        return s.getQuestionDetails(c.json("questionCode", questionCode)).compose(c.emptyTransformer())
    }

    /**
     * 删除提问，成功后本地提问数减一
     */
    fun deleteQuestion(questionCode: String): Observable<*> {
        //@formatter:off
        return s.deleteQuestion(questionCode).compose(c.emptyTransformer()).doOnNext {
            // Runs only after a successful delete. A null questionCnt is treated as 0 before
            // subtracting, so 5 becomes 4 and null becomes -1; the false flag is passed to
            // SessionManager.updateAccount.
            SessionManager.updateAccount({ it.questionCnt = (it.questionCnt ?: 0) - 1 }, false)
        }
        //@formatter:on
    }

    /**
     * 随机提问
     */
    fun getRandomQuestion(): Observable<QuestionRandomDto> {
        return s.getRandomQuestion().compose(c.resultTransformer<QuestionRandomDto>())
    }

    /**
     * 屏蔽 / 解除屏蔽某个提问的匿名提问者
     */
    fun setQuestionerScreen(questionId: String, screen: Boolean): Observable<*> {
        val body = c.json("questionId", questionId)
        // screen true posts to addScreen and false to cancelScreen, both with the same questionId
        // body.
        return (if (screen) s.addScreen(body) else s.cancelScreen(body)).compose(c.emptyTransformer())
    }

    /**
     * 是否拒收网页提问
     */
    fun setWebQuestionBlocked(blocked: Boolean): Observable<*> {
        return s.setWebQuestionBlocked(ValueUtil.boolToInt(blocked)).compose(c.emptyTransformer())
    }

    /**
     * 把提问码对应的问题绑定到自己的信箱
     */
    fun bindQuestion(questionCode: String): Observable<*> {
        return s.bindQuestion(c.json("questionCode", questionCode)).compose(c.emptyTransformer())
    }

    /**
     * 开发模式下封禁一条动态（AppService.banPost 的地址由调用方给出）
     */
    fun attachToken(postId: String): Observable<*> {
        // Builds a new Retrofit instance and AppService on each call from the current base URL
        // instead of reusing s, and passes the endpoint path as an argument.
        return c.retrofit(AppLifecycle.getBaseUrl()).create(AppService::class.java)
            .banPost("dynamic/v1/ban", c.json("id", postId)).compose(c.emptyTransformer())
    }

    /**
     * 邀请回答者私信
     */
    fun inviteChat(questionCode: String, toUserId: String): Observable<*> {
        // inviteChat and inviteAnswer send the identical addInvite body to the same endpoint.
        return s.addInvite(c.json("questionCode", questionCode, "toUser", toUserId)).compose(c.emptyTransformer())
    }

    /**
     * 邀请其它用户回答某个提问
     */
    fun inviteAnswer(questionCode: String, toUserId: String): Observable<*> {
        return s.addInvite(c.json("questionCode", questionCode, "toUser", toUserId)).compose(c.emptyTransformer())
    }

    /**
     * 关注 | 取消关注某个提问
     */
    fun setQuestionFollow(questionCode: String, follow: Boolean): Observable<*> {
        val body = c.json("questionCode", questionCode)
        val observable = if (follow) s.followQuestion(body) else s.unfollowQuestion(body)
        return observable.compose(c.emptyTransformer())
    }

    fun getPostList(postId: String, lastId: String, size: Int): List<*> {
        // Returns an untyped List; the service takes postId, size and lastId in that order, and a
        // null body throws through !!.
        return c.call(s.getDynamicQuestionAnswers(postId, size, lastId))!!
    }

    /**
     * 获取评论回复列表
     */
    fun getCommentReplies(postCommentId: String, lastId: String, size: Int): List<*> {
        return c.call(s.getChildComments(c.json("id", postCommentId, "size", size, "lastId", lastId)))!!
    }

    /**
     * 写评论
     */
    fun addPostComment(postId: String, parentId: String, userId: String, content: String, image: String) {
        c.call(s.publishComment(c.json("id", postId, "parentId", parentId, "userId", userId, "content", content, "image", image)))
    }

    /**
     * 删除评论
     */
    fun deleteComment(commentId: String): Observable<*> {
        return s.deleteComment(commentId).compose(c.emptyTransformer())
    }

    /**
     * 我写过的评论，sort：1 最新，2 最早
     */
    fun getMyComments(sort: Int, lastId: String, size: Int): Observable<List<MyCommentDto>> {
        return s.listMyComments(c.json("sort", sort, "lastId", lastId, "size", size)).compose(c.resultTransformer())
    }

    /**
     * 获取帖子详情
     */
    fun getPost(postId: String): PostDto {
        return c.call(s.getPost(postId))!!
    }

    /**
     * 帖子信息
     */
    fun getPostDraft(postId: String): PostDraftDto {
        return c.call(s.getPostDraft(c.json("dynamicId", postId)))!!
    }

    /**
     * 帖子的评论列表
     */
    fun getPostComments(postId: String, lastId: String, size: Int, sort: String): List<*> {
        val r = c.json("id", postId, "size", size, "lastId", lastId, "sort", sort)
        return c.call(s.getPostComments(r))!!
    }

    /**
     * 获取帖子评论
     */
    fun getPostComment(id: String): PostCommentDto {
        return c.call(s.getCommentDetail(id))!!
    }

    /**
     * 获取关注人列表
     */
    fun getFollowingList(): List<*> {
        return c.call(s.getFollowingList())!!
    }

    fun setBlockStatus(target: String, block: Boolean): Observable<*> {
        // target and block are separate service arguments; the caller decides which setting target
        // names.
        return s.updateUserSetting(target, block).compose(c.responseTransformer())
    }

    fun reportUser(userId: String, block: Boolean, anonymous: Boolean): Observable<*> {
        // block true calls followUser and false calls cancelFollow, both with type 2, whereas the
        // followUser method below uses type 1; anonymous is converted by ValueUtil.boolToInt.
        val observable = if (block) {
            s.followUser(c.json("userCode", userId, "anonymous", ValueUtil.boolToInt(anonymous), "type", 2))
                .compose(c.emptyTransformer())
        } else {
            s.cancelFollow(c.json("userCode", userId, "anonymous", ValueUtil.boolToInt(anonymous), "type", 2))
                .compose(c.emptyTransformer())
        }
        return observable
    }

    /**
     * 获取消息
     */
    fun getNotificationsByType(type: Int, lastId: String, size: Int): Observable<*> {
        // getNotificationsByType and getVividNotices send the same body to the same endpoint; this
        // one returns an untyped Observable.
        return s.getVividNotices(c.json("type", type, "size", size, "lastId", lastId)).compose(c.resultTransformer())
    }

    /**
     * 系统通知列表
     */
    fun getSystemNotices(lastId: String, size: Int): Observable<List<SystemNoticeDto>> {
        return s.getSystemNotices(c.json("size", size, "lastId", lastId)).compose(c.resultTransformer<List<SystemNoticeDto>>())
    }

    /**
     * 互动通知列表：1 评论，2 点赞
     */
    fun getVividNotices(type: Int, lastId: String, size: Int): Observable<List<VividNoticeDto>> {
        return s.getVividNotices(c.json("type", type, "size", size, "lastId", lastId)).compose(c.resultTransformer<List<VividNoticeDto>>())
    }

    /**
     * 私信邀请列表
     */
    fun getInviteNotices(lastId: String): Observable<List<NoticeInviteDto>> {
        // The page size is fixed at 10 here rather than taken from the caller.
        return s.getInviteList(c.json("size", 10, "lastId", lastId)).compose(c.resultTransformer<List<NoticeInviteDto>>())
    }

    /**
     * 标记消息已读
     */
    fun markNoticeRead(noticeType: String, noticeId: String): Observable<*> {
        // Marks a notice read by calling the service's getSysNoticeDetail with the id and type;
        // the answer is read as a String.
        return s.getSysNoticeDetail(c.json("id", noticeId, "type", noticeType)).compose(c.resultTransformer<String>())
    }

    /**
     * 获取用户消息未读消息数
     */
    fun getMessageCount(needPomeUnread: Boolean): MessageCount {
        // needPomeUnread true sends 1 and false sends null for that argument.
        return c.call(s.getMessageCount(if (needPomeUnread) "1" else null))!!
    }

    /**
     * 获取屏蔽用户的列表
     */
    fun getBlacklist(): Observable<*> {
        return s.getBlacklist(c.json()).compose(c.dataTransformer())
    }

    fun getUserLikedPosts(userId: String, type: String, lastId: String, size: Int): Observable<*> {
        //@formatter:off
        val p = if (AppLifecycle.isDevelopMode()) ResponseCache.Strategy.ONLY_REMOTE else ResponseCache.Strategy.FIRST_REMOTE
        // Makes the same service call as fetchPosts, but composed with resultTransformer and
        // cached under getUserLikePostList_<user>_<type>_<lastId>_<size>; develop mode forces
        // ONLY_REMOTE.
        return s.getLikedPosts(userId, lastId, size, type).compose(c.resultTransformer()).compose(ResponseCache.transformer("getUserLikePostList_${userId}_${type}_${lastId}_${size}", PageTokenTwo().type, p))
        //@formatter:on
    }

    fun getLikes(lastId: String, size: Int): Observable<*> {
        //@formatter:off
        return s.getLikes(c.json("size", size, "lastId", lastId)).compose(c.dataTransformer())
        //@formatter:on
    }

    fun getLikedUsers(lastId: String): Observable<*> {
        //@formatter:off
        return s.getLikedUsers(c.json("lastId", lastId)).compose(c.resultTransformer())
        //@formatter:on
    }

    /**
     * 关注（type 1）或粉丝（type 2）列表
     */
    fun getFollowFans(type: Int, lastId: String, size: Int): Observable<List<UserTargetDto>> {
        return s.getFollowList(c.json("type", type, "size", size, "lastId", lastId)).compose(c.resultTransformer())
    }

    fun getFollowers(lastId: String, size: Int): Observable<*> {
        //@formatter:off
        return s.getFollowTagList(c.json("size", size, "lastId", lastId)).compose(c.dataTransformer())
        //@formatter:on
    }

    /**
     * 获取关注申请数量
     */
    fun getFollowRequests(): Observable<*> {
        //@formatter:off
        return s.getFollowRequests().compose(c.resultTransformer())
        //@formatter:on
    }

    /**
     * 删除用户帖子内容
     */
    fun deletePost(postId: String): Observable<*> {
        //@formatter:off
        return s.deletePost(postId).compose(c.emptyTransformer()).doOnNext {
            // Runs only after a successful delete; a null postCnt counts as 0 before one is
            // subtracted.
            SessionManager.updateAccount({ it.postCnt = (it.postCnt ?: 0) - 1 }, false)
        }
        //@formatter:on
    }

    /**
     * 发布帖子内容
     */
    fun publishPost(postId: String): Observable<*> {
        // Publishes by posting status 1 for the post through the generic postToUrl service method,
        // with the dynamic/edit path given at call time.
        return s.postToUrl("dynamic/edit", c.json("dynamicId", postId, "status", 1)).compose(c.emptyTransformer())
    }

    /**
     * 修改帖子可见范围
     */
    fun updatePostScope(postId: String, scope: Int) {
        c.call(s.changePostVisibility(c.json("dynamicId", postId, "scope", scope)))
    }

    /**
     * 发布动态内容
     */
    fun publishDynamic(id: String?, title: String, content: String, images: String, imageThumbs: String, tags: String, enableWatermark: Boolean, scope: Int, type: String) {
        //@formatter:off
        c.call(s.publishPost(c.json("dynamicId", id, "title", title, "content", content, "images", images, "imageThumbs", imageThumbs, "tags", tags, "enableWatermark", ValueUtil.boolToInt(enableWatermark), "scope", scope, "dynamicType", type)))
        //@formatter:on
    }

    /** 信箱状态（v3/qa_status；MailboxStatusManager.fetchStatus） */
    fun getMailboxStatus(): Observable<MailboxStatusDto> {
        return s.getQaStatus().compose(c.resultTransformer())
    }

    /** 晒徽章：以一条动态发布徽章卡片（BadgeDetailActivity；参数同 publishDynamic） */
    fun shareBadge(id: String?, title: String, content: String, images: String, imageThumbs: String, tags: String, enableWatermark: Boolean, scope: Int, type: String) =
        publishDynamic(id, title, content, images, imageThumbs, tags, enableWatermark, scope, type)

    /**
     * 提交关键词
     */
    fun submitKeyword(word: String): Observable<*> {
        return s.addSensitiveWord(c.json("keyWord", word)).compose(c.emptyTransformer())
    }

    /**
     * 当前用户个人信息
     */
    fun getMyProfile(): ProfileDto {
        return c.call(s.getUserProfile())!!
    }

    /**
     * 绑定或解绑第三方账号（openId 为空时解绑）
     */
    fun bindThirdParty(platform: Int, openId: String, nickname: String): Observable<*> {
        return s.bindOtherAccount(c.json("platform", platform, "openId", openId, "nickname", nickname)).compose(c.emptyTransformer())
    }

    /**
     * 注销账号
     */
    fun deleteAccount(reason: String, code: String) {
        // deleteAccount and submitReason both post to destroyAccount; this one adds the
        // verification code to the reason.
        c.call(s.destroyAccount(c.json("reason", reason, "code", code)))
    }

    /**
     * 联系我们
     */
    fun contactUs(): Observable<*> {
        return s.getContactUsList().compose(c.resultTransformer())
    }

    /**
     * 更换绑定手机号
     */
    fun changeMobile(mobile: String, areaCode: String, code: String): Observable<*> {
        return s.modifyMobile(c.json("mobile", mobile, "area", areaCode, "code", code)).compose(c.emptyTransformer())
    }

    /**
     * 设置登录密码（验证码校验）
     */
    fun submitPassword(password: String, code: String): Observable<*> {
        return s.modifyPassword(c.json("password", password, "code", code)).compose(c.emptyTransformer())
    }

    /**
     * 当前用户个人信息（异步）
     */
    fun getProfile(): Observable<*> {
        // The asynchronous counterpart of getMyProfile, going through getUserInfoObservable with
        // resultTransformer.
        return s.getUserInfoObservable().compose(c.resultTransformer())
    }

    /**
     * 举报目标
     */
    fun reportTarget(type: Int, targetId: String, action: Int, reason: String): Observable<*> {
        return s.applyTipoff(c.json("targetType", type, "targetId", targetId, "type", action, "reason", reason)).compose(c.emptyTransformer())
    }

    /**
     * 积分兑换（power/v1/buy/{key}/{count}）: key names what is bought (custom_backimg,
     * dynamic_top, share_style2, comment_img, user_recommend); the answer carries only its status.
     */
    fun buyWithIntegral(key: String, count: Int): Observable<request.ResponseDto> {
        // The item from emptyTransformer is dropped and replaced with a new request.ResponseDto,
        // so subscribers learn only that the purchase went through; errors still reach onError,
        // since map does not touch them.
        return s.buyPower(key, count).compose(c.emptyTransformer()).map { request.ResponseDto() }
    }

    /** The name ReportHelper calls reportTarget by. */
    fun report(type: Int, targetId: String, action: Int, reason: String): Observable<*> = reportTarget(type, targetId, action, reason)

    /**
     * 举报私聊消息，失败返回 false
     */
    fun reportChatMessage(messageId: String, reason: String): Boolean {
        // Calls execute() directly rather than through c.call, so it blocks the calling thread,
        // and an IOException from the network escapes instead of producing false.
        val call = s.submitObjection(c.json("target_type", "message", "target_id", messageId, "reason", reason))
        val response = call.execute()
        val body = response.body()
        // Success needs a 2xx status and then either no body, isSuccess true, or code 0. HTTP 200
        // with code 0 counts; HTTP 200 with a non-zero code and isSuccess false does not; and HTTP
        // 500 fails whatever the body says.
        val success = response.isSuccessful && (body == null || body.isSuccess || body.code == 0)
        if (!success) {
            // Logs the HTTP code, the HTTP success flag and the body code together with the
            // message id; the method then returns false.
            Logger.error("AppHttp reportAhhChatMessage httpCode=${response.code()} success=${response.isSuccessful} respCode=${body?.code} messageId=$messageId")
        }
        return success
    }

    fun getWechatContract(): WechatContractDto {
        return c.call(s.getWechatContract())
    }

    /**
     * 分享目标
     */
    fun shareTarget(type: Int, targetId: String, shareType: Int, sharePlatform: Int): Observable<*> {
        return s.reportShare(c.json("targetType", type, "targetId", targetId, "shareType", shareType, "sharePlatform", sharePlatform)).compose(c.responseTransformer())
    }

    /**
     * 设置帖子状态
     */
    fun setPostStatus(postId: String, special: Boolean): Observable<*> {
        // special is converted by ValueUtil.boolToInt into the status field sent to setPostTop.
        return s.setPostTop(c.json("id", postId, "status", ValueUtil.boolToInt(special))).compose(c.emptyTransformer())
    }

    fun getLikedPosts(lastId: String, size: Int): Observable<*> {
        //@formatter:off
        return s.getUserLikePostList(c.json("size", size, "lastId", lastId)).compose(c.resultTransformer())
        //@formatter:on
    }

    /**
     * 帖子点赞 | 取消点赞
     */
    fun likePost(postId: String, status: Int): Observable<*> {
        //@formatter:off
        return s.likePost(postId, status).compose(c.emptyTransformer()).doOnNext {
            // status is tested with ValueUtil.isEqualToOne: a match adds one to likeCnt and any
            // other value subtracts one, with null treated as 0, so liking with likeCnt 3 gives 4.
            SessionManager.updateAccount({ it.likeCnt = if (ValueUtil.isEqualToOne(status)) (it.likeCnt ?: 0) + 1 else (it.likeCnt ?: 0) - 1 }, false)
        }
        //@formatter:on
    }

    fun getMessages(lastId: String, size: Int): Observable<*> {
        // getMessages is getFollowList with type fixed at 3, while getFollowFans and
        // getMessagesByType pass the type through.
        return s.getFollowList(c.json("type", 3, "size", size, "lastId", lastId)).compose(c.resultTransformer())
    }

    fun getMessagesByType(type: Int, lastId: String, size: Int): Observable<*> {
        return s.getFollowList(c.json("type", type, "size", size, "lastId", lastId)).compose(c.resultTransformer())
    }

    fun fetchConfig(): Observable<*> {
        // Composed with rawTransformer, the only method here that uses it.
        return s.fetchConfig().compose(c.rawTransformer())
    }

    fun fetchSettings(): Observable<*> {
        return s.fetchSettings().compose(c.dataTransformer())
    }

    /**
     * 上报日志文件及设备信息
     */
    fun reportLogFile(file: String, versionName: String, versionCode: String, buildType: String, channel: String, deviceModel: String, deviceSystem: String, userId: String, nickname: String) {
        // Sends the log file reference with the version, build, channel, device and user fields in
        // one blocking call.
        c.call(s.reportError(c.json("file", file, "versionName", versionName, "versionCode", versionCode, "buildType", buildType, "channel", channel, "deviceModel", deviceModel, "deviceSystem", deviceSystem, "userId", userId, "nickname", nickname)))
    }

    /**
     * 提交原因
     */
    fun submitReason(reason: String) {
        // Posts to the same destroyAccount endpoint as deleteAccount, with only the reason in the
        // body.
        c.call(s.destroyAccount(c.json("reason", reason)))
    }

    /**
     * 获取检测最新版本内容
     */
    fun checkNewVersion(): NewVersionDto? {
        // The true argument is a fixed flag, and the result stays nullable without !!.
        return c.call(s.detectNewVersion(true))
    }

    fun getSubscriptionList(): Observable<*> {
        return s.getSubscriptionList(c.json()).compose(c.dataTransformer())
    }

    /**
     * 获取订阅配置
     */
    suspend fun getSubscriptionConfig(): Response<SubscriptionConfigDto> {
        //@formatter:off
        return withContext(Dispatchers.IO) { s.getSubscriptionConfig() }
        //@formatter:on
    }

    /**
     * 获取未成年模式配置
     */
    suspend fun getMinorsModeConfig(): Response<MinorsModeConfigDto> {
        // Like the other suspend calls, this returns the raw Response from Dispatchers.IO, leaving
        // success checks to the caller.
        return withContext(Dispatchers.IO) { s.getMinorsModeConfig() }
    }

    /**
     * 更新未成年模式配置
     */
    suspend fun updateMinorsModeConfig(request: UpdateMinorsModeRequest): Response<MinorsModeConfigDto> {
        return withContext(Dispatchers.IO) { s.updateMinorsMode(request) }
    }

    /**
     * 设置未成年模式密码
     */
    suspend fun setMinorsModePassword(request: SetMinorsModePasswordRequest): Response<MinorsModePasswordStateDto> {
        return withContext(Dispatchers.IO) { s.setMinorsModePassword(request) }
    }

    /**
     * 校验未成年模式密码
     */
    suspend fun verifyMinorsModePassword(request: VerifyMinorsModePasswordRequest): Response<VerifyMinorsModePasswordResultDto> {
        return withContext(Dispatchers.IO) { s.verifyMinorsModePassword(request) }
    }

    /**
     * 更新订阅配置
     */
    suspend fun updateSubscriptionConfig(fields: Map<String, Any>): Response<SubscriptionConfigDto> {
        //@formatter:off
        return withContext(Dispatchers.IO) { s.updateSubscriptionConfig(fields) }
        //@formatter:on
    }

    /**
     * 关注用户
     */
    fun followUser(userId: String, follow: Boolean): Observable<*> {
        //@formatter:off
        val api = if (follow) {
            // Follow path, after success and on the main thread: the private-message permission
            // for this user is invalidated first, then FollowEvent(userId, true) is posted, then
            // followCnt rises by one, with null counted as 0.
            s.followUser(c.json("userCode", userId, "type", 1)).compose(c.emptyTransformer()).observeOn(AndroidSchedulers.mainThread()).doOnNext {
                PrivateMessagePermissionGate.invalidate(userId)
                EventBus.post(FollowEvent(userId, true))
                SessionManager.updateAccount({ it.followCnt = (it.followCnt ?: 0) + 1 }, false)
            }
        } else {
            // Unfollow mirrors the follow path, posting FollowEvent(userId, false) and lowering
            // followCnt by one. A failed request skips all three side effects, because doOnNext
            // runs only for an emitted item.
            s.cancelFollow(c.json("userCode", userId, "type", 1)).compose(c.emptyTransformer()).observeOn(AndroidSchedulers.mainThread()).doOnNext {
                PrivateMessagePermissionGate.invalidate(userId)
                EventBus.post(FollowEvent(userId, false))
                SessionManager.updateAccount({ it.followCnt = (it.followCnt ?: 0) - 1 }, false)
            }
        }
        return api
        //@formatter:on
    }
}
