/*
 * Holds the single SDK-wide manager that drives start-up and serves the remote config afterwards.
 * init sets up OAID, device info and logging, then runs the device-info job through
 * SDKConcurrentExecutor. Its completion callback validates the arguments, marks the status Finish,
 * notifies the listener, flushes queued tasks and any stored crash log, and starts the remote
 * config request. The config response fills initConfigInfo, which the getters read with defaults
 * until it arrives, and may trigger a template archive download and icon prefetches.
 * beginLoadAdConfig separately starts sensitive-info and OAID work on its first call and reports
 * once both have ended.
 */
package com.obverex.core.internal;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.gameley.templatesdk.ad.api.RenderSDK;
import com.google.gson.Gson;
import com.obverex.monitor.ApmUploader;
import com.obverex.monitor.BackgroundTimeManager;
import com.obverex.monitor.BackgroundTimeManager.DeeplinkInfo;
import com.obverex.common.ValidationUtils;
import com.obverex.api.SAAllianceAdInitParams;
import com.obverex.api.YTAdInitSdkListener;
import com.obverex.archive.ArchiveTask;
import com.obverex.archive.ZipExtractor;
import com.obverex.bean.InitConfigInfo;
import com.obverex.bean.IconUrls;
import com.obverex.bean.PkgInfo;
import com.obverex.cache2.PrefsMigrator;
import com.obverex.compat.SDKKeep;
import com.obverex.core.base.type.AdType;
import com.obverex.core.log.LogEntry;
import com.obverex.core.log.LogManager;
import com.obverex.core.log.SDKLogStage;
import com.obverex.core.template.TemplateManager;
import com.obverex.filecache.FileCacheClearManager;
import com.obverex.filecache.FileUtils;
import com.obverex.image.ImageLoader;
import com.obverex.network.AdRequestCodec;
import com.obverex.network.HttpRequester;
import com.obverex.callback.DownloadCallback2;
import com.obverex.callback.ResultCallback;
import com.obverex.utils.AdLog;
import com.obverex.utils.OAIDHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import okhttp3.RequestBody;

@SDKKeep
public class SDKManager
{
  private static final String TAG = "SDKManager";
  private static final String version = "4.7.8.2";
  private AdType adType = null;
  private String appId;
  /**
   * Random UUID made on each init call and added to every map from getBasicInfo, so the log
   * entries of one launch share it.
   */
  private String lgid;
  /**
   * Wall-clock milliseconds at the start of init, sent as ltime.
   */
  private long initTime;
  /**
   * Moves from None to Finish after successful validation, or to Error when context or appId is
   * missing; addTaskWhenInitFinish reads it to decide between running a task and queueing it.
   */
  private InitStatus initStatus = InitStatus.None;
  private static final SDKManager instance;
  /**
   * Set only after a successful start, so any later run of isValidInit returns false.
   */
  private boolean didInit = false;
  /**
   * Never reset, so the background work in beginLoadAdConfig starts only on the first call.
   */
  private boolean isBeginLoadAd;
  /**
   * Tasks added before start-up finishes; callTasksWhenInitFinish copies and clears it under this
   * object's lock.
   */
  private final List<Runnable> tasksWhenInitFinish;
  private boolean enableWeChatMiniProgram;
  private YTAdInitSdkListener initSdkListener;
  private InitConfigInfo initConfigInfo;
  private SAAllianceAdInitParams initParams;
  /**
   * Maps a package name to a PkgInfo holding the same package name, a URL scheme and a numeric
   * string code; built with an anonymous HashMap subclass initializer.
   */
  public static final Map<String, PkgInfo> defaultRequestAppList = new HashMap()
  {
    {
      put("com.taobao.taobao", new PkgInfo("com.taobao.taobao", "taobao://", "1"));
      put("com.eg.android.AlipayGphone", new PkgInfo("com.eg.android.AlipayGphone", "alipays://", "2"));
      put("com.xunmeng.pinduoduo", new PkgInfo("com.xunmeng.pinduoduo", "pddopen://", "3"));
      put("com.sankuai.meituan", new PkgInfo("com.sankuai.meituan", "imeituan://", "4"));
      put("com.ss.android.ugc.aweme", new PkgInfo("com.ss.android.ugc.aweme", "snssdk1128://", "5"));
      put("com.jingdong.app.mall", new PkgInfo("com.jingdong.app.mall", "openapp.jdmobile://", "10"));
      put("com.smile.gifmaker", new PkgInfo("com.smile.gifmaker", "kwai://home", "6"));
      put("com.baidu.searchbox", new PkgInfo("com.baidu.searchbox", "baiduboxapp://", "7"));
      put("me.ele", new PkgInfo("me.ele", "eleme://home", "38"));
    }
  };
  public static volatile boolean preGetInstallList = false;
  /**
   * Icon URLs from the remote config; stays null until a config that carries icons arrives.
   */
  private IconUrls iconUrl;
  
  private SDKManager()
  {
    this.isBeginLoadAd = false;
    this.tasksWhenInitFinish = new ArrayList();
  }
  
  /**
   * Each lifecycle callback that reports a duration sends an application-exit log entry carrying
   * that duration.
   */
  private void registerApplicationCycle()
  {
    SDKApplicationUtils.getInstance().registerApplicationCycle(duration -> {
      LogEntry logEntry = new LogEntry(SDKLogStage.YTAdApplicationExitStage, null, null, null, null);
      logEntry.setDuration(duration);
      LogManager.getInstance().report(logEntry);
    });
  }
  
  @SDKKeep
  public static SDKManager getInstance()
  {
    return instance;
  }
  
  public static String getVersion()
  {
    return "4.7.8.2";
  }
  
  public static enum InitStatus
  {
    None,  Finish,  Error;
  }
  
  /**
   * initParams is dereferenced at once, so it must not be null; context and appId are checked only
   * when the start-up jobs complete.
   */
  public void init(String appId, Context context, SAAllianceAdInitParams initParams, YTAdInitSdkListener initSdkListener)
  {
    // OAID setup runs only when the helper reports the library present, and a certificate is
    // applied only if the params carry a non-empty one.
    if (OAIDHelper.isSdkAvailable())
    {
      OAIDHelper.initSdk();
      if (!TextUtils.isEmpty(initParams.getOAIDCertPem()))
      {
        OAIDHelper.setCertPem(initParams.getOAIDCertPem());
        AdLog.logInfo("SDKManager", "msa sdk available true cert" + initParams.getOAIDCertPem());
      }
      else
      {
        AdLog.logInfo("SDKManager", "msa sdk available cert null");
      }
    }
    else
    {
      AdLog.logInfo("SDKManager", "msa sdk available false ");
    }
    this.initParams = initParams;
    SDKNetworkInfo.setDebug(initParams.isEnableDebugMode());
    this.enableWeChatMiniProgram = initParams.isEnableWeChatMiniProgram();
    this.initSdkListener = initSdkListener;
    AdLog.logInfo("SDKManager", "Acme ADN SDK VERSION: 4.7.8.2");
    AdLog.logInfo("SDKManager", "init sdk start: " + appId);
    this.appId = appId;
    
    this.lgid = UUID.randomUUID().toString();
    this.initTime = System.currentTimeMillis();
    final long beginTime = System.currentTimeMillis();
    
    SDKApplicationUtils.getInstance().setContext(context);
    
    registerApplicationCycle();
    // Crash handler setup is posted to the UI thread, so it may run after init returns.
    SDKThreadDispatcher.getInstance().runOnUiThread(() -> SDKCrashHandler.getInstance().init());
    PrefsMigrator.getInstance().migrateLegacyPrefs(context);
    SDKSensitiveInfoManager.getInstance().init(initParams);
    SDKDeviceInfoManager.getInstance().initCommonParams();
    TemplateManager.getInstance().initialize();
    
    // The single job runs device-info setup on the pool and calls coordinator.run() once that
    // setup reports completion.
    SDKConcurrentExecutor.Job step1 = (coordinator) -> SDKThreadDispatcher.getInstance().getPool().execute(() -> SDKDeviceInfoManager.getInstance().init(initParams, context, () -> coordinator.run()));
    
    List<SDKConcurrentExecutor.Job> jobs = new ArrayList();
    jobs.add(step1);
    // The init-stage log is sent before validation, so it appears even for a rejected call. On
    // success the status becomes Finish before queued tasks are flushed, and didInit is set only
    // after that.
    Runnable onInitDone = () -> {
      long cost2 = System.currentTimeMillis() - beginTime;
      AdLog.logInfo("SDKManager", "init sdk success, cost: " + cost2);
      LogEntry logEntry = new LogEntry(SDKLogStage.YTAdSDKInitStage, null, null, SDKSensitiveInfoManager.getInstance().getLogCustomInfo(), null);
      LogManager.getInstance().report(logEntry);
      if (!isValidInit(appId, context)) return;
      this.initStatus = InitStatus.Finish;
      callInitFinish();
      didInit = true;
      SDKNetworkInfo.sdkInitSuccess(this.appId, initParams);
      LogEntry successEntry = new LogEntry(SDKLogStage.YTAdSDKInitSuccessStage, null, null, SDKSensitiveInfoManager.getInstance().getLogCustomInfo(), null);
      successEntry.setDuration(cost2);
      requestInitConfig();
      LogManager.getInstance().report(successEntry);
      BackgroundTimeManager backgroundTimeManager = new BackgroundTimeManager(context);
      List<Integer> list = backgroundTimeManager.getRecordedSeconds();
      // Each recorded seconds value that has stored deeplink info becomes one report. The duration
      // uses 1000L so the product is computed as a long; for example, s = 45 gives 45000 ms. The
      // store is cleared afterwards, so each record is sent once.
      if ((list != null) && (!list.isEmpty())) {
        for (int s : list)
        {
          DeeplinkInfo deeplinkInfo = backgroundTimeManager.getDeeplinkInfo(s);
          if (deeplinkInfo != null)
          {
            LogEntry deeplinkEntry = new LogEntry(SDKLogStage.YTAdAdDeeplinkNotReturnAppStage, deeplinkInfo.adInfo, deeplinkInfo.basicInfo, deeplinkInfo.customInfo, deeplinkInfo.extraInfo);
            deeplinkEntry.setDuration(s * 1000L);
            deeplinkEntry.setSeconds(s);
            LogManager.getInstance().report(deeplinkEntry);
          }
        }
        backgroundTimeManager.clear();
      }
      // Cache cleanup and the APM upload happen only after validation has passed.
      FileCacheClearManager.getInstance().clearCache();
      ApmUploader.init();
      ApmUploader.upload(context);
    };
    // the same callback runs when the jobs finish and when they time out
    SDKConcurrentExecutor concurrentExecutor = new SDKConcurrentExecutor(jobs, onInitDone, 1500L, onInitDone);
    concurrentExecutor.execute();
    // The renderer settings run on the calling thread as soon as execute() returns, without
    // waiting for the start-up jobs.
    RenderSDK.setSdk(SDKApplicationUtils.getInstance().getApplication());
    RenderSDK.setShowTimeUpdateTimeInterval(100);
    RenderSDK.setRenderTheme(2);
    RenderSDK.setDebug(initParams.isEnableDebugMode());
  }
  
  public void setAdType(AdType adType)
  {
    this.adType = adType;
  }
  
  public AdType getAdType()
  {
    return this.adType;
  }
  
  /**
   * Prefetches each non-empty URL of the three icons with no callback. The object is kept in
   * iconUrl even when all three URLs are empty.
   */
  private void parseSDKIconUrl(InitConfigInfo o)
  {
    if (o.getIconUrl() == null) {
      return;
    }
    this.iconUrl = o.getIconUrl();
    if (this.iconUrl != null)
    {
      if (!TextUtils.isEmpty(this.iconUrl.bgUrl)) {
        ImageLoader.getInstance().downloadIcon(this.iconUrl.bgUrl, (DownloadCallback2) null);
      }
      if (!TextUtils.isEmpty(this.iconUrl.noIconUrl)) {
        ImageLoader.getInstance().downloadIcon(this.iconUrl.noIconUrl, (DownloadCallback2) null);
      }
      if (!TextUtils.isEmpty(this.iconUrl.finishIconUrl)) {
        ImageLoader.getInstance().downloadIcon(this.iconUrl.finishIconUrl, (DownloadCallback2) null);
      }
    }
  }
  
  /**
   * Returns 0 before a config arrives or after an empty response.
   */
  public int getExRate()
  {
    return this.initConfigInfo == null ? 0 : this.initConfigInfo.getExRate();
  }
  
  public int getExStatus()
  {
    return this.initConfigInfo == null ? 0 : this.initConfigInfo.getExStatus();
  }
  
  /**
   * Returns null until a config has arrived and carried icon URLs.
   */
  public IconUrls getIconUrl()
  {
    if ((this.initConfigInfo == null) || (this.iconUrl == null)) {
      return null;
    }
    return this.iconUrl;
  }
  
  public List<String> getDpLimit()
  {
    return this.initConfigInfo == null ? null : this.initConfigInfo.getDpLimit();
  }
  
  /**
   * Unlike the other config getters, defaults to 1 when no config is held.
   */
  public int getBootIdEnable()
  {
    return this.initConfigInfo == null ? 1 : this.initConfigInfo.getBootIdEnable();
  }
  
  /**
   * Adds ltime, lgid and appid to the map from the device info manager; the values are those of
   * the latest init call.
   */
  public Map<String, String> getBasicInfo()
  {
    Map<String, String> basicInfo = SDKDeviceInfoManager.getInstance().getBasicInfo();
    basicInfo.put("ltime", String.valueOf(this.initTime));
    basicInfo.put("lgid", this.lgid);
    basicInfo.put("appid", this.appId);
    return basicInfo;
  }
  
  public InitStatus getInitStatus()
  {
    return this.initStatus;
  }
  
  @Keep
  public String getLgid()
  {
    return this.lgid;
  }
  
  public String getAppId()
  {
    return this.appId;
  }
  
  /**
   * When start-up has finished, the task runs at once on the caller's thread; otherwise it is
   * queued and later run on the UI thread. A null task is ignored, and any exception is logged
   * rather than thrown.
   */
  public void addTaskWhenInitFinish(Runnable task)
  {
    try {
      InitStatus status;
      synchronized (this)
      {
        status = this.initStatus;
      }
      if (task == null) {
        return;
      }
      if (status == InitStatus.Finish)
      {
        task.run();
      }
      else
      {
        this.tasksWhenInitFinish.add(task);
      }
    }
    catch (Exception e)
    {
      LogEntry logEntry = LogEntry.fromException(e, "004", "SDKManager addTaskWhenInitFinish 001: ");
      LogManager.getInstance().report(logEntry);
    }
  }
  
  /**
   * The listener notification is posted to the UI thread, while queued tasks are handed off and
   * the stored crash log is checked right away on the current thread.
   */
  private void callInitFinish()
  {
    SDKThreadDispatcher.getInstance().runOnUiThread(() -> {
      YTAdInitSdkListener listener = this.initSdkListener;
      if (listener != null) {
        listener.initResult(true, "");
      }
    });
    callTasksWhenInitFinish();
    handleCrashMessageIfNeeded();
  }
  
  /**
   * Copying and clearing under the lock means tasks added later go into an empty list, while the
   * copy runs on the UI thread.
   */
  private void callTasksWhenInitFinish()
  {
    try {
      List<Runnable> tasks;
      synchronized (this)
      {
        tasks = new ArrayList(this.tasksWhenInitFinish);
        this.tasksWhenInitFinish.clear();
      }
      SDKThreadDispatcher.getInstance().runOnUiThread(() -> {
        for (Runnable task : tasks) {
          if (task != null) task.run();
        }
      });
    }
    catch (Exception e)
    {
      LogEntry logEntry = LogEntry.fromException(e, "004", "SDKManager callTasksWhenInitFinish 002: ");
      LogManager.getInstance().report(logEntry);
    }
  }
  
  /**
   * Reports a crash text stored under the crash key together with basic info, then removes it so
   * it is reported only once. An empty or absent value does nothing.
   */
  private void handleCrashMessageIfNeeded()
  {
    String crashLog = PrefsMigrator.getInstance().store.getString("yt.ad.sdk.crash", "");
    if (!TextUtils.isEmpty(crashLog))
    {
      AdLog.logError("SDKManager", "crash log detected! \n" + crashLog);
      Map<String, Object> errorInfo = new HashMap();
      errorInfo.put("errmsg", crashLog);
      LogManager.getInstance().report(new LogEntry(SDKLogStage.YTAdSDKAllCrashErrorStage, null, getBasicInfo(), null, errorInfo));
      PrefsMigrator.getInstance().store.remove("yt.ad.sdk.crash");
    }
  }
  
  /**
   * Stores a per-appId flag that is true only when getB() equals 1, so null or 0 give false. It
   * then logs that value, the app list as JSON and the request cost.
   */
  private void parseSDKInitConfig(InitConfigInfo configInfo, long cost)
  {
    if (configInfo == null) {
      return;
    }
    PrefsMigrator.getInstance().store.put("canUseInstallList." + this.appId, Objects.equals(configInfo.getB(), Integer.valueOf(1)));
    Map<String, Object> infoMap = new HashMap();
    infoMap.put("pkgGetOpen", configInfo.getB());
    if (configInfo.getC() != null) {
      infoMap.put("applist", new Gson().toJson(configInfo.getC()));
    }
    LogEntry logEntry = new LogEntry(SDKLogStage.YTAdSDKInitRequestConfigSuccessStage, null, getBasicInfo(), infoMap, null);
    logEntry.setDuration(cost);
    LogManager.getInstance().report(logEntry);
  }
  
  /**
   * Downloads a template archive only when the config gives both a URL and a version that
   * TemplateManager does not yet have. The URL must also start with http after trimming and
   * lowercasing.
   */
  private void configTemplateVersionControl(InitConfigInfo configInfo)
  {
    if (configInfo == null) {
      return;
    }
    String templateVersion = configInfo.getTemplateVersion();
    String url = configInfo.getTemplateFileUrl();
    AdLog.logInfo("SDKManager", " template version " + templateVersion);
    AdLog.logInfo("SDKManager", " template Url " + url);
    AdLog.logInfo("SDKManager", "is download: " + (TextUtils.isEmpty(url) ? " 未下载 " : " 已下载 "));
    if (TextUtils.isEmpty(url)) {
      return;
    }
    if (TextUtils.isEmpty(templateVersion)) {
      return;
    }
    if (TemplateManager.getInstance().hasVersion(templateVersion)) {
      return;
    }
    HttpRequester httpRequester = HttpRequester.getInstance();
    DownloadCallback2<File> callback = new DownloadCallback2<File>()
    {
      public void onSuccess(File data)
      {
        AdLog.logInfo("SDKManager", data.getAbsolutePath() + " version " + templateVersion);
        TemplateManager templateManager = TemplateManager.getInstance();
        String version = templateVersion;
        // Known versions are kept newest first as a comma-separated list; for example, stored "2"
        // plus new "3" becomes "3,2".
        String tempVersion = PrefsMigrator.getInstance().store.get("template_versions", "");
        String allVersions = tempVersion.isEmpty() ? version : version + "," + tempVersion;
        PrefsMigrator.getInstance().store.put("template_versions", allVersions);
        String deployPath = data.getAbsolutePath();
        String versionPath = templateManager.templateDir + "/" + version;
        // The extension is everything after the first dot in the full path, which is why endsWith
        // is used. For /data/com.app/t.zip it is app/t.zip, which still matches zip.
        String ext = deployPath.substring(deployPath.indexOf('.') + 1).toLowerCase();
        ArchiveTask zipTask = null;
        // Only the archive types listed here are extracted; any other file is left in place and
        // nothing more happens.
        if ((ext.endsWith("zip")) || (ext.endsWith("jar")) || (ext.endsWith("apk")) || (ext.endsWith("apks"))) {
          zipTask = new ZipExtractor(deployPath, versionPath);
        }
        if (zipTask != null)
        {
          try
          {
            // The archive is unpacked into templateDir/version and then deleted. currentVersion is
            // set only if none is set yet, so a later download does not switch it. Extraction
            // errors are printed and swallowed.
            zipTask.extract();
            FileUtils.deleteFile(data);
            if (TextUtils.isEmpty(templateManager.currentVersion))
            {
              templateManager.currentVersion = version;
              return;
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
          return;
        }
      }
      
      // Download failures are ignored.
      public void onFailure(int code, String message) {}
    };
    if ((url != null) && (url.trim().toLowerCase().startsWith("http"))) {
      httpRequester.downloadFile(url, null, callback, null);
    }
  }
  
  /**
   * A second init after a successful start returns false and reports the repeat to SDKNetworkInfo.
   * The listener still receives a true result, and the status is left unchanged.
   */
  public boolean isValidInit(String appId, Context context)
  {
    if (this.didInit)
    {
      String data = "sdk已初始化完成，当前appId为\"" + getBasicInfo().get("appid") + "\", 不可重复初始化。";
      SDKNetworkInfo.sdkInitFail(data);
      if (this.initSdkListener != null) {
        this.initSdkListener.initResult(true, "");
      }
      return false;
    }
    String message = "";
    // The appId check runs after the context check, so its message replaces the context message
    // when both fail.
    if (context == null) {
      message = "sdk初始化失败！请检查传入Context是否为空。";
    }
    if (TextUtils.isEmpty(appId)) {
      message = "sdk初始化失败！请检查传入appId是否为空。";
    }
    // A non-empty message sets the status to Error, passes false and the message text to the
    // listener, and logs a failure stage.
    if (ValidationUtils.isAnyNotEmpty(new String[] { message }))
    {
      this.initStatus = InitStatus.Error;
      SDKNetworkInfo.sdkInitFail(message);
      if (this.initSdkListener != null) {
        this.initSdkListener.initResult(false, message);
      }
      LogEntry logEntry = new LogEntry(SDKLogStage.YTAdSDKInitFailureStage, null, null, null, null);
      LogManager.getInstance().report(logEntry);
      return false;
    }
    return true;
  }
  
  /**
   * Sends basic info plus key b, set to appId, as JSON encoded through AdRequestCodec in a POST
   * tagged SDK_INIT. The callback below handles the response asynchronously.
   */
  private void requestInitConfig()
  {
    long beginTime = System.currentTimeMillis();
    
    LogManager.getInstance().report(new LogEntry(SDKLogStage.YTAdSDKInitRequestConfigStage, null, null, null, null));
    Map<String, String> baseProperties = getBasicInfo();
    Map<String, String> params = new HashMap(baseProperties);
    params.put("b", this.appId);
    HttpRequester httpRequester = HttpRequester.getInstance();
    DownloadCallback2<InitConfigInfo> callback = new DownloadCallback2<InitConfigInfo>()
    {
      public void onSuccess(InitConfigInfo data)
      {
        long cost = System.currentTimeMillis() - beginTime;
        // The field is overwritten even with null, so the getters fall back to their defaults
        // after an empty response; the device info manager receives the same value.
        initConfigInfo = data;
        SDKDeviceInfoManager.getInstance().setInitConfigInfo(data);
        if (data == null)
        {
          AdLog.logInfo("SDKManager", "request init config failure, response is null");
          LogEntry configEmptyEntry = new LogEntry(SDKLogStage.YTAdSDKInitRequestConfigEmptyStage, null, getBasicInfo(), null, null);
          configEmptyEntry.setDuration(cost);
          LogManager.getInstance().report(configEmptyEntry);
          return;
        }
        AdLog.logInfo("SDKManager", "request init config success: " + data.getB() + ", " + data.getA());
        // Order: store and log the flag, then check templates, then prefetch icons.
        parseSDKInitConfig(data, cost);
        configTemplateVersionControl(data);
        parseSDKIconUrl(data);
      }
      
      public void onFailure(int code, String message)
      {
        long cost = System.currentTimeMillis() - beginTime;
        AdLog.logError("SDKManager", "request init config failure: " + code + ", " + message);
        Map<String, Object> infoMap = new HashMap();
        infoMap.put("responseCode", Integer.valueOf(code));
        // HTTP 408, 503 and 504 are logged as a timeout stage; any other code, including 0 from a
        // missing body, is logged as a failure.
        if ((code == 408) || (code == 504) || (code == 503))
        {
          LogEntry requestTimeoutEntry = new LogEntry(SDKLogStage.YTAdSDKInitRequestConfigTimeoutStage, null, getBasicInfo(), infoMap, null);
          requestTimeoutEntry.setDuration(cost);
          LogManager.getInstance().report(requestTimeoutEntry);
          return;
        }
        LogEntry failureEntry = new LogEntry(SDKLogStage.YTAdSDKInitRequestConfigFailureStage, null, getBasicInfo(), infoMap, null);
        failureEntry.setDuration(cost);
        LogManager.getInstance().report(failureEntry);
      }
    };
    RequestBody requestData = AdRequestCodec.toRequestBody(AdRequestCodec.encrypt(new Gson().toJson(params)));
    // When encoding yields no body, the failure callback runs synchronously with code 0 and no
    // request is sent.
    if (requestData == null) {
      callback.onFailure(0, "request sdk init config failed: jsonData is null");
      return;
    }
    Request request = new Request.Builder().url("https://ads.vendor.example/delivery/request/getad/config").tag(String.class, "SDK_INIT").post(requestData).build();
    httpRequester.client.newCall(request).enqueue(new HttpRequester.RequestCallback(httpRequester, callback));
  }
  
  /**
   * Only the first call starts the work; later calls report TRUE right away, even while the first
   * call's work is still running.
   */
  public void beginLoadAdConfig(ResultCallback<Boolean> loadResult)
  {
    if (isBeginLoadAd) {
      loadResult.accept(Boolean.TRUE);
      return;
    }
    isBeginLoadAd = true;
    
    // reports once both the sensitive info start and the OAID lookup are done
    AtomicInteger counter = new AtomicInteger(2);
    // Whichever of the two paths ends second brings the counter to 0 and calls loadResult; a null
    // loadResult is skipped here.
    Runnable checkAllFinished = () -> {
      if ((counter.decrementAndGet() == 0) && 
        (loadResult != null)) {
        loadResult.accept(Boolean.TRUE);
      }
    };
    // The finally block makes the pool task count down even when start() throws.
    SDKThreadDispatcher.getInstance().getPool().execute(() -> {
      try
      {
        SDKSensitiveInfoManager.getInstance().start();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      finally
      {
        checkAllFinished.run();
      }
    });
    SDKSensitiveInfoManager.getInstance().startOAID(new ResultCallback<Boolean>()
    {
      public void accept(Boolean aBoolean)
      {
        checkAllFinished.run();
      }
    });
  }
  
  public boolean isEnableWeChatMiniProgram()
  {
    return this.enableWeChatMiniProgram;
  }
  
  /**
   * The instance is created eagerly when the class loads, so getInstance never returns null and
   * needs no locking.
   */
  static
  {
    instance = new SDKManager();
  }
}
