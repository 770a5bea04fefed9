/*
 * Starts caching a media url in the background and judges when a prepared player has buffered
 * enough to play. startCache submits a CacheTask to a shared pool and, if the pool does not accept
 * it, reports an error on the main thread.
 */
package com.rennedex.player;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.rennedex.core.utils.LogUtil;
import com.rennedex.core.utils.SdkHandler;
import com.rennedex.core.utils.ThreadPoolHelper;
import com.rennedex.player.utils.TimeoutCallback;

import java.util.concurrent.ExecutorService;

public class CacheMediaPlayerHelper {

   private final static String TAG = "CacheMediaPlayerHelper";
   public interface CacheListener {
      void onCacheReady(String path, MediaPlayer player, boolean useCache);
      void onError();
      void onStartDownload();
   }

   public static void startCache(final String url, final CacheListener listener) {

      // For an empty or null url the listener must be a TimeoutCallback, since it is cast without
      // a check.
      if(TextUtils.isEmpty(url))
      {
         ((TimeoutCallback) listener).fireTimeout();
         return;
      }

      long startTime = System.currentTimeMillis();
      ExecutorService executor = ThreadPoolHelper.executorService;

       // Falls back to the error callback on the main thread when the task is not accepted
       if(! ThreadPoolHelper.Holder.instance.submit (new CacheTask(0,0, startTime,listener,url)))
       {
           SdkHandler.runOnMainThread(new ErrorCallbackTask(listener));
       }

   }



   /**
    * A prepared player may start at once if cacheTime is not positive; otherwise the buffered
    * milliseconds must reach cacheTime, or buffering must be complete. Example: 20 percent of
    * 30000 ms is 6000, which meets a cacheTime of 5000.
    */
   public static boolean canStartPlayback(boolean videoPrepared, MediaPlayer player, int videoPrepareProgress, int cacheTime){
      if(videoPrepared == false) return false;
      if(cacheTime > 0) {

         //视频已经准备好了.开始计算比较缓存值缓存
         int videoDuration = player.getDuration();
          int curCacheDur = videoPrepareProgress* videoDuration/100;
          LogUtil.d(TAG,"videoPrepareProgress:" + videoDuration + " percent:" + videoPrepareProgress+ " curCacheDur:" + curCacheDur + " minCacheDuration:" + cacheTime);
          if(curCacheDur < cacheTime && videoPrepareProgress != 100){
              return false;
          }
      }
       return true;
   }//end canStartPlayback

}
