/*
 * Handles the dispatcher's success message. A result that is not the dispatcher's currentResult is
 * dropped; otherwise the recorder reports, and a result with at least one ad goes to the loader's
 * handleResponse() through resultCallback. A null result or an empty ad list is passed with the
 * same message to onLoadFail(), which then reports the error unless a timeout already has.
 */
package cj.mobile.jt.core.utils;

import android.os.Message;

import cj.mobile.jt.common.log.AdLogger;
import cj.mobile.jt.core.interfaces.MessageHandler;
import cj.mobile.jt.core.modle.AdResponseParser;

/**
 * 加载成功处理器：结果含广告时交给 loader 构造广告单元并加载，否则按失败处理。
 */
public final class LoadSuccessHandler implements MessageHandler {
    public final AdMessageDispatcher dispatcher;

    public LoadSuccessHandler(AdMessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(Message msg) {
        Object obj = msg.obj;
        AdResponseParser result = (obj instanceof AdResponseParser) ? (AdResponseParser) obj : null;
        if (result != dispatcher.currentResult) {
            // 非当前结果：丢弃
            AdLogger.info("drop stale MSG_LOAD_SUCCESS");
            return;
        }
        if (null != dispatcher.recorder) {
            dispatcher.recorder.report();
        }
        if (null != result && null != result.ads && result.ads.size() > 0) {
            // 有广告：构造广告单元并加载
            if (null != dispatcher.resultCallback) dispatcher.resultCallback.loader.handleResponse(result);
        } else {
            dispatcher.onLoadFail(msg);
        }
    }
}
