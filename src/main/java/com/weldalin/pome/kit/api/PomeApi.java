/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface. Each method maps to a
 * verb and a path or URL, with its path segments, query values, headers and request body. Results
 * come in three shapes: Retrofit Calls that the caller executes or enqueues, RxJava 2 Observables
 * that send the request on subscription, and suspend-style methods that take a Continuation as
 * their last parameter. Every response is wrapped in Response except getPublicQuestions, which
 * reads MireLixResponse directly. The nested ApiDefaults class fills in SkipToken header defaults
 * from a bit mask, then forwards to the matching interface method on a given receiver.
 */
package com.weldalin.pome.kit.api;

import com.weldalin.pome.data.doo.MessageCount;
import com.weldalin.pome.data.doo.QuestionCount;
import com.weldalin.pome.data.doo.TargetId;
import com.weldalin.pome.data.dto.AlipayLoginResultDto;
import com.weldalin.pome.data.dto.AlipayOpenIdDto;
import com.weldalin.pome.data.dto.AppConfigDto;
import com.weldalin.pome.data.dto.ContactUsDto;
import com.weldalin.pome.data.dto.DouYinUserInfoDto;
import com.weldalin.pome.data.dto.LoginDto;
import com.weldalin.pome.data.dto.MailboxSensitiveWordDto;
import com.weldalin.pome.data.dto.MailboxStatusDto;
import com.weldalin.pome.data.dto.MemberOrderDto;
import com.weldalin.pome.data.dto.MinorsModeConfigDto;
import com.weldalin.pome.data.dto.MinorsModePasswordStateDto;
import com.weldalin.pome.data.dto.MobileDto;
import com.weldalin.pome.data.dto.MyCommentDto;
import com.weldalin.pome.data.dto.NewVersionDto;
import com.weldalin.pome.data.dto.NoticeInviteDto;
import com.weldalin.pome.data.dto.OrderPayDto;
import com.weldalin.pome.data.dto.Page;
import com.weldalin.pome.data.dto.PlazaNoticeDto;
import com.weldalin.pome.data.dto.PlazaRecommendationDto;
import com.weldalin.pome.data.dto.PlazaTabsDto;
import com.weldalin.pome.data.dto.ProfileDto;
import com.weldalin.pome.data.dto.SearchResultCountDto;
import com.weldalin.pome.data.dto.SetMinorsModePasswordRequest;
import com.weldalin.pome.data.dto.SubscriptionConfigDto;
import com.weldalin.pome.data.dto.SystemNoticeDto;
import com.weldalin.pome.data.dto.TagDto;
import com.weldalin.pome.data.dto.TagInfoDto;
import com.weldalin.pome.data.dto.TagPreferenceStateDto;
import com.weldalin.pome.data.dto.UpdateMinorsModeRequest;
import com.weldalin.pome.data.dto.UploadFileDto;
import com.weldalin.pome.data.dto.UserDto;
import com.weldalin.pome.data.dto.UserProfileDto;
import com.weldalin.pome.data.dto.UserRemarkDto;
import com.weldalin.pome.data.dto.UserTargetDto;
import com.weldalin.pome.data.dto.VerifyMinorsModePasswordRequest;
import com.weldalin.pome.data.dto.VerifyMinorsModePasswordResultDto;
import com.weldalin.pome.data.dto.VipComboDto;
import com.weldalin.pome.data.dto.VipPrivilegeDto;
import com.weldalin.pome.data.dto.VividNoticeDto;
import com.weldalin.pome.data.dto.WechatContractDto;
import com.weldalin.pome.data.dto.WechatPaymentOrderDto;
import com.weldalin.pome.data.dto.WechatPaymentStatusDto;
import com.weldalin.pome.data.dto.WechatSubscriptionDto;
import com.weldalin.pome.data.dto.post.PostCommentDto;
import com.weldalin.pome.data.dto.post.PostCommentReplyDto;
import com.weldalin.pome.data.dto.post.PostDraftDto;
import com.weldalin.pome.data.dto.post.PostDto;
import com.weldalin.pome.data.dto.qustion.QuestionAnswerDto;
import com.weldalin.pome.data.dto.qustion.QuestionRandomDto;
import com.weldalin.pome.data.type.AuthCodeType;
import com.weldalin.pome.kit.api.bean.MireLixResponse;
import com.weldalin.pome.kit.api.bean.Response;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;
import retrofit2.http.DELETE;
import retrofit2.http.Body;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Retrofit builds the implementation at runtime. Observable return types need an RxJava 2 call
 * adapter registered. Typed bodies such as the request classes and Maps need a converter factory,
 * while RequestBody arguments are sent exactly as given. Several paths are declared twice with
 * different shapes, for example user/v1/findUserInfo as both a Call and an Observable, and
 * user/v1/modify likewise, so either calling style can reach the same endpoint.
 */
public interface PomeApi {

    /**
     * 投诉
     */
    @POST("v3/api/objection")
    Call<Response<Void>> submitObjection(@Body RequestBody body);

    /**
     * 我写过的评论列表
     */
    @POST("comment/v1/mycomment")
    Observable<Response<List<MyCommentDto>>> listMyComments(@Body RequestBody body);

    /**
     * The Token header comes from the argument rather than from shared state, and Retrofit leaves
     * out a header whose value is null. The boolean SkipToken is always sent as the text true or
     * false. logoutDefaults fills in skipToken from a mask.
     */
    @GET("loginControl/v1/logout")
    Call<Response<Object>> logout(@Header("Token") String token, @Header("SkipToken") boolean skipToken);


    /**
     * 系统消息详情
     */
    @POST("sysNotice/v1/detail")
    Observable<Response<String>> getSysNoticeDetail(@Body RequestBody body);

    /**
     * Paging is by cursor. size is always sent, but lastId, startDate, endDate and the boxed
     * answerVisibilityPolicy are dropped from the query string when null, so a first page can pass
     * null for all four. The body is read as MireLixResponse, not the Response wrapper used by the
     * other methods.
     */
    @GET("v3/api/users/{user_code}/public_questions")
    Observable<MireLixResponse> getPublicQuestions(
            @Path("user_code") String userCode,
            @Query("size") int size,
            @Query("last_id") String lastId,
            @Query("startDate") String startDate,
            @Query("endDate") String endDate,
            @Query("answerVisibilityPolicy") Integer answerVisibilityPolicy
    );


    /**
     * Which tag totals come back is decided by the POST body alone, since the method adds nothing
     * to the URL.
     */
    @POST("tagControl/v1/findTagTotal")
    Observable<Response<TagInfoDto>> getTagTotal(@Body RequestBody body);

    /**
     * Takes no arguments. Retrofit's RxJava adapter runs the call once per subscriber, so each
     * subscription sends a fresh GET.
     */
    @GET("v3/qa_status")
    Observable<Response<MailboxStatusDto>> getQaStatus();

    /**
     * The two size values are ints and are always sent, even at zero. The exclude values and
     * target are single strings, each omitted when null, so any list has to be formatted into one
     * string before calling.
     */
    @GET("api/v3/plaza/recommendations")
    Call<Response<PlazaRecommendationDto>> getPlazaRecommendations(
            @Query("userSize") int userSize,
            @Query("tagSize") int tagSize,
            @Query("excludeUserIds") String excludeUserIds,
            @Query("excludeTagNames") String excludeTagNames,
            @Query("target") String target
    );

    /**
     * Nothing is sent until the Observable is subscribed, and the only result is the Response
     * wrapper.
     */
    @POST("tipoff/v1/apply")
    Observable<Response<Void>> applyTipoff(@Body RequestBody body);


    /**
     * 动态问题的回答列表
     */
    @GET("v3/api/dynamic_questions/{dynamic_id}")
    Call<Response<List<QuestionAnswerDto>>> getDynamicQuestionAnswers(
            @Path("dynamic_id") String dynamicId,
            @Query("size") int size,
            @Query("last_id") String lastId
    );
    /**
     * 提交回答
     */
    @POST("v3/api/answers")
    Call<Response<Void>> submitAnswer(@Body RequestBody body);
    /**
     * 评论详情
     */
    @GET("comment/v1/detail/{id}")
    Call<Response<PostCommentDto>> getCommentDetail(@Path("id") String commentId);
    /**
     * Shares user/v1/modify with modifyUserInfo. This variant sends on subscription, while the
     * other returns a Call for execute() or enqueue().
     */
    @POST("user/v1/modify")
    Observable<Response<Void>> modifyUser(@Body RequestBody body);

    /**
     * A Retrofit Call runs only once, so a retry has to use clone() on it.
     */
    @POST("destroyControl/v1/destroy")
    Call<Response<Void>> destroyAccount(@Body RequestBody body);
    /**
     * 取消屏蔽
     */
    @POST("screen/v1/cancel")
    Observable<Response<Void>> cancelScreen(@Body RequestBody body);

    /**
     * 更新未成年人模式设置
     */
    @PUT("v3/api/minor_mode")
    Object updateMinorsMode(
            @Body UpdateMinorsModeRequest body,
            Continuation<? super Response<MinorsModeConfigDto>> continuation
    );

    /**
     * 关注或者移除关注标签
     */
    @POST("userTagControl/v1/changeFollowTag")
    Observable<Response<TagPreferenceStateDto>> changeFollowTag(@Body RequestBody bodyTime);

    /**
     * 发送验证码
     * @param type 发送验证码的用途类型
     */
    @GET("smsManager/v1/authSendCode/{type}")
    Observable<Response<MobileDto>> sendAuthCode(@Path("type") AuthCodeType type);
    /**
     * 获取联系我们配置
     */
    @GET("dictData/v1/findArray/contact_us")
    Observable<Response<List<ContactUsDto>>> getContactUsList();


    /**
     * 检测Token状态
     */
    @GET("tokenManager/v1/refresh")
    Call<Response<LoginDto>> refreshToken(@Header("Token") String token, @Header("SkipToken") boolean skipToken);

    /**
     * 首次打开App上报
     */
    @GET("activity/v1/firstOpenApp")
    Call<Response<Void>> reportFirstOpenApp();

    /**
     * Only creates an order, and all of its fields come from the RequestBody.
     * getWechatPaymentStatus reads an order by its number under the same orders path.
     */
    @POST("v3/api/payments/wechat/orders")
    Call<Response<WechatPaymentOrderDto>> createWechatOrder(@Body RequestBody body);

    /**
     * questionCode fills a path segment that Retrofit URL-encodes. A null value fails when the
     * request is built, not when this method is called.
     */
    @GET("question/v1/scan/{questionCode}")
    Observable<Response<Void>> scanQuestion(@Path("questionCode") String questionCode);

    /**
     * Screened tags come back as full TagDto objects, whereas getSearchHistory and searchTags
     * yield plain strings.
     */
    @POST("userTagControl/v1/screenTagList")
    Observable<Response<List<TagDto>>> getScreenTagList(@Body RequestBody body);

    /**
     * Same endpoint as getUserInfoObservable, but this one returns a Call, for code that needs
     * synchronous execute() or its own callback.
     */
    @GET("user/v1/findUserInfo")
    Call<Response<ProfileDto>> getUserProfile();

    /**
     * The method adds nothing to the URL, so the body alone decides which replies come back.
     */
    @POST("comment/v1/findByChildComment")
    Call<Response<List<PostCommentReplyDto>>> getChildComments(@Body RequestBody body);


    /**
     * 设置未成年人模式密码
     */
    @PUT("v3/api/minor_mode/password")
    Object setMinorsModePassword(
            @Body SetMinorsModePasswordRequest body,
            Continuation<? super Response<MinorsModePasswordStateDto>> continuation
    );

    /**
     * Answer visibility is posted here, and post visibility goes to
     * dynamic/v1/changeDynamicVisibility. Both return only the Response wrapper.
     */
    @POST("answer/v1/changeVisibility")
    Call<Response<Void>> changeAnswerVisibility(@Body RequestBody body);

    /**
     * 更新问题
     */
    @POST("question/v1/modify")
    Call<Response<Void>> modifyQuestion(@Body RequestBody body);

    /**
     * 创建微信代扣支付签约订单。
     */
    @POST("v3/api/payments/wechat/contract-orders")
    Call<Response<WechatPaymentOrderDto>> createWechatContractOrder(@Body RequestBody body);

    /**
     * It sits under the same sysNotice controller as getSysNoticeDetail, but returns a
     * PlazaNoticeDto through a Call instead of a String through an Observable.
     */
    @POST("sysNotice/v1/notice")
    Call<Response<PlazaNoticeDto>> getPlazaNotice(@Body RequestBody body);

    /**
     * 绑定问题
     */
    @POST("question/v1/bindQuestion")
    Observable<Response<Void>> bindQuestion(@Body RequestBody body);


    /**
     * 系统通知
     */
    @POST("notify/v1/sys")
    Observable<Response<List<SystemNoticeDto>>> getSystemNotices(@Body RequestBody body);

    /**
     * 推荐用户
     */
    @GET("recommendUser/v1/recommend")
    Call<Response<List<UserDto>>> getRecommendedUsers();


    /**
     * 查看标签的历史搜索
     */
    @GET("tagControl/v1/searchHistory")
    Observable<Response<List<String>>> getSearchHistory();
    /**
     * 动态信息
     */
    @GET("dynamic/v1/find/{id}")
    Call<Response<PostDto>> getPost(@Path("id") String postId);
    /**
     * 微信回调通知
     */
    @POST("wechat/v1/notifyCallBack")
    Observable<Response<Void>> handleWechatNotify(@Body RequestBody body);

    /**
     * 获取未读消息数量
     */
    @GET("userNotice/v1/count")
    Call<Response<MessageCount>> getMessageCount(@Query("confirmPending") String confirmPending);
    /**
     * 搜索标签
     */
    @GET("tagControl/v1/searchTag/{searchContent}")
    Observable<Response<List<String>>> searchTags(@Path("searchContent") String searchContent);
    /**
     * 搜索结果统计
     */
    @POST("tagControl/v1/searchTotalCount")
    Observable<Response<SearchResultCountDto>> getSearchResultCount(@Body RequestBody body);
    /**
     * 最近动态
     */
    @POST("dynamic/v1/recent")
    Observable<Response<List<PostDto>>> getRecentPosts(@Body RequestBody body);

    /**
     * 通过昵称搜索用户
     */
    @POST("user/v1/searchByNick")
    Observable<Response<Page<UserTargetDto>>> searchUsersByNick(@Body RequestBody body);
    /**
     * 置顶和取消置顶动态
     */
    @POST("dynamic/v2/changeDynamicTop")
    Observable<Response<Void>> setPostTop(@Body RequestBody body);
    /**
     * 第三方登录绑定手机号
     */
    @POST("loginControl/v1/secVerifyBindPhone")
    Observable<Response<LoginDto>> verifyAndBindPhone(@Body RequestBody body);

    /**
     * 添加屏蔽
     */
    @POST("screen/v1/add")
    Observable<Response<Void>> addScreen(@Body RequestBody body);
    /**
     * 获取一个用户的信息
     */
    @GET("user/v1/otherUserInfo/{userCode}")
    Observable<Response<UserProfileDto>> getOtherUserProfile(@Path("userCode") String userCode);
    /**
     * 搜索动态
     */
    @POST("dynamic/v1/searchKeyWord")
    Observable<Response<Page<PostDto>>> searchPosts(@Body RequestBody body);


    /**
     * 取消订阅
     */
    @DELETE("v3/api/subscriptions/{target_user_code}")
    Object deleteSubscription(
            @Path("target_user_code") String targetUserCode,
            Continuation<? super Response<Object>> continuation
    );

    /**
     * The payload is Void, so the caller learns the outcome from the Response wrapper and the HTTP
     * result alone.
     */
    @POST("dynamic/v1/changeDynamicVisibility")
    Call<Response<Void>> changePostVisibility(@Body RequestBody body);


    /**
     * 内部用户登录
     */
    @POST("loginControl/v1/innerLogin")
    Observable<Response<LoginDto>> loginInner(@Body RequestBody body);

    /**
     * A Call, so an error report can be sent with execute() on the current thread or with
     * enqueue(), with no Rx subscription involved.
     */
    @POST("errorLog/v1/report")
    Call<Response<Void>> reportError(@Body RequestBody body);

    /**
     * Both values become path segments: key is URL-encoded and count is written in decimal. Key
     * "a" with count 3 requests power/v1/buy/a/3, and a negative count is sent as it is.
     */
    @GET("power/v1/buy/{key}/{count}")
    Observable<Response<Void>> buyPower(@Path("key") String key, @Path("count") int count);

    /**
     * 获取未成年人模式设置
     */
    @GET("v3/api/minor_mode")
    Object getMinorsModeConfig(
            Continuation<? super Response<MinorsModeConfigDto>> continuation
    );
    /**
     * 搜索敏感词
     */
    @POST("screen/v1/findKeyWord")
    Observable<Response<MailboxSensitiveWordDto>> findSensitiveWord(@Body RequestBody body);

    /**
     * 添加屏蔽词
     */
    @POST("screen/v1/addKeyWord")
    Observable<Response<Void>> addSensitiveWord(@Body RequestBody body);

    /**
     * 获取用户关注的标签
     */
    @POST("userTagControl/v1/followTag20")
    Observable<Response<List<String>>> getFollowTags(@Body RequestBody body);

    /**
     * The boolean becomes the path text true or false, so target "x" with value true requests
     * user/v1/setting/x/true. setWebQuestionBlocked and setNotificationEnabled send ints under the
     * same prefix.
     */
    @GET("user/v1/setting/{target}/{value}")
    Observable<Response<Void>> updateUserSetting(@Path("target") String target, @Path("value") boolean value);


    /**
     * 验证码校验
     */
    @GET("smsManager/v1/authValidate/{code}")
    Observable<Response<Void>> validateAuthCode(@Path("code") String code);

    /**
     * 提交动态
     */
    @POST("dynamic/v2/publish")
    Call<Response<String>> publishPost(@Body RequestBody body);

    /**
     * Posts to version 2 of answer modify, while modifyAnswer keeps the version 1 path. Both carry
     * the whole change in the body.
     */
    @POST("answer/v2/modify")
    Call<Response<Void>> modifyAnswerV2(@Body RequestBody body);

    /**
     * 评论通知列表
     */
    @POST("comment/v1/notice")
    Observable<Response<List<VividNoticeDto>>> getVividNotices(@Body RequestBody body);

    /**
     * 编辑用户备注
     */
    @PUT("v3/api/users/{userCode}/remark")
    Observable<Response<UserRemarkDto>> updateUserRemark(@Path("userCode") String userCode,
                                                            @Body RequestBody body);
    /**
     * 用 auth_code 换取支付宝 openId
     */
    @GET("v3/api/user/alipay_open_id")
    Object getAlipayOpenId(
            @Query("auth_code") String authCode,
            Continuation<? super Response<AlipayOpenIdDto>> continuation
    );

    /**
     * 支付宝登录接口
     */
    @POST("loginControl/v1/alipayLogin")
    Observable<Response<AlipayLoginResultDto>> loginWithAlipay(@Body RequestBody body);
    /**
     * 更新订阅配置
     */
    @PUT("v3/api/subscription_config")
    Object updateSubscriptionConfig(
            @Body Map<String, Object> body,
            Continuation<? super Response<SubscriptionConfigDto>> continuation
    );

    /**
     * 关注用户或者标签
     */
    @POST("userfollow/v1/follow")
    Observable<Response<Void>> followUser(@Body RequestBody bodyTime);

    /**
     * 其他用户登录
     */
    @POST("loginControl/v1/otherLogin")
    Observable<Response<LoginDto>> loginWithOther(@Body RequestBody body);
    /**
     * 验证未成年人模式密码
     */
    @POST("v3/api/minor_mode/password/verify")
    Object verifyMinorsModePassword(
            @Body VerifyMinorsModePasswordRequest body,
            Continuation<? super Response<VerifyMinorsModePasswordResultDto>> continuation
    );
    /**
     * 关注列表
     */
    @POST("userfollow/v1/list")
    Observable<Response<List<UserTargetDto>>> getFollowList(@Body RequestBody bodyTime);



    /**
     * 某位用户发布的个人动态
     */
    @GET("v3/api/users/{userId}/dynamics")
    Observable<Response<Page<PostDto>>> getUserPosts(
            @Path("userId") String userCode,
            @Query("last_id") String lastId,
            @Query("size") int size,
            @Query("dynamicType") String dynamicType,
            @Query("paging") String paging,
            @Query("cursor") String cursor,
            @Query("startDate") String startDate,
            @Query("endDate") String endDate
    );

    /**
     * Reads the switch state that updateWechatSubscription writes with a PUT of a Map. Both yield
     * WechatSubscriptionDto.
     */
    @GET("v3/api/wechat/subscription")
    Observable<Response<WechatSubscriptionDto>> getWechatSubscription();

    /**
     * 发现新版本
     */
    @GET("version/v1/update")
    Call<Response<NewVersionDto>> detectNewVersion(@Header("SkipToken") boolean skipToken);

    /**
     * Share events are reported through the body alone, and nothing is added to the URL.
     */
    @POST("activity/v1/share")
    Observable<Response<Void>> reportShare(@Body RequestBody body);

    /**
     * 删除问题
     */
    @GET("question/v1/del/{questionCode}")
    Observable<Response<Void>> deleteQuestion(@Path("questionCode") String questionCode);

    /**
     * The box change travels only in the body, and the POST waits for a subscriber before it is
     * sent.
     */
    @POST("boxManager/v1/updateBox")
    Observable<Response<Void>> updateBox(@Body RequestBody body);
    /**
     * 获取标签动态
     */
    @POST("dynamic/v1/tagDynamic")
    Observable<Response<List<PostDto>>> getTagPosts(@Body RequestBody body);

    /**
     * 校验短信验证码
     * @param code 用户收到的短信验证码
     * @param area 区号
     */
    @GET("smsManager/v1/check/{mobile}/{code}")
    Observable<Response<Void>> checkSmsCode(
            @Path("mobile") String sendId,
            @Path("code") String code,
            @Query("area") String area
    );

    /**
     * 添加邀请
     */
    @POST("invite/v1/add")
    Observable<Response<Void>> addInvite(@Body RequestBody body);
    /**
     * 获取屏蔽条数
     * @return 条数
     */
    @POST("screen/v1/count")
    Observable<Response<Integer>> getScreenCount(@Body RequestBody body);
    /**
     * 问题统计
     */
    @GET("question/v1/statis")
    Call<Response<QuestionCount>> getQuestionStats();

    /**
     * Creating a question returns a TargetId through a Call, while bindQuestion and deleteQuestion
     * use Observables with no payload.
     */
    @POST("question/v1/question")
    Call<Response<TargetId>> createQuestion(@Body RequestBody body);

    /**
     * 获取Tab配置
     */
    @GET("api/v3/plaza/tabs")
    Call<Response<PlazaTabsDto>> getPlazaTabs();


    /**
     * 设置问答消息拦截
     */
    @GET("user/v1/setting/webQuestionBlocked/{blocked}")
    Observable<Response<Void>> setWebQuestionBlocked(@Path("blocked") int blocked);

    /**
     * 收件箱问题列表
     */
    @POST("v3/api/questions/inbox")
    Observable<Response<List<QuestionAnswerDto>>> getInboxQuestions(@Body RequestBody body);

    /**
     * 邀请列表
     */
    @POST("invite/v1/list")
    Observable<Response<List<NoticeInviteDto>>> getInviteList(@Body RequestBody body);


    /**
     * 修改回答
     */
    @POST("answer/v1/modify")
    Call<Response<Void>> modifyAnswer(@Body RequestBody body);

    /**
     * 取消或关注屏蔽标签
     */
    @POST("userTagControl/v1/changeScreenTag")
    Observable<Response<TagPreferenceStateDto>> changeScreenTag(@Body RequestBody body);


    /**
     * 文件授权
     */
    @POST("fileManager/v1/grantAuthorization")
    Call<Response<List<UploadFileDto>>> grantUploadAuthorization(@Body RequestBody body);

    /**
     * The argument can be a relative path, which Retrofit resolves against the base URL, or a full
     * URL that replaces it. This is the only method whose endpoint is chosen at runtime.
     */
    @POST
    Observable<Response<Void>> postToUrl(@Url String path, @Body RequestBody body);

    /**
     * 删除敏感词
     */
    @POST("screen/v1/delKeyWord")
    Observable<Response<Void>> deleteSensitiveWord(@Body RequestBody body);
    /**
     * 获取当前用户信息
     */
    @GET("user/v1/findUserInfo")
    Observable<Response<ProfileDto>> getUserInfoObservable();

    /**
     * 更新用户信息
     */
    @POST("user/v1/modify")
    Call<Response<Void>> modifyUserInfo(@Body RequestBody body);


    /**
     * 账号登录
     */
    @POST("loginControl/v1/accountLogin")
    Observable<Response<LoginDto>> loginWithAccount(@Body RequestBody body);


    /**
     * 某位用户喜欢过的动态
     */
    @GET("v3/api/users/{userId}/liked_dynamics")
    Observable<Response<Page<PostDto>>> getLikedPosts(
            @Path("userId") String userCode,
            @Query("last_id") String last_id,
            @Query("size") int size,
            @Query("dynamicType") String dynamicType
    );


    /**
     * 绑定第三方账号
     */
    @POST("account/v1/bindOtherAccount")
    Observable<Response<Void>> bindOtherAccount(@Body RequestBody body);

    /**
     * 获取User关注的标签
     */
    @POST("userTagControl/v1/followTagList")
    Observable<Response<List<TagDto>>> getFollowTagList(@Body RequestBody body);

    /**
     * 搜索标签
     */
    @POST("tagControl/v1/searchTagByPage")
    Observable<Response<Page<TagDto>>> searchTagsByPage(@Body RequestBody body);
    /**
     * 绑定新手机号
     */
    @POST("user/v1/modifyMobile")
    Observable<Response<Void>> modifyMobile(@Body RequestBody body);

    /**
     * 会员特权列表
     */
    @POST("member/v1/findPrivilegeAll")
    Observable<Response<List<VipPrivilegeDto>>> getVipPrivileges(@Body RequestBody body);

    /**
     * 推荐
     */
    @POST("recommendDynamic/v1/recommend")
    Observable<Response<List<PostDto>>> getRecommendedPosts(@Body RequestBody body);

    /**
     * 动态评论列表
     */
    @POST("comment/v1/findByDynamicId")
    Call<Response<List<PostCommentDto>>> getPostComments(@Body RequestBody bodyTime);

    /**
     * 微信支付状态查询
     */
    @GET("v3/api/payments/wechat/orders/{orderNo}")
    Call<Response<WechatPaymentStatusDto>> getWechatPaymentStatus(@Path("orderNo") String orderNo);

    /**
     * 查询会员消费记录列表
     */
    @POST("payment/v1/findMemberRecord")
    Observable<Response<List<MemberOrderDto>>> getMemberOrders(@Body RequestBody body);

    /**
     * 支付项目，获取订单原始串/数据
     */
    @POST("payment/v2/pay")
    Call<Response<OrderPayDto>> payOrder(@Body RequestBody body);

    /**
     * Uses the same path as getWechatContract, but with DELETE and no body. No argument identifies
     * a contract, so the fixed current segment is the only selector.
     */
    @DELETE("v3/api/payments/wechat/contracts/current")
    Call<Response<WechatContractDto>> cancelWechatContract();

    /**
     * 随机问题
     */
    @GET("randomQuestion/v1/random")
    Observable<Response<QuestionRandomDto>> getRandomQuestion();

    /**
     * 关注用户的动态
     */
    @GET("v3/api/dynamics/follow")
    Observable<Response<List<PostDto>>> getFollowingPosts(
            @Query("last_id") String last_id,
            @Query("type") int type,
            @Query("size") int size,
            @Query("include_likes") boolean include_likes
    );

    /**
     * Deletion is a GET with the comment id as a path segment, so no body is sent. deletePost and
     * deleteQuestion follow the same pattern.
     */
    @GET("comment/v1/del/{commentId}")
    Observable<Response<Void>> deleteComment(@Path("commentId") String commentId);


    /**
     * 获取默认配置
     */
    @GET("dictData/v1/defaultConfig")
    Call<Response<AppConfigDto>> getAppConfig(@Header("App-Config") String appConfig, @Header("SkipToken") boolean skipToken);

    /**
     * Retrofit sees the trailing Continuation and treats this as a suspend function that yields
     * Response<SubscriptionConfigDto>. updateSubscriptionConfig writes the same resource with a
     * PUT of a Map.
     */
    @GET("/v3/api/subscription_config")
    Object getSubscriptionConfig(
            Continuation<? super Response<SubscriptionConfigDto>> continuation
    );

    /**
     * 抖音获取用户信息
     */
    @POST("v3/api/douyin/user_info")
    Observable<Response<DouYinUserInfoDto>> getDouYinUserInfo(@Body RequestBody body);

    /**
     * 会员列表
     */
    @POST("payment/v1/memberConfigList")
    Observable<Response<List<VipComboDto>>> getVipCombos(@Body RequestBody body);

    /**
     * 发送短信验证码
     */
    @POST("smsManager/v2/sendCode")
    Observable<Response<MobileDto>> sendSmsCode(@Body RequestBody body);

    /**
     * The password data travels only in the body, and no Token or SkipToken header is declared for
     * this call.
     */
    @POST("user/v1/modifyPwd")
    Observable<Response<Void>> modifyPassword(@Body RequestBody body);

    /**
     * 更新微信服务号订阅开关状态
     */
    @PUT("v3/api/wechat/subscription")
    Observable<Response<WechatSubscriptionDto>> updateWechatSubscription(
            @Body Map<String, Boolean> body
    );

    /**
     * 根据ID获取动态详情
     */
    @POST("dynamic/v1/findDynamicById")
    Call<Response<PostDraftDto>> getPostDraft(@Body RequestBody bodyTime);

    /**
     * 验证码登录
     */
    @POST("loginControl/v1/verificationCodeLogin")
    Observable<Response<LoginDto>> loginWithVerificationCode(@Body RequestBody body);

    /**
    * 提交评论
     */
    @POST("comment/v1/publish")
    Call<Response<String>> publishComment(@Body RequestBody body);

    /**
     * 查询当前用户已签约的微信代扣
     */
    @GET("v3/api/payments/wechat/contracts/current")
    Call<Response<WechatContractDto>> getWechatContract();

    /**
     * 支付订阅项
     */
    @POST("v3/api/pay_subscription")
    Call<Response<OrderPayDto>> paySubscription(@Body RequestBody body);

    /**
     * 对动态进行点赞操作
     */
    @GET("dynamicLike/v1/like/{dynamicId}/{action}")
    Observable<Response<Void>> likePost(@Path("dynamicId") String dynamicId, @Path("action") int state);


    /**
     * 删除动态接口
     */
    @GET("dynamic/v1/delDynamic/{id}")
    Observable<Response<Void>> deletePost(@Path("id") String dynamicId);

    /**
     * 获取公开问题信息
     */
    @GET("https://api.example/answer/v1/h5findAnswer/{questionCode}")
    Call<Response<QuestionAnswerDto>> getPublicQuestionDetail(
            @Path("questionCode") String questionCode, @Header("SkipToken") boolean skipToken);
    /**
     * 获取问题信息
     */
    @GET("v3/api/answers/{questionCode}")
    Call<Response<QuestionAnswerDto>> getQuestionAnswer(@Path("questionCode") String questionCode);
    /**
     * 取消关注用户和标签
     */
    @POST("userfollow/v1/cancelFollow")
    Observable<Response<Void>> cancelFollow(@Body RequestBody bodyTime);

    /**
     * 支付宝绑定手机
     */
    @POST("loginControl/v1/alipayBindPhone")
    Observable<Response<LoginDto>> bindAlipayPhone(@Body RequestBody body);
    /**
     * 获取一个用户的信息
     */
    @GET("user/v1/otherUserInfo/{userCode}")
    Call<Response<UserProfileDto>> getOtherUserProfileCall(@Path("userCode") String userCode);


    /**
     * 默认方法用于 SkipToken
     */
    abstract class ApiDefaults {

        /**
         * Fills in the default for skipToken before calling detectNewVersion. Bit 0 of mask (value 1)
         * marks skipToken as not supplied, so mask = 1 sends SkipToken: true and mask = 0 keeps the
         * caller's value. A non-null handler is rejected because this helper only serves direct calls
         * on the receiver.
         */
        public static Call detectNewVersionDefaults(PomeApi receiver, boolean skipToken, int mask, Object handler) {
            // handler must be null. Any other value means an overriding implementation tried to reuse
            // these defaults, and that is refused with an exception.
            if (handler != null) {
                // The throw comes before receiver is used, so a refused call never builds a
                // request.
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: detectNewVersion");
            }
            // Only the lowest bit matters here because skipToken is the single parameter. Other
            // bits in mask are ignored.
            if ((mask & 1) != 0) {
                // This overwrites the caller's value. mask = 1 with skipToken false still sends
                // SkipToken: true, so a caller that wants false must leave bit 0 clear.
                skipToken = true;
            }
            // Dispatches through the interface method on receiver, so the result is the same
            // unexecuted Call a direct call would give, only typed raw here.
            return receiver.detectNewVersion(skipToken);
        }

        /**
         * Fills in the default for skipToken before calling getAppConfig. appConfig is parameter 0
         * and has no default. skipToken is parameter 1, so its flag is bit 1 (value 2). For
         * example, mask = 2 forces SkipToken: true and mask = 0 passes both arguments through unchanged.
         */
        public static Call getAppConfigDefaults(PomeApi receiver, String appConfig, boolean skipToken, int mask, Object handler) {
            // The guard matches the other helpers: a handler is refused before any argument is
            // read.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAppConfig");
            }
            // mask = 1 sets only bit 0, which belongs to appConfig, and this method has no default
            // for it, so mask = 1 behaves like mask = 0.
            if ((mask & 2) != 0) {
                skipToken = true;
            }
            // appConfig is forwarded unchanged, and a null value leaves the App-Config header out
            // of the request.
            return receiver.getAppConfig(appConfig, skipToken);
        }

        /**
         * Fills in the default for skipToken before calling getPublicQuestionDetail. questionCode
         * is always passed through. Setting bit 1 of mask (value 2) makes the request carry
         * SkipToken: true.
         */
        public static Call getPublicQuestionDetailDefaults(PomeApi receiver, String questionCode, boolean skipToken, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPublicQuestionDetail");
            }
            // mask = 1 sets only bit 0, the slot of questionCode, which has no default, so the
            // caller's skipToken is kept.
            if ((mask & 2) != 0) {
                skipToken = true;
            }
            // The annotation on getPublicQuestionDetail holds a full URL, so Retrofit sends this
            // request there instead of to the base URL.
            return receiver.getPublicQuestionDetail(questionCode, skipToken);
        }

        /**
         * Fills in the default for skipToken before calling logout. The token header is always
         * taken from the caller. Setting bit 1 of mask (value 2) makes skipToken true.
         */
        public static Call logoutDefaults(PomeApi receiver, String token, boolean skipToken, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logout");
            }
            // Bit 0 would belong to token and is never read, so the token cannot be defaulted.
            // Passing null leaves the Token header out.
            if ((mask & 2) != 0) {
                skipToken = true;
            }
            return receiver.logout(token, skipToken);
        }

        /**
         * Counterpart of logoutDefaults for refreshToken: token is forwarded unchanged and bit 1
         * of mask sets skipToken to true. mask = 2 with skipToken false sends SkipToken: true.
         */
        public static Call refreshTokenDefaults(PomeApi receiver, String token, boolean skipToken, int mask, Object handler) {
            // As in the other helpers, any non-null handler ends the call with an exception.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: refreshToken");
            }
            // Bit 1 (value 2) is tested because skipToken is the second parameter. mask = 3 still
            // defaults only skipToken, since bit 0 is never read.
            if ((mask & 2) != 0) {
                skipToken = true;
            }
            // Returns the raw Call from refreshToken, which the caller still has to execute or
            // enqueue, and only once.
            return receiver.refreshToken(token, skipToken);
        }
    }

    // Endpoints that AppHttp calls and that the interface did not declare.

    @POST("dynamicSearch/v1/likeList")
    Observable<Response<Page<PostDto>>> getUserLikePostList(@Body RequestBody body);

    /**
     * The payload is declared as Object, so its runtime type depends on the configured converter
     * and callers have to inspect or cast it.
     */
    @POST("account/v1/bindSecret")
    Observable<Response<Object>> bindSecret(@Body RequestBody body);

    /**
     * Checks an auth code posted in the body, unlike validateAuthCode, which puts the code in the
     * path of a GET.
     */
    @POST("smsManager/v1/authCheck")
    Observable<Response<Object>> checkAuthCode(@Body RequestBody body);

    /**
     * Returns untyped config and declares no SkipToken header, unlike getAppConfig.
     */
    @GET("dictData/v1/clientConfig")
    Observable<Response<Object>> fetchConfig();

    /**
     * Takes no arguments, and the settings come back untyped.
     */
    @GET("user/v1/settings")
    Observable<Response<Object>> fetchSettings();

    /**
     * Following and unfollowing a question are separate POSTs with bodies, like followUser and
     * cancelFollow.
     */
    @POST("question/v1/follow")
    Observable<Response<Void>> followQuestion(@Body RequestBody body);

    /**
     * Counterpart of followQuestion, and likewise returns only the wrapper.
     */
    @POST("question/v1/cancelFollow")
    Observable<Response<Void>> unfollowQuestion(@Body RequestBody body);

    /**
     * Takes no arguments. Each subscription sends a new GET and yields an untyped payload.
     */
    @GET("banner/v1/list")
    Observable<Response<Object>> getBanners();

    /**
     * Reads from the same screen controller that addScreen and cancelScreen write to, and the
     * result is untyped.
     */
    @POST("screen/v1/userList")
    Observable<Response<Object>> getBlacklist(@Body RequestBody body);

    /**
     * offset is an int, so it is always in the query: key "k" with offset 20 requests
     * dynamic/v1/list/k?offset=20.
     */
    @GET("dynamic/v1/list/{key}")
    Observable<Response<Object>> getDynamicList(@Path("key") String key, @Query("offset") int offset);

    /**
     * Declares no paging or filter arguments, so any limit on the result is set by the server.
     */
    @GET("userfollow/v1/requests")
    Observable<Response<Object>> getFollowRequests();

    /**
     * Unlike getFollowList, this is a GET with no body, and it returns a Call of typed
     * UserTargetDto items.
     */
    @GET("userfollow/v1/followingList")
    Call<Response<List<UserTargetDto>>> getFollowingList();

    @POST("tagControl/v1/hotTopics")
    Observable<Response<Object>> getHotTopics(@Body RequestBody body);

    /**
     * getLikedUsers and getLikes post to neighbouring dynamicLike paths, and both return untyped
     * data selected by the body.
     */
    @POST("dynamicLike/v1/likeUsers")
    Observable<Response<Object>> getLikedUsers(@Body RequestBody body);

    @POST("dynamicLike/v1/likes")
    Observable<Response<Object>> getLikes(@Body RequestBody body);

    /**
     * Posts under the same userTagControl prefix as getFollowTagList, but returns Object instead
     * of TagDto items.
     */
    @POST("userTagControl/v1/myTags")
    Observable<Response<Object>> getMyTags(@Body RequestBody body);

    @GET("tagControl/v1/myTopics")
    Observable<Response<Object>> getMyTopics();

    /**
     * A POST with a body, not a GET, even though it reads settings.
     */
    @POST("api/v3/plaza/settings")
    Observable<Response<Object>> getPlazaSettings(@Body RequestBody body);

    /**
     * Also a POST with a body. setPrivacy writes privacy through a PUT to a different path.
     */
    @POST("user/v1/privacySettings")
    Observable<Response<Object>> getPrivacySettings(@Body RequestBody body);

    /**
     * Like updateWechatSubscription, the Map goes through the converter factory instead of a
     * prebuilt RequestBody.
     */
    @PUT("v3/api/privacy")
    Observable<Response<Object>> setPrivacy(@Body Map<String, Boolean> body);

    /**
     * Selects a question through the body, while getQuestionInfo selects one by a path segment.
     */
    @POST("question/v1/details")
    Observable<Response<Object>> getQuestionDetails(@Body RequestBody body);

    @GET("question/v1/info/{questionCode}")
    Observable<Response<Object>> getQuestionInfo(@Path("questionCode") String questionCode);

    @POST("tagControl/v1/suggest")
    Observable<Response<Object>> getSearchSuggestions(@Body RequestBody body);

    @POST("dynamic/v1/sorted")
    Observable<Response<Object>> getSortedPosts(@Body RequestBody body);

    /**
     * Listing subscriptions is a POST, while deleteSubscription removes one with a suspend-style
     * DELETE keyed by user code.
     */
    @POST("v3/api/subscriptions/list")
    Observable<Response<Object>> getSubscriptionList(@Body RequestBody body);

    @GET("user/v1/levels")
    Observable<Response<Object>> getUserLevels();

    /**
     * Phone and third-party registration both return LoginDto, the same type the login methods
     * return.
     */
    @POST("loginControl/v1/register")
    Observable<Response<LoginDto>> registerByPhone(@Body RequestBody body);

    @POST("loginControl/v1/otherRegister")
    Observable<Response<LoginDto>> registerByThirdParty(@Body RequestBody body);

    /**
     * saveSetting and updateSetting post to the same path. This one is an Observable and the other
     * is a Call.
     */
    @POST("user/v1/setting")
    Observable<Response<Object>> saveSetting(@Body RequestBody body);

    @POST("user/v1/setting")
    Call<Response<Object>> updateSetting(@Body RequestBody body);

    /**
     * Sends the keyword in the body to addSearchHistory. getSearchHistory reads from the
     * searchHistory path of the same controller.
     */
    @POST("tagControl/v1/addSearchHistory")
    Observable<Response<Void>> searchByKeyword(@Body RequestBody body);

    /**
     * value is an int path segment, so 1 requests user/v1/setting/noticeWxPush/1, and the caller
     * picks the numbers for on and off.
     */
    @GET("user/v1/setting/noticeWxPush/{value}")
    Observable<Response<Object>> setNotificationEnabled(@Path("value") int value);

    /**
     * Returns LoginDto like the other login endpoints, and the verification data travels in the
     * body.
     */
    @POST("loginControl/v1/oneKeyLogin")
    Observable<Response<LoginDto>> verifyOneClickLogin(@Body RequestBody body);

    /**
     * Both query values are dropped from the URL when null.
     */
    @GET("user/v1/gzhUserInfo")
    Observable<Response<Object>> getGzhUserInfo(@Query("secret") String secret, @Query("userId") String userId);
}
