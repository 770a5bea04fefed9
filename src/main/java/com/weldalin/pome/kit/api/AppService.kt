/*
 * Declares the app's HTTP API for Retrofit: each method maps one endpoint path and HTTP verb to a
 * typed reply, and relative paths resolve against the base URL of whichever Retrofit instance
 * builds the implementation. Most replies come inside the Response envelope with the payload type
 * as its parameter, while the two Douyin OAuth calls return DouYinResponseDto and use absolute
 * URLs, so they bypass the base URL. Methods returning Call are run by the caller with execute()
 * or enqueue(); those returning Observable send nothing until subscribed. Some endpoints appear
 * twice, once per return style, such as user/v1/modify and user/v1/findUserInfo.
 */
package com.weldalin.pome.kit.api

import com.weldalin.pome.data.doo.MessageCount
import com.weldalin.pome.data.doo.QuestionCount
import com.weldalin.pome.data.doo.TargetId
import com.weldalin.pome.data.dto.AdConfigDto
import com.weldalin.pome.data.dto.AppConfigDto
import com.weldalin.pome.data.dto.CheckChatVisibilityDto
import com.weldalin.pome.data.dto.ContactUsDto
import com.weldalin.pome.data.dto.DouYinAccessTokenDto
import com.weldalin.pome.data.dto.DouYinResponseDto
import com.weldalin.pome.data.dto.DouYinUserInfoDto
import com.weldalin.pome.data.dto.LoginDto
import com.weldalin.pome.data.dto.MailboxSensitiveWordDto
import com.weldalin.pome.data.dto.MemberOrderDto
import com.weldalin.pome.data.dto.MobileDto
import com.weldalin.pome.data.dto.MyCommentDto
import com.weldalin.pome.data.dto.NewVersionDto
import com.weldalin.pome.data.dto.NoticeInviteDto
import com.weldalin.pome.data.dto.OrderPayDto
import com.weldalin.pome.data.dto.Page
import com.weldalin.pome.data.dto.PlazaNoticeDto
import com.weldalin.pome.data.dto.ProfileDto
import com.weldalin.pome.data.dto.SearchResultCountDto
import com.weldalin.pome.data.dto.SystemNoticeDto
import com.weldalin.pome.data.dto.TagDto
import com.weldalin.pome.data.dto.TagInfoDto
import com.weldalin.pome.data.dto.UploadFileDto
import com.weldalin.pome.data.dto.UserDto
import com.weldalin.pome.data.dto.UserProfileDto
import com.weldalin.pome.data.dto.UserTargetDto
import com.weldalin.pome.data.dto.VipComboDto
import com.weldalin.pome.data.dto.VividNoticeDto
import com.weldalin.pome.data.dto.post.PostCommentDto
import com.weldalin.pome.data.dto.post.PostCommentReplyDto
import com.weldalin.pome.data.dto.post.PostDraftDto
import com.weldalin.pome.data.dto.post.PostDto
import com.weldalin.pome.data.dto.qustion.QuestionAnswerDto
import com.weldalin.pome.data.dto.qustion.QuestionRandomDto
import com.weldalin.pome.data.type.AuthCodeType
import com.weldalin.pome.kit.api.bean.Response
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface AppService {

    /**
     * 系统启动时调用一次
     */
    @GET("activity/v1/firstOpenApp")
    fun startupAppDaily(): Call<Response<Void>>

    /**
     * 应用配置
     */
    @GET("dictData/v1/defaultConfig")
    fun getAppConfig(@Header("App-Config") sign: String, @Header("SkipToken") skipToken: Boolean = true): Call<Response<AppConfigDto>>

    /**
     * 广告配置
     */
    @GET("dictData/v1/find/advertisement")
    fun getAdConfig(@Header("SkipToken") skipToken: Boolean = true): Call<Response<AdConfigDto>>

    /**
     * 获取新版本信息
     */
    @POST("version/v1/getNewClient")
    fun detectNewVersion(
            @Header("SkipToken") skipToken: Boolean = true, // 检测版本不需要 Token
            @Body params: RequestBody?
    ): Call<Response<NewVersionDto>>

    /**
     * 刷新 Token
     *
     * @param oldToken 用于刷新的 token
     * @param skipToken 刷新 token 不需要过期检测和刷新拦截
     */
    @GET("tokenManager/v1/refresh")
    fun refreshToken(@Header("Token") oldToken: String, @Header("SkipToken") skipToken: Boolean = true): Call<Response<LoginDto>>

    /**
     * 退出登录
     *
     * @param oldToken 旧 token
     * @param skipToken 退出登录不需要过期检测和刷新拦截
     */
    @GET("loginControl/v1/logout")
    fun logout(@Header("Token") oldToken: String, @Header("SkipToken") skipToken: Boolean = true): Call<Response<Any>>

    /**
     * 密码登录
     */
    @POST("loginControl/v1/accountLogin")
    fun loginByPassword(@Body body: RequestBody): Observable<Response<LoginDto>>

    /**
     * 验证码登录
     */
    @POST("loginControl/v1/verificationCodeLogin")
    fun loginByCode(@Body body: RequestBody): Observable<Response<LoginDto>>

    /**
     * 一键登录
     */
    @POST("loginControl/v1/oneKeyLogin")
    fun loginByOneKey(@Body body: RequestBody): Observable<Response<LoginDto>>

    /**
     * 三方登录
     */
    @POST("loginControl/v1/otherLogin")
    fun loginByThird(@Body body: RequestBody): Observable<Response<LoginDto>>

    /**
     * 内部账号登录
     */
    @POST("loginControl/v1/innerLogin")
    fun loginByInternal(@Body body: RequestBody): Observable<Response<LoginDto>>

    /**
     * 微信回调
     */
    @POST("wechat/v1/notifyCallBack")
    fun wechatCallback(@Body body: RequestBody): Observable<Response<Void>>

    /**
     * 注销账号
     */
    @POST("destroyControl/v1/destroy")
    fun logoff(@Body body: RequestBody): Call<Response<Void>>

    /**
     * 获取短信验证码
     */
    @POST("smsManager/v2/sendCode")
    fun sendCode(@Body body: RequestBody): Observable<Response<MobileDto>>

    /**
     * 绑定 [其他] 账号
     */
    @POST("account/v1/bindOtherAccount")
    fun bindThirdAccount(@Body body: RequestBody): Observable<Response<Void>>

    /**
     * 校验验证码
     */
    @GET("smsManager/v1/check/{mobile}/{code}")
    fun verifyCode(@Path("mobile") mobile: String, @Path("code") code: String): Observable<Response<Void>>

    /**
     * 修改密码
     */
    @POST("user/v1/modifyPwd")
    fun changePassword(@Body body: RequestBody): Observable<Response<Void>>

    /**
     * 修改手机号
     */
    @POST("user/v1/modifyMobile")
    fun changeMobile(@Body body: RequestBody): Observable<Response<Void>>

    /**
     * 修改个人信息
     */
    @POST("user/v1/modify")
    fun editProfile(@Body body: RequestBody): Observable<Response<Void>>

    /**
     * 修改个人信息（阻塞返回）
     */
    @POST("user/v1/modify")
    fun editProfileBlock(@Body body: RequestBody): Call<Response<Void>>

    /**
     * 获取个人信息
     */
    @GET("user/v1/findUserInfo")
    fun getProfile(): Observable<Response<ProfileDto>>

    /**
     * 获取个人信息（同步方法）
     */
    @GET("user/v1/findUserInfo")
    fun getProfileSync(): Call<Response<ProfileDto>>

    /**
     * 获取用户信息
     */
    @GET("user/v1/otherUserInfo/{userCode}")
    fun getUserProfile(@Path("userCode") userCode: String): Observable<Response<UserProfileDto>>

    /**
     * 获取用户信息（同步方法）
     */
    @GET("user/v1/otherUserInfo/{userCode}")
    fun getUserProfileSync(@Path("userCode") userCode: String): Call<Response<UserProfileDto>>

    /**
     * 获取推荐用户
     */
    @GET("recommendUser/v1/recommend")
    fun getRecommendUser(): Call<Response<List<UserDto>>>
    /**
     * 搜索用户
     */
    @POST("user/v1/searchByNick")
    fun searchUser(@Body body: RequestBody): Observable<Response<Page<UserTargetDto>>>

    /**
     * 编辑推送通知开关
     */
    @GET("user/v1/setting/{target}/{value}")
    fun editNoticeSW(@Path("target") target: String, @Path("value") value: Boolean): Observable<Response<Void>>

    /**
     * 获取会员订单
     */
    @POST("payment/v1/findMemberRecord")
    fun getMemberOrder(@Body body: RequestBody): Observable<Response<List<MemberOrderDto>>>

    /**
     * 获取充值档位
     */
    @POST("payment/v1/memberConfigList")
    fun getVipCombo(@Body body: RequestBody): Observable<Response<List<VipComboDto>>>

    /**
     * 积分购买
     */
    @GET("power/v1/buy/{key}/{count}")
    fun tordaTor(@Path("key") key: String, @Path("count") count: Int): Observable<Response<Void>>

    /**
     * 是否可以聊天
     */
    @POST("im/v1/checkMessage")
    fun checkChatVisibility(@Body body: RequestBody): Observable<Response<CheckChatVisibilityDto>>

    /**
     * 邀请聊天
     */
    @POST("invite/v1/add")
    fun inviteChat(@Body body: RequestBody): Observable<Response<Void>>

    /**
     * 提交订单
     */
    @POST("payment/v2/pay")
    fun orderPay(@Body body: RequestBody): Call<Response<OrderPayDto>>

    /**
     * 回答问题
     */
    @POST("answer/v1/saveAnswer")
    fun questionAnswer(@Body body: RequestBody): Call<Response<Void>>

    /**
     * 修改回答
     */
    @POST("answer/v1/modify")
    fun answerEdit(@Body body: RequestBody): Call<Response<Void>>

    /**
     * 编辑问题
     */
    @POST("question/v1/modify")
    fun questionEdit(@Body body: RequestBody): Call<Response<Void>>

    /**
     * 随机发问
     */
    @GET("randomQuestion/v1/random")
    fun questionRandom(): Observable<Response<QuestionRandomDto>>

    /**
     * 发送问题
     */
    @POST("question/v1/question")
    fun questionSend(@Body body: RequestBody): Call<Response<TargetId>>

    /**
     * 获取问题统计
     */
    @GET("question/v1/statis")
    fun getQuestionCount(): Call<Response<QuestionCount>>

    /**
     * 检查问题二维码扫描状态
     */
    @GET("question/v1/scan/{questionCode}")
    fun checkQuestionCode(@Path("questionCode") questionCode: String): Observable<Response<Void>>

    /**
     * 获取消息统计
     */
    @GET("userNotice/v1/count")
    fun getMessageCount(): Call<Response<MessageCount>>

    /**
     * 获取问题列表
     */
    @POST("question/v1/questionList")
    fun getQuestionList(@Body body: RequestBody): Observable<Response<List<QuestionAnswerDto>>>

    /**
     *  获取问题用户列表
     */
    @POST("question/v1/h5myAnswerQuestion")
    fun getQuestionUserList(@Body body: RequestBody): Observable<Response<List<QuestionAnswerDto>>>

    /**
     * 获取最新动态
     */
    @POST("dynamic/v1/recent")
    fun getPostNewest(@Body params: RequestBody): Observable<Response<List<PostDto>>>

    /**
     * 获取历史搜索话题
     */
    @GET("tagControl/v1/searchHistory")
    fun getHistoryTags(): Observable<Response<List<String>>>

    /**
     * 获取话题动态列表
     */
    @POST("dynamic/v1/tagDynamic")
    fun getTagPostList(@Body body: RequestBody): Observable<Response<List<PostDto>>>

    /**
     * 关注我的/我的关注
     */
    @POST("userfollow/v1/list")
    fun getFollowFansList(@Body params: RequestBody): Observable<Response<List<UserTargetDto>>>

    /**
     * 获取用户动态列表
     */
    @POST("dynamic/v1/findByUserCode")
    fun getUserPostList(@Body body: RequestBody): Observable<Response<Page<PostDto>>>

    /**
     * 获取用户点赞动态列表
     */
    @POST("dynamicSearch/v1/likeList")
    fun getUserLikePostList(@Body body: RequestBody): Observable<Response<Page<PostDto>>>

    /**
     * 获取关注的话题列表
     */
    @POST("userTagControl/v1/followTagList")
    fun getTagFollowList(@Body params: RequestBody): Observable<Response<List<TagDto>>>

    /**
     * 获取关注的部分话题
     */
    @POST("userTagControl/v1/followTag20")
    fun getTagFollowPart(@Body params: RequestBody): Observable<Response<List<String>>>

    /**
     * 获取标签信息
     */
    @POST("tagControl/v1/findTagTotal")
    fun getTagInfo(@Body params: RequestBody): Observable<Response<TagInfoDto>>

    /**
     * 屏蔽的话题列表
     */
    @POST("userTagControl/v1/screenTagList")
    fun getBlockTagList(@Body body: RequestBody): Observable<Response<List<TagDto>>>

    /**
     * 获取动态详情
     */
    @GET("dynamic/v1/find/{id}")
    fun getPostDetail(@Path("id") id: String): Call<Response<PostDto>>

    /**
     * 获取动态红点
     */
    @POST("comment/v1/notice")
    fun getPostNotice(@Body params: RequestBody): Observable<Response<List<VividNoticeDto>>>

    /**
     * 获取推介文章
     */
    @POST("recommendDynamic/v1/recommend")
    fun getPostRecommend(@Body params: RequestBody): Observable<Response<List<PostDto>>>

    /**
     * 获取动态评论
     */
    @POST("comment/v1/findByDynamicId")
    fun getPostCommentList(@Body params: RequestBody): Call<Response<List<PostCommentDto>>>

    /**
     * 查看评论
     */
    @GET("comment/v1/detail/{id}")
    fun getPostCommentDetail(@Path("id") commentId: String): Call<Response<PostCommentDto>>

    /**
     * 获取评论回复
     */
    @POST("comment/v1/findByChildComment")
    fun getPostCommentReplyList(@Body params: RequestBody): Call<Response<List<PostCommentReplyDto>>>

    /**
     * 获取回复问题
     */
    @POST("question/v1/findDynamicQuestion")
    fun getPostQuestionList(@Body params: RequestBody): Call<Response<List<QuestionAnswerDto>>>


    /**
     * 获取我的评论
     */
    @POST("comment/v1/mycomment")
    fun getMyCommentList(@Body body: RequestBody): Observable<Response<List<MyCommentDto>>>

    /**
     * 获取关注动态
     */
    @POST("dynamic/v2/follow")
    fun getPostFollow(@Body params: RequestBody): Observable<Response<List<PostDto>>>

    /**
     * 获取广场公告
     */
    @POST("sysNotice/v1/notice")
    fun getPlazaNotice(@Body params: RequestBody): Call<Response<PlazaNoticeDto>>

    /**
     * 获取系统消息
     */
    @POST("notify/v1/sys")
    fun getSystemNotice(@Body body: RequestBody): Observable<Response<List<SystemNoticeDto>>>

    /**
     * 获取系统消息详情
     */
    @POST("sysNotice/v1/detail")
    fun getSystemNoticeDetail(@Body body: RequestBody): Observable<Response<String>>

    /**
     * 获取陌笺通知
     */
    @POST("invite/v1/list")
    fun getNoticeInvite(@Body body: RequestBody): Observable<Response<List<NoticeInviteDto>>>

    /**
     * 获取敏感词
     */
    @POST("screen/v1/findKeyWord")
    fun getSensitiveWords(@Body params: RequestBody): Observable<Response<MailboxSensitiveWordDto>>

    /**
     * 修改陌笺开关
     */
    @POST("boxManager/v1/updateBox")
    fun modifyMailbox(@Body params: RequestBody): Observable<Response<Void>>

    // region Posts

    @POST("dynamic/v2/publish")
    fun postPublish(@Body params: RequestBody): Call<Response<String>>

    /**
     * Despite its name this changes nothing: it POSTs the request body to
     * dynamic/v1/findDynamicById and returns the stored post as a PostDraftDto. Like postPublish
     * and postCommentPublish it returns a single-use Call, so the caller chooses a blocking
     * execute() off the main thread or enqueue(), and a retry needs clone() first.
     */
    @POST("dynamic/v1/findDynamicById")
    fun postEdit(@Body params: RequestBody): Call<Response<PostDraftDto>>

    /**
     * Publishes a comment and returns a String payload inside the envelope. Unlike the Void
     * replies of the delete calls below, the caller can read data from this reply rather than only
     * the envelope.
     */
    @POST("comment/v1/publish")
    fun postCommentPublish(@Body params: RequestBody): Call<Response<String>>

    /**
     * Deletion goes through a GET with the post id as the final path segment. Because the value is
     * URL-encoded, a slash inside the id is escaped instead of starting a new segment. The payload
     * type is Void, so only the Response envelope itself carries anything to check, and the
     * request is sent only once the Observable is subscribed.
     */
    @GET("dynamic/v1/delDynamic/{id}")
    fun deletePost(@Path("id") id: String): Observable<Response<Void>>

    /**
     * Follows the same pattern as deletePost for a comment: a GET with the comment id as an
     * encoded path segment, a Void payload, and an Observable that sends nothing until subscribed.
     * Each subscription runs its own call, so subscribing twice sends the delete twice.
     */
    @GET("comment/v1/del/{commentId}")
    fun deleteComment(@Path("commentId") commentId: String): Observable<Response<Void>>

    /**
     * 动态点赞
     */
    @GET("dynamicLike/v1/like/{dynamicId}/{action}")
    fun postLike(@Path("dynamicId") dynamicId: String, @Path("action") action: Int): Observable<Response<Void>>

    /**
     * 关注
     */
    @POST("userfollow/v1/follow")
    fun userFollow(@Body params: RequestBody): Observable<Response<Void>>

    /**
     * 取消关注
     */
    @POST("userfollow/v1/cancelFollow")
    fun userFollowCancel(@Body params: RequestBody): Observable<Response<Void>>

    /**
     * 订阅话题与取消订阅
     */
    @POST("userTagControl/v1/changeFollowTag")
    fun toggleTagFollow(@Body params: RequestBody): Observable<Response<Void>>

    /**
     * 屏蔽话题与取消屏蔽
     */
    @POST("userTagControl/v1/changeScreenTag")
    fun toggleTagBlock(@Body params: RequestBody): Observable<Response<Void>>

    /**
     * 搜索结果条目
     */
    @POST("tagControl/v1/searchTotalCount")
    fun searchResultCount(@Body params: RequestBody): Observable<Response<SearchResultCountDto>>

    /**
     * 搜索标签
     */
    @POST("tagControl/v1/searchTagByPage")
    fun searchTag(@Body params: RequestBody): Observable<Response<Page<TagDto>>>

    /**
     * 搜索文章
     */
    @POST("dynamic/v1/searchKeyWord")
    fun searchPost(@Body params: RequestBody): Observable<Response<Page<PostDto>>>

    /**
     * 搜索相关标签
     */
    @GET("tagControl/v1/searchTag/{searchContent}")
    fun searchRelateTags(@Path("searchContent") searchContent: String): Observable<Response<List<String>>>

    /**
     * 抖音 Auth 二次中转申请 - 获取 AccessToken
     */
    @Headers("Content-Type: application/json")
    @POST("https://open.douyin.com/oauth/access_token/")
    fun oauthAccessToken(@Body params: RequestBody, @Header("SkipToken") skipToken: Boolean = true): Observable<DouYinResponseDto<DouYinAccessTokenDto>>

    /**
     * 抖音 Auth 二次中转申请 - 获取用户信息
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("https://open.douyin.com/oauth/userinfo/")
    fun oauthDouyinUserInfo(@Query("open_id") openId: String, @Query("access_token") accessToken: String, @Header("SkipToken") skipToken: Boolean = true): Observable<DouYinResponseDto<DouYinUserInfoDto>>
    // endregion

    // region Article

    /**
     * 举报
     */
    @POST("tipoff/v1/apply")
    fun report(@Body params: RequestBody): Observable<Response<Void>>

    /**
     * 屏蔽问题
     */
    @POST("screen/v1/add")
    fun blockQuestion(@Body params: RequestBody): Observable<Response<Void>>

    /**
     * 取消屏蔽问题
     */
    @POST("screen/v1/cancel")
    fun blockQuestionCancel(@Body params: RequestBody): Observable<Response<Void>>

    /**
     * 删除问题
     */
    @GET("question/v1/del/{questionCode}")
    fun deleteQuestion(@Path("questionCode") questionId: String): Observable<Response<Void>>

    /**
     * 绑定问题
     */
    @POST("question/v1/bindQuestion")
    fun bindQuestion(@Body params: RequestBody): Observable<Response<Void>>
    /**
     * 获取问题详情
     */
    @GET("answer/v2/findAnswer/{questionCode}")
    fun getQuestionDetail(@Path("questionCode") questionId: String): Call<Response<QuestionAnswerDto>>

    /**
     * 置顶动态
     */
    @POST("dynamic/v1/changeDynamicTop")
    fun topPost(@Body params: RequestBody): Observable<Response<Void>>

    /**
     * 禁止动态，请求地址由调用方给出
     */
    @POST
    fun banPost(@Url method: String, @Body params: RequestBody): Observable<Response<Void>>

    /**
     * 上传文件
     */
    @POST("fileManager/v1/grantAuthorization")
    fun uploadFile(@Body params: RequestBody): Call<Response<List<UploadFileDto>>>

    /**
     * 上传日志
     */
    @POST("errorLog/v1/report")
    fun uploadLog(@Body params: RequestBody): Call<Response<Void>>

    /**
     * 数据上报
     */
    @POST("activity/v1/share")
    fun reportShareResult(@Body params: RequestBody): Observable<Response<Void>>

    /**
     * 发送触达验证码
     */
    @GET("smsManager/v1/authSendCode/{type}")
    fun sendUserAuthCode(@Path("type") type: AuthCodeType): Observable<Response<MobileDto>>

    /**
     * 验证触达验证码
     */
    @GET("smsManager/v1/authValidate/{code}")
    fun verifyUserAuthCode(@Path("code") code: String): Observable<Response<Void>>

    /**
     * 获取联系我们
     */
    @GET("dictData/v1/findArray/contact_us")
    fun getContactUs(): Observable<Response<List<ContactUsDto>>>

    /**
     * 追加屏蔽关键字
     */
    @POST("screen/v1/addKeyWord")
    fun appendSensitiveWord(@Body params: RequestBody): Observable<Response<Void>>

    /**
     * 删除屏蔽关键字
     */
    @POST("screen/v1/delKeyWord")
    fun deleteSensitiveWord(@Body params: RequestBody): Observable<Response<Void>>

    /**
     * 获取屏蔽问题数量
     */
    @POST("screen/v1/count")
    fun getBlockQuestionCount(@Body params: RequestBody): Observable<Response<Int>>
}
