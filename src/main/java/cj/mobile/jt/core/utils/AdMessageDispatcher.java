/*
 * Routes main-thread messages by msg.what: 301 goes to LoadSuccessHandler and 302 to
 * LoadFailHandler, both registered in the constructor, and any other code is only logged. The
 * AdController receives this dispatcher's handler, and AdLoader sets resultCallback and
 * currentResult before each load. Results are matched to the current load by reference, so a
 * message whose parser is not currentResult is dropped.
 */
package cj.mobile.jt.core.utils;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import cj.mobile.jt.common.log.AdLogger;
import cj.mobile.jt.common.utils.AbstractHandler;
import cj.mobile.jt.common.utils.HandlerBuilder;
import cj.mobile.jt.common.utils.MessageCallback;
import cj.mobile.jt.core.controller.AdController;
import cj.mobile.jt.core.controller.AdStats;
import cj.mobile.jt.core.interfaces.IAdLoadListener;
import cj.mobile.jt.core.interfaces.MessageHandler;
import cj.mobile.jt.core.modle.AdError;
import cj.mobile.jt.core.modle.AdErrorCode;
import cj.mobile.jt.core.modle.AdResponseParser;

import java.util.HashMap;

/**
 * 加载结果分发器：把 msg.what 映射到处理器，并持有 {@link AdController}。
 * 主线程消息投递到此，由分发映射找到对应处理器执行。
 * <p>
 * 加载成功 / 失败路径由 {@link LoadSuccessHandler} / {@link LoadFailHandler} 承接。
 */
public final class AdMessageDispatcher implements MessageCallback {

    /** 加载控制器 */
    public final AdController loader;
    /** 加载统计记录器 */
    public final AdStats recorder;
    /** 加载结果回调 */
    public ResultCallback resultCallback;

    /**
     * 创建加载结果分发器。
     *
     * @param context 上下文，供加载控制器使用
     */
    public AdMessageDispatcher(Context context, AdStats recorder) {
        // The handler must exist before the controller because the controller is constructed with
        // it.
        this.handler = new HandlerBuilder(Looper.getMainLooper(), this).build();
        this.loader = new AdController(context, this.handler);
        this.recorder = recorder;
        registerHandlers();
    }

    /**
     * 注册消息分发映射：msg.what → handler。
     */
    public void registerHandlers() {
        handlers.put(301, new LoadSuccessHandler(this));
        handlers.put(302, new LoadFailHandler(this));
    }

    /**
     * 主线程消息分发入口：查找注册的处理器并执行。
     *
     * @param msg 转发来的消息
     */
    @Override
    public void handleMessage(Message msg) {
        MessageHandler h = handlers.get(msg.what);
        if (null != h) {
            h.handle(msg);
        } else {
            AdLogger.error("Unknown: " + msg.what);
        }
    }

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * 加载失败：丢弃非当前结果，否则在未超时时回调错误并取消超时计时。
     */
    public void onLoadFail(Message msg) {
        Object obj = msg.obj;
        AdResponseParser result = (obj instanceof AdResponseParser) ? (AdResponseParser) obj : null;
        // Compared by reference: a parser from an earlier load, or any message after reset() has
        // set currentResult to a new parser, is ignored.
        if (result != currentResult) {
            AdLogger.info("drop stale MSG_LOAD_FAIL");
            return;
        }
        AdLogger.info("load advert fail");
        // Statistics are reported for each accepted failure, even when no callback is attached.
        if (null != recorder) recorder.report();
        if (null != resultCallback) {
            // 优先使用结果中的错误，没有时用 NO_FILL
            AdError error = null != result ? result.error : null;
            if (null == error) {
                error = new AdError.Builder().fromAdErrorCode(AdErrorCode.NO_FILL).build();
            }
            // 已超时则不再回调（超时已报错）
            if (!resultCallback.loader.timedOut) {
                IAdLoadListener listener = resultCallback.loader.listener;
                if (null != listener) {
                    listener.onAdError(error);
                }
                // Cancelling here keeps the timeout from raising a second error after this one.
                resultCallback.loader.cancelTimeout();
            }
        }
    }

    /** 当前加载结果。 */
    public volatile AdResponseParser currentResult;

    /** 主线程消息处理器。 */
    public final AbstractHandler handler;

    /** 消息处理器注册表：msg.what → MessageHandler 的映射。 */
    public final HashMap<Integer, MessageHandler> handlers = new HashMap<>();

}
