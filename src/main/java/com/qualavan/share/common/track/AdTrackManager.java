/*
 * Sends ad tracking URLs over the network and retries failed ones later from a database store.
 * sendTracking builds a TrackingRequest for each tracker and picks a request queue. When the
 * request ends, it deletes, inserts or updates the tracker's stored record, then notifies a
 * TrackerListener. startRetryTimer sets up a repeating task on a handler; each run reloads stored
 * trackers and drains them through at most four chains, where each finished send posts the next
 * one on the same handler. All chains advance the shared pendingTrackers list through the
 * pendingIndex cursor.
 */
package com.qualavan.share.common.track;

import android.os.Handler;

import com.qualavan.AdError2;
import com.qualavan.DelayedTask;
import com.qualavan.NetworkManager;
import com.qualavan.NetworkResponse;
import com.qualavan.RequestQueue;
import com.qualavan.AdgainLog;
import com.qualavan.ThreadHub;

import java.util.List;

public class AdTrackManager {
    /**
     * Shared instance that holds the retry timer and pending list; sendTracking itself is static
     * and uses none of this state.
     */
    public static final AdTrackManager instance = new AdTrackManager();
    /**
     * Age limit in milliseconds passed to the database load and cleanup; the default is 60 × 3000
     * = 180000 ms.
     */
    public long maxAge;
    /**
     * Delay in milliseconds between retry runs, 10000 by default.
     */
    public long retryDelay;
    public Handler handler;
    /**
     * Trackers loaded by the latest retry run; each load replaces the whole list.
     */
    public List pendingTrackers;
    public DelayedTask retryTask;
    public TrackerListener listener;
    /**
     * Cursor into pendingTrackers shared by all send chains; each sendNextPending call takes the
     * item at this index and advances it.
     */
    public volatile int pendingIndex;

    public AdTrackManager() {
        this.maxAge = 60L * 3000L;
        this.retryDelay = 10000L;
    }

    public static AdTrackManager getInstance() {
        return AdTrackManager.instance;
    }

    /**
     * Nothing is sent for a null tracker, a QUARTILE_EVENT tracker, or a tracker already marked
     * tracked unless isRetrySend is set. When helper is given it rewrites the URL, and the
     * rewritten URL is stored back on the tracker. inQueue decides whether a failure touches the
     * database at all.
     */
    public static void sendTracking(final AdTracker tracker, CacheMediaPlayerHelper helper, final boolean isRetrySend, boolean inQueue, final TrackerListener listener) {
        if (tracker != null) {
            if (tracker.getMessageType() != AdTracker.MessageType.QUARTILE_EVENT) {
                if (!tracker.isTracked() || isRetrySend) {
                    String url = tracker.getUrl();
                    if (helper != null) {
                        url = helper.rewriteUrl(url);
                    }
                    // Only a first send marks the tracker, so a later first send of the same
                    // tracker is skipped while retries still go through.
                    if (!isRetrySend) {
                        tracker.setTracked();
                    }
                    Long id = tracker.getId();
                    int retry = 0;

                    // A tracker with a database id counts as v2 and gets a request retry count of
                    // 0; any other tracker uses its own retry number.
                    boolean isv2 = id != null;

                    tracker.setUrl(url);
                    final String finalUrl = url;
                    AdgainLog.infoIfForced("sendTracking finalUrlString = " + finalUrl);

                    if (!isv2) {
                        retry = tracker.getRetryNum().intValue();
                    }
                    TrackingRequest request = new TrackingRequest(url, retry, new TrackingRequest.SuccessListener() {
                        @Override
                        public void onSuccess(NetworkResponse response) {
                            AdgainLog.infoIfForced("TrackManager  onSuccess deleteDB ,    isRetrySend = " + isRetrySend + "  Url = " + finalUrl);
                            // A success removes any stored copy, whether this was a first send or
                            // a retry.
                            tracker.deleteDB();
                            if (listener != null) {
                                listener.onSuccess(tracker, response);
                            }

                        }

                        @Override
                        public void onError(AdError2 error) {
                            AdgainLog.debug("TrackManager  onErrorResponse   inQueue = " + inQueue + "  retryNum = " + tracker.getRetryNum() + "  isRetrySend =  " + isRetrySend + "  error = " + error.getMessage());
                            // Without inQueue a failure only reaches the listener. On a first send
                            // the tracker is stored; on a retry its count is raised, and it is
                            // dropped once it reaches 20 failures or saved with the new count
                            // otherwise.
                            if (inQueue) {
                                if (!isRetrySend) {
                                    AdgainLog.debug("TrackManager  onErrorResponse   insertToDB ");
                                    tracker.insertToDB(null);
                                } else {

                                    tracker.increaseRetryCountInc();

                                    // Give up on a stored tracker after this many failed retries
                                    int maxRetryNum = 20;
                                    if (tracker.getRetryCount() >= maxRetryNum) {
                                        AdgainLog.debug("TrackManager  onErrorResponse   deleteDB , maxRetryNum = " + maxRetryNum);
                                        tracker.deleteDB();
                                    } else {
                                        AdgainLog.debug("TrackManager  onErrorResponse   updateToDB , maxRetryNum =  "+maxRetryNum);
                                        tracker.updateToDB();
                                    }


                                }
                            }
                            if (listener != null) {
                                listener.onFailure(tracker, error);
                            }
                            AdgainLog.error("\n\n  TrackManager  onErrorResponse  error = " + error.getMessage() + "  \n\n");

                        }


                    });

                    RequestQueue v1requestQueue = NetworkManager.getRequestQueue();
                    RequestQueue v2requestQueue = NetworkManager.getRequestQueueV2();
                    // With neither queue available the request is dropped and neither callback
                    // fires, so a caller waiting on the listener gets no result.
                    if (v1requestQueue == null && v2requestQueue == null) {
                        AdgainLog.error("RequestQueue is null");
                        return;
                    }
                    // Stored trackers prefer the v2 queue, others the v1 queue; either falls back to the one that exists
                    final RequestQueue requestQueue = (isv2 ? v2requestQueue != null : v1requestQueue == null) ? v2requestQueue : v1requestQueue;


                    requestQueue.add(request);
                }
            }
        }
    }

    /**
     * Takes seconds and stores milliseconds: setMaxAge(120) stores 120000.
     */
    public void setMaxAge(long maxMillis) {
        this.maxAge = maxMillis * 1000L;
    }

    /**
     * Takes seconds: setRetryDelay(30) makes retry runs 30000 ms apart.
     */
    public void setRetryDelay(long interval) {
        this.retryDelay = interval * 1000L;
    }

    public void setListener(TrackerListener listener) {
        this.listener = listener;
    }

    /**
     * Sets up the timer once; later calls return while a task exists. The first run comes
     * retryDelay after this call, and each run schedules the next one retryDelay later.
     */
    public void startRetryTimer() {
        if (this.retryTask != null) {
            return;
        }
        // Loads and chain steps run on the looper behind this handler.
        this.handler = new Handler(ThreadHub.IoExecutor.getInstance().getLooper2());
        (this.retryTask = new DelayedTask(this.handler) {

            @Override
            public void onExecute() {
                try {
                    loadPendingTrackers();
                } catch (Throwable t) {
                    AdgainLog.error("retryFailedTracking error " + t.getMessage());
                } finally {
                    // The next run is scheduled whether or not loading succeeded.
                    retryTask.schedule(retryDelay);
                }
            }
        }).schedule(this.retryDelay);
    }

    public final void loadPendingTrackers() {
        // Clears every callback and message on the handler, so steps from an earlier run's chains
        // that are still queued are dropped before the list is replaced.
        this.handler.removeCallbacksAndMessages((Object) null);
        AdTracker.cleanLimitAdTracker(3000L);
        // Loads with a limit of 3000 and the current maxAge, then resets the shared cursor to the
        // start.
        this.pendingTrackers = AdTracker.getAdTrackerFromDB(3000, this.maxAge);
        this.pendingIndex = 0;
        // Starts at most four chains. With 10 trackers, sends for indices 0..3 start now, and each
        // completion posts the next until the cursor reaches 10. With fewer trackers there is one
        // chain each; with none, nothing is sent.
        int maxThreadNum = 4;
        int chainCount = this.pendingTrackers.size();
        if (chainCount > maxThreadNum) {
            chainCount = maxThreadNum;
        }
        for (int i = 0; i < chainCount; ++i) {
            this.sendNextPending();
        }
        // This cleanup runs right after the chains start, not after they finish.
        AdTracker.cleanExpiredAdTracker(this.maxAge);
    }

    /**
     * One step of a chain; the chain ends when the list is null or the cursor has passed its end.
     */
    public final void sendNextPending() {
        if (this.pendingTrackers == null) {
            return;
        }
        if (this.pendingIndex >= this.pendingTrackers.size()) {
            return;
        }
        final TrackerListener delegate;
        AdTracker tracker = (AdTracker) this.pendingTrackers.get(this.pendingIndex++);
        TrackerListener delegate2 = null;
        if (tracker.getMessageType().equals(AdTracker.MessageType.TRACKING_URL)) {
            delegate2 = this.listener;
        }
        // Only TRACKING_URL trackers are sent, with or without a listener. Any other tracker is
        // skipped and the chain posts the next send.
        delegate = delegate2;
        if (!tracker.getMessageType().equals(AdTracker.MessageType.TRACKING_URL)) {
            this.handler.post(new Runnable() {

                @Override
                public void run() {
                    AdTrackManager.this.sendNextPending();
                }
            });
            return;
        }

        // Sent as a queued first send (isRetrySend false, inQueue true). If sendTracking sends
        // nothing, because the tracker is already marked tracked or no queue exists, no callback
        // fires and this chain stops.
        sendTracking(tracker, null, false, true, new TrackerListener() {

            @Override
            public void onSuccess(AdTracker tracker, NetworkResponse response) {
                if (delegate != null) {
                    delegate.onSuccess(tracker, response);
                }
                // Posting to the handler runs the next step on its looper rather than inside this
                // callback.
                AdTrackManager.this.handler.post(new Runnable() {

                    @Override
                    public void run() {
                        AdTrackManager.this.sendNextPending();
                    }
                });
            }

            @Override
            public void onFailure(AdTracker tracker, AdError2 error) {
                if (delegate != null) {
                    delegate.onFailure(tracker, error);
                }
                AdTrackManager.this.handler.post(new Runnable() {

                    @Override
                    public void run() {
                        AdTrackManager.this.sendNextPending();
                    }
                });

            }
        });

    }

    /**
     * Receives the outcome of one tracking send; in retry chains the manager's listener only sees
     * TRACKING_URL trackers.
     */
    public interface TrackerListener {

        void onSuccess(AdTracker tracker, NetworkResponse response);

        void onFailure(AdTracker tracker, AdError2 error);
    }


}
