/*
 * Sends tracking events to the server and keeps a database cache so that failed events can be sent
 * again. trackEvent caches one event under its kid with status 1, wraps it as {"app": id,
 * "events": [event]} and posts it through track. Success deletes the cached row; failure resets
 * its status to 0. TrackFlushTask, first scheduled when the uploader is built, sends all cached
 * rows as one batch when the network is up, applies the same delete or reset to every kid in the
 * batch, and then schedules itself again.
 */
package com.selvavio.stu.upload;

import android.text.TextUtils;

import com.selvavio.core.CoreConstant;
import com.selvavio.core.bean.TrackBean;
import com.selvavio.core.db.impl.DataHelperFactory;
import com.selvavio.core.http.impl.ResponseHandler;
import com.selvavio.core.http.impl.TextResponseHandler;
import com.selvavio.core.logging.Timber;
import com.selvavio.core.util.NetworkUtils;
import com.selvavio.core.util.SAExecutorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackUploader {
    public static class TrackUploaderHolder {
        public static final TrackUploader INSTANCE = new TrackUploader();
    }

    public TrackUploader() {
        // Building the singleton starts the flush loop, with a first delay of 10.
        flushTask = SAExecutorUtils.getInstance().startSingleTimer(10, new TrackFlushTask());
    }

    /**
     * Holds the latest scheduled flush; each reschedule replaces it.
     */
    public ScheduledFuture<?> flushTask;
    /**
     * The work runs on a timer with delay 0, off the caller's thread. An empty kid still sends the
     * event but never caches it, so it is not retried. The json must be a JSON object string:
     * invalid json throws after caching, which leaves the row at status 1 and sends nothing.
     */
    public void trackEvent(final String kid, final String json) {
        try {
            SAExecutorUtils.getInstance().startSingleTimer(0, new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!TextUtils.isEmpty(kid)) {
                            DataHelperFactory.getInstance().cacheTrack(kid, json, 1);//事件入库后标记为正在缓存
                        }
                        JSONObject body = new JSONObject();
                        body.put("app", CoreConstant.APP_ID);
                        JSONArray events = new JSONArray();
                        events.put(new JSONObject(json));
                        body.put("events", events);
                        track(body.toString(), new TextResponseHandler() {
                            @Override
                            public void onFailure(Throwable e) {
                                try {
                                    if (!TextUtils.isEmpty(kid)) {
                                        DataHelperFactory.getInstance().updateTrack(kid, 0);//上报失败，将事件状态标记为未缓存，下次重新上报。
                                    }
                                    Timber.w(e);
                                } catch (Throwable t) {
                                    Timber.e(t);
                                }
                            }
                            @Override
                            public void onSuccess(String text) {
                                try {
                                    if (!TextUtils.isEmpty(kid)) {
                                        DataHelperFactory.getInstance().deleteTrack(kid);//上报成功之后，删除事件。
                                    }
                                } catch (Throwable t) {
                                    Timber.e(t);
                                }
                            }
                        });
                    } catch (Throwable t) {
                        Timber.e(t);
                    }
                }
            });
        } catch (Throwable t) {
            Timber.e(t);
        }

    }


    public class TrackFlushTask implements Runnable {
        @Override
        public void run() {
            try {
                if (!NetworkUtils.isNetworkAvailable()) {
                    return;
                }
                List<TrackBean> list = DataHelperFactory.getInstance().selectAllTrack();
                if (list.isEmpty()) {
                    return;
                }
                JSONObject body = new JSONObject();
                body.put("app", CoreConstant.APP_ID);
                JSONArray events = new JSONArray();
                // kids are collected in the same order as events, so the handlers can update or
                // delete the whole batch together. For example, three rows make one request, and a
                // failure resets all three to 0.
                final List<String> kidList = new ArrayList<>();
                for (TrackBean bean : list) {
                    kidList.add(bean.getKid());
                    events.put(new JSONObject(bean.getJson()));
                }
                body.put("events", events);
                track(body.toString(), new TextResponseHandler() {
                    @Override
                    public void onFailure(Throwable e) {
                        try {
                            if (!kidList.isEmpty()) {
                                DataHelperFactory.getInstance().updateTrack(kidList, 0);
                            }
                            Timber.w(e);
                        } catch (Throwable t) {
                            Timber.e(t);
                        }
                    }

                    @Override
                    public void onSuccess(String text) {
                        try {
                            if (!kidList.isEmpty()) {
                                DataHelperFactory.getInstance().deleteTrack(kidList);
                            }
                        } catch (Throwable t) {
                            Timber.e(t);
                        }
                    }
                });
                // The reschedule happens once the request has been handed to the track pool, not
                // after it completes, so the next flush can begin while this one is still in
                // flight.
                flushTask = SAExecutorUtils.getInstance().startSingleTimer(10, this);//间隔触发
            } catch (Throwable t) {
                Timber.e(t);
            }
        }
    }

    /**
     * The blocking POST runs inside TrackPostTask on the track pool. If the pool refuses the task,
     * the error is logged and the handler is never called.
     */
    private void track(String body, ResponseHandler handler) {
        try {
            SAExecutorUtils.getInstance().getTrackPool().execute(new TrackPostTask(this,body,handler));
        } catch (Throwable t) {
            Timber.e(t);
        }
    }
}
