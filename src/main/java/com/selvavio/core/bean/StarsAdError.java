/*
 * Models an ad error as a string code, a message and an optional exception, and turns raw codes
 * into readable errors. The parseErr overloads all funnel into parseErr(String, String). Codes
 * named in its switch keep their value and get a fixed prefix on the message. Any other code is
 * rewritten to a "99_"-prefixed code with a message quoting the original. The remaining constants
 * group codes by ad type and by init failure, and only those listed as switch cases get special
 * text.
 */
package com.selvavio.core.bean;

import com.selvavio.core.logging.Timber;

public class StarsAdError {
    private final String code;
    private final String msg;
    /**
     * Only the three-argument constructor sets this, so errors built any other way, including
     * every parseErr result, return null from getException.
     */
    private Exception exception;

    /**
     * Numeric codes are stored as their decimal string, so 9900 becomes "9900" and compares equal
     * to the String constants below.
     */
    public StarsAdError(int code, String msg) {
        this.code = String.valueOf(code);
        this.msg = msg;
    }

    public StarsAdError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public StarsAdError(String code, String msg, Exception exception) {
        this.code = code;
        this.msg = msg;
        this.exception = exception;
    }

    /**
     * Convenience overloads: an int code goes through String.valueOf and a missing message becomes
     * "", then every call lands in parseErr(String, String).
     */
    public static StarsAdError parseErr(int code) {
        return parseErr(String.valueOf(code), "");
    }

    public static StarsAdError parseErr(int code, String msg) {
        return parseErr(String.valueOf(code), msg);
    }

    public static StarsAdError parseErr(String code) {
        return parseErr(code, "");
    }

    public String getCode() {
        return code;
    }

    public Exception getException() {
        return exception;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 拼装error msg
     */
    public static StarsAdError parseErr(String code, String msg) {
        // Java switches on a String by hash and equals, so code must not be null, and each case
        // label must stay a compile-time constant like the static final literals below.
        switch (code) {
            // 9900 ignores the caller's message and always returns its fixed not-initialised text.
            case ERROR_INIT_FAILED:
                return new StarsAdError(code, "SDK未初始化,请初始化后再试");
            case ERROR_INIT_FAILED1:
            // ERROR_INIT_FAILED9 ("9923") is listed here too, so it keeps its plain code.
            case ERROR_INIT_FAILED9:
            case ERROR_INIT_FAILED2:
            case ERROR_INIT_FAILED3:
            case ERROR_INIT_FAILED4:
            case ERROR_INIT_FAILED5:
            case ERROR_INIT_FAILED6:
            case ERROR_INIT_FAILED7:
            case ERROR_INIT_FAILED8:
                // msg is appended as given, so a null msg ends up as the text "null" through
                // string concatenation.
                return new StarsAdError(code, "SDK初始化失败  " + msg);

            case ERROR_BD_FAILED:
                return new StarsAdError(code, "SDK加载失败  " + msg);
            case ERROR_RENDER_FAILED:
                return new StarsAdError(code, "广告渲染失败  " + msg);

            case ERROR_NO_ACTIVITY:
                return new StarsAdError(code, "当前activity已被销毁，不再请求广告  " + msg);

            case ERROR_PARAM_FORMAT:
                return new StarsAdError(code, "SDK加载失败，广告位id类型转换异常  " + msg);

            case ERROR_LOAD_SDK:
                return new StarsAdError(code, "启动异常  " + msg);
            case ERROR_NONE_STRATEGY:
                return new StarsAdError(code, "none ad slot info: please check slot id.  " + msg);
            case ERROR_SUPPLIER:
                return new StarsAdError(code, "内部策略异常，sdkSupplier Throwable ;" + msg);
            case ERROR_NONE_AD:
                return new StarsAdError(code, "none sdk to show ;" + msg);
            case ERROR_EXCEPTION_RENDER:
                return new StarsAdError(code, "exception when render ;view System.err log for more  " + msg);
            case ERROR_EXCEPTION_SHOW:
                return new StarsAdError(code, "exception when show ;view System.err log for more  " + msg);
            case ERROR_EXCEPTION_LOAD:
                return new StarsAdError(code, "exception when load ;view System.err log for more " + msg);
            case ERROR_DATA_NULL:
                return new StarsAdError(code, "data null ;" + msg);

            // Any code not listed above lands here and gets a new code, including the per-ad-type
            // constants, ERROR_AD_TIMEOUT_FAILED and ERROR_NO_AD_FAILED.
            default: {
                String detailedStr = "";//6000平台错误码只取6位返回
                try {
                    // This runs only for code "6000" with a non-empty message, and it cuts six
                    // characters out after the key. Example: for msg "... 详细码:123456", keyIndex
                    // points at the key, the substring spans keyIndex+4 to keyIndex+10, and
                    // detailedStr becomes "123456". A message too short for that range throws, as
                    // does a null msg. The exception is logged and detailedStr stays empty.
                    if ("6000".equals(code) && !msg.isEmpty()) {
                        String msgKey = "详细码";
                        int keyIndex = msg.lastIndexOf(msgKey);
                        // 跳过"详细码"后面的一个分隔字符
                        detailedStr = msg.substring(keyIndex + msgKey.length() + 1, keyIndex + msgKey.length() + 7);
                    }
                } catch (Throwable e) {
                    Timber.e(e);
                }
                // Example: code "6000" with detailedStr "123456" yields code "99_6000123456". Code
                // "40004" yields "99_40004" and the message "err from sdk callback : [40004] "
                // followed by msg.
                return new StarsAdError("99_" + code + detailedStr, "err from sdk callback : [" + code + "] " + msg);
            }
        }
    }


    /**
     * Renders {"code":"…","msg":"…"} from the two fields; the exception is not included.
     */
    @Override
    public String toString() {
        return "{" +
                "\"code\":\"" + code + '\"' +
                ",\"msg\":\"" + msg + '\"' +
                '}';
    }

    //开屏
    public static final String SPLASH_SLOT_ID_ERROR = "20001";// 广告位id错误
    /**
     * The 2xxxx per-ad-type codes are not cases in parseErr, so passing one through it produces a
     * "99_"-prefixed code.
     */
    public static final String SPLASH_NETWORK_ERROR = "20002"; // 网络内部错误
    public static final String SPLASH_NO_AD_ERROR = "20003"; // 拉取广告无填充
    public static final String SPLASH_RENDER_ERROR = "20004"; //广告渲染失败，流程卡死，界面无响应，超时异常
    public static final String SPLASH_DOWNLOAD_ERROR = "20005"; // 物料下载失败：xxs，超过总超时时间，请检查网络环境或更换网络重试
    public static final String SPLASH_DATA_ANALYSIS_ERROR = "20006"; // 物料解析失败
    public static final String SPLASH_MEMORY_ERROR = "20007"; // 本地物料存储失败
    public static final String SPLASH_LOAD_ERROR = "20008";// 广告拉取过程抛出异常，超时异常


    //插屏
    public static final String INTERSTITIAL_SLOT_ID_ERROR = "21001"; // 广告位id错误
    public static final String INTERSTITIAL_NETWORK_ERROR = "21002"; // 网络内部错误
    public static final String INTERSTITIAL_NO_AD_ERROR = "21003"; // 拉取广告无填充
    public static final String INTERSTITIAL_RENDER_ERROR = "21004"; // 广告渲染失败，界面无响应
    public static final String INTERSTITIAL_DOWNLOAD_ERROR = "21005"; // 物料下载失败
    public static final String INTERSTITIAL_DATA_ANALYSIS_ERROR = "21006"; // 物料解析失败
    public static final String INTERSTITIAL_MEMORY_ERROR = "21007"; // 本地物料存储失败
    public static final String INTERSTITIAL_LOAD_ERROR = "21008";// 广告拉取过程抛出异常，超时异常

    //激励视频
    public static final String REWARD_SLOT_ID_ERROR = "22001"; // 广告位id错误
    public static final String REWARD_NETWORK_ERROR = "22002"; // 网络内部错误
    public static final String REWARD_NO_AD_ERROR = "22003"; // 拉取广告无填充
    public static final String REWARD_RENDER_ERROR = "22004"; // 广告渲染失败，界面无响应
    public static final String REWARD_DOWNLOAD_ERROR = "22005"; // 物料下载失败
    public static final String REWARD_DATA_ANALYSIS_ERROR = "22006"; // 物料解析失败
    public static final String REWARD_MEMORY_ERROR = "22007"; // 本地物料存储失败
    public static final String REWARD_NO_VIDEO_ERROR = "22008"; // 视频未准备完成
    public static final String REWARD_LOAD_ERROR = "22009";// 广告拉取过程抛出异常，超时异常

    //信息流广告
    public static final String NATIVE_SLOT_ID_ERROR = "25001"; // 广告位id错误
    public static final String NATIVE_NETWORK_ERROR = "25002"; // 网络内部错误
    public static final String NATIVE_NO_AD_ERROR = "25003"; // 拉取广告无填充
    public static final String NATIVE_RENDER_ERROR = "25004"; // 广告渲染失败
    public static final String NATIVE_DOWNLOAD_ERROR = "25005"; // 物料下载失败
    public static final String NATIVE_DATA_ANALYSIS_ERROR = "25006"; // 物料解析失败
    public static final String NATIVE_MEMORY_ERROR = "25007"; // 本地物料存储失败
    public static final String NATIVE_BIND_VIEW_ERROR = "25008"; // 广告内容渲染失败
    public static final String NATIVE_LOAD_ERROR = "25009";  // 广告拉取过程抛出异常，超时异常

    //信息流模版广告
    public static final String NATIVE_EXPRESS_SLOT_ID_ERROR = "24001"; // 广告位id错误
    public static final String NATIVE_EXPRESS_NETWORK_ERROR = "24002"; // 网络内部错误
    public static final String NATIVE_EXPRESS_NO_AD_ERROR = "24003"; // 拉取广告无填充
    public static final String NATIVE_EXPRESS_RENDER_ERROR = "24004"; // 广告渲染失败
    public static final String NATIVE_EXPRESS_DOWNLOAD_ERROR = "24005"; // 物料下载失败
    public static final String NATIVE_EXPRESS_DATA_ANALYSIS_ERROR = "24006"; // 物料解析失败
    public static final String NATIVE_EXPRESS_MEMORY_ERROR = "24007"; // 本地物料存储失败
    public static final String NATIVE_EXPRESS_BIND_VIEW_ERROR = "24008"; // 广告内容渲染失败
    public static final String NATIVE_EXPRESS_WIDTH_ERROR = "24009"; // 广告width为0
    public static final String NATIVE_EXPRESS_LOAD_ERROR = "24010";  // 广告拉取过程抛出异常，超时异常

    //banner广告
    public static final String BANNER_SLOT_ID_ERROR = "23001"; // 广告位id错误
    public static final String BANNER_NETWORK_ERROR = "23002"; // 网络内部错误
    public static final String BANNER_NO_AD_ERROR = "23003"; // 拉取广告无填充
    public static final String BANNER_RENDER_ERROR = "23004"; // 广告渲染失败
    public static final String BANNER_DOWNLOAD_ERROR = "23005"; // 物料下载失败
    public static final String BANNER_DATA_ANALYSIS_ERROR = "23006"; // 物料解析失败
    public static final String BANNER_MEMORY_ERROR = "23007"; // 本地物料存储失败
    public static final String BANNER_BIND_VIEW_ERROR = "23008"; // 广告内容渲染失败
    public static final String BANNER_LOAD_ERROR = "23009";  // 广告拉取过程抛出异常，超时异常


    /**
     * 初始化失败错误码
     */
    public static final String ERROR_INIT_FAILED = "9900"; // sdk 初始化错误
    /**
     * 9914 and 9916 to 9923 share the initialisation-failed message in parseErr, while 9900 has
     * its own text.
     */
    public static final String ERROR_INIT_FAILED1 = "9914"; // sdk 初始化错误
    public static final String ERROR_INIT_FAILED2 = "9916"; // sdk 初始化错误
    public static final String ERROR_INIT_FAILED3 = "9917"; // sdk 初始化错误
    public static final String ERROR_INIT_FAILED4 = "9918"; // sdk 初始化错误
    public static final String ERROR_INIT_FAILED5 = "9919"; // sdk 初始化错误
    public static final String ERROR_INIT_FAILED6 = "9920"; // sdk 初始化错误
    public static final String ERROR_INIT_FAILED7 = "9921"; // sdk 初始化错误
    public static final String ERROR_INIT_FAILED8 = "9922"; // sdk 初始化错误
    public static final String ERROR_INIT_FAILED9 = "9923"; // sdk 初始化错误


    /**
     * SDK内部错误码
     */
    public static final String ERROR_DATA_NULL = "9901"; // data null
    /**
     * Each of these is a case in parseErr with its own message, and the code is kept unchanged.
     */
    public static final String ERROR_EXCEPTION_LOAD = "9902"; // exception  load
    public static final String ERROR_EXCEPTION_SHOW = "9903"; // exception  show
    public static final String ERROR_EXCEPTION_RENDER = "9904"; // exception  render
    public static final String ERROR_NONE_AD = "9905"; // sdk none
    public static final String ERROR_SUPPLIER = "9906"; // supplier 异常
    public static final String ERROR_NONE_STRATEGY = "9907"; // strategy
    public static final String ERROR_LOAD_SDK = "9908";
    public static final String ERROR_BD_FAILED = "9911";
    public static final String ERROR_PARAM_FORMAT = "9912";
    public static final String ERROR_NO_ACTIVITY = "9913";
    public static final String ERROR_RENDER_FAILED = "9915";

    /**
     * Neither value is a case in parseErr, so parseErr("9998"), for example, returns code
     * "99_9998".
     */
    public static final String ERROR_AD_TIMEOUT_FAILED = "9998";
    public static final String ERROR_NO_AD_FAILED = "9999";

    /**
     * 默认错误码
     */
    public static final String ERROR_DEFAULT = "99";


    /**
     * SDK初始化错误
     */
    public static final String INIT_ERROR = "10001"; //初始化失败
    /**
     * The 1000x init codes are also absent from the switch and fall to its default branch.
     */
    public static final String INIT_NETWORK_ERROR = "10002"; //联网失败
    public static final String INIT_PARAM_ERROR = "10003"; //初始化参数错误

    public static final String NO_INIT_ERROR = "10000"; //未经初始化的错误

}
