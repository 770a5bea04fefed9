/*
 * Single process-wide entry point that starts the SDK. init stores the context, SDK info and
 * config, copies the app id, secret and WX app id into CoreConstant, then runs the setup chain.
 * That chain replaces the logging trees, installs a crash handler, registers lifecycle callbacks,
 * requests location and opens the data store. It then hands a background task the device and app
 * info refresh, plus cleanup of the ad cache and download records. getContext, getPrivacyConfig,
 * getCurrentSDKVersion and isLogEnabled return null, empty or false until init has run.
 */
package com.selvavio.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.selvavio.core.api.PrivacyConfig;
import com.selvavio.core.bean.ConfigBean;
import com.selvavio.core.bean.SDKInfo;
import com.selvavio.core.bean.SelvaVioConfig;
import com.selvavio.core.db.impl.DataHelperFactory;
import com.selvavio.core.db.impl.DownModel;
import com.selvavio.core.logging.Timber;
import com.selvavio.core.util.SAExecutorUtils;
import com.selvavio.device.AppInfo;
import com.selvavio.device.CrashHandler;
import com.selvavio.device.DeviceInfo;
import com.selvavio.device.LocationHelper;
import com.selvavio.open.util.ActivityLifecycleManager;
import com.selvavio.stu.logcache.ConsoleLogTree;
import com.selvavio.stu.logcache.DebugLogTree;
import com.selvavio.stu.logcache.FileLogger;

import java.io.File;
import java.util.List;
import java.util.Map;

public class StarsCoreSdk {
    /**
     * Set to false in the constructor and never changed, so isDebug always returns false.
     */
    private final boolean debug;

    private SDKInfo sdkInfo;
    private Context mContext;
    private SelvaVioConfig adsConfig;

    private final FileLogger runtimeLogTree;

    /**
     * The JVM creates INSTANCE only when getInstance first touches this class, and class
     * initialisation guarantees that happens once.
     */
    public static class SingletonHolder {
        public static final StarsCoreSdk INSTANCE = new StarsCoreSdk();
    }

    public static StarsCoreSdk getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private StarsCoreSdk() {
        debug = false;
        runtimeLogTree = new FileLogger();
    }

    /**
     * The enabled flag makes later init calls skip this, so the crash handler is never saved as
     * its own previous handler.
     */
    private static void initLogException() {
        CrashHandler handler = CrashHandler.CrashHandlerHolder.instance;
        if (!handler.enabled) {
            // keep the previous default handler before installing the crash handler
            handler.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(handler);
            handler.enabled = true;
        }
    }

    /**
     * Uprooting first keeps repeated init calls from stacking duplicate trees. This reads mContext
     * and adsConfig, which is why init assigns them before initUtils.
     */
    private void initTimber() {
        Timber.uprootAll();
        runtimeLogTree.logDir = new File(getInstance().getContext().getFilesDir(), "/stars/logs");
        Timber.plant(new ConsoleLogTree(), runtimeLogTree);
        if (adsConfig.isLogEnabled()){
            Timber.plant(new DebugLogTree());
        }
    }



    /**
     * Logging is set up first so that failures in later steps reach the new trees. A Throwable
     * stops all remaining steps and is only logged.
     */
    private void initUtils() {
        try {
            initTimber();
            initLogException();
            // The ads follow their host activities through this manager, so it is registered once.
            Application application = (Application) mContext.getApplicationContext();
            application.unregisterActivityLifecycleCallbacks(ActivityLifecycleManager.LifecycleHolder.instance);
            application.registerActivityLifecycleCallbacks(ActivityLifecycleManager.LifecycleHolder.instance);
            LocationHelper.LocationHolder.instance.requestLocation();
            DataHelperFactory.getInstance().init();
            threadUpdateInfo();
        }catch (Throwable throwable){
            Timber.e(throwable);
        }
    }

    /**
     * Runs on a pool thread, so init returns before the device info, app list and cache cleanup
     * finish.
     */
    private void threadUpdateInfo() {
        SAExecutorUtils.getInstance().getSingleThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 初始化必要结构
                    // reading the static fields loads each class before its instance is used
                    List<String> deviceItems = DeviceInfo.INVALID_IDS;
                    DeviceInfo.Holder.INSTANCE.getDeviceInfo(true);
                    Map<String, String> appItems = AppInfo.PACKAGE_IDS;
                    AppInfo.AppInfoHolder.INSTANCE.refreshAppList();
                    // 清理缓存
                    DataHelperFactory.getInstance().deleteAdCacheTimeOut();
                    List<DownModel> all = DataHelperFactory.getInstance().selectAll();
                    if (all == null || all.isEmpty()) return;
                    for (DownModel model : all) {
                        // Records without a path are skipped, and records whose file is gone are
                        // removed from the store by path.
                        if (!TextUtils.isEmpty(model.getPath())) {
                            File file = new File(model.getPath());
                            if (!file.exists()) {
                                DataHelperFactory.getInstance().delete(model.getPath());
                                continue;
                            }
                            // A state-0 record moves to state 1, with its size taken from the file
                            // on disk; for example, 300 of 1200 bytes gives 300 * 100 / 1200 = 25
                            // percent. The product is computed as a long, so large files cannot
                            // overflow before the division.
                            if (model.getState() == 0) {
                                long fileLength = file.length();
                                long totalSize = model.getTotalSize();
                                model.setState(1);
                                model.setDownSize(fileLength);
                                // With a totalSize of 0 the percent is left as stored.
                                if (totalSize > 0) {
                                    model.setPercent((int) (fileLength * 100 / totalSize));
                                }
                                DataHelperFactory.getInstance().write(model);
                            }
                        }
                    }
                } catch (Throwable throwable){
                    Timber.e(throwable);
                }
            }
        });
    }

    public Context getContext(){
        return mContext;
    }

    public String getCurrentSDKVersion() {
        if (sdkInfo != null) {
            return sdkInfo.getVersionName();
        }
        return "";
    }

    /*
    应用隐私配置
     */
    public PrivacyConfig getPrivacyConfig(){
        if (adsConfig != null) return adsConfig.getConfig();
        return null;
    }

    /**
     * A null adsConfig throws at the first line, before any field or constant is set. Calling init
     * again reruns the whole setup with the new values.
     */
    public void init(Context context, SDKInfo sdkInfo, SelvaVioConfig adsConfig){
        CoreConstant.APP_SECRET = adsConfig.getAppSecret();
        CoreConstant.WX_APP_ID = adsConfig.getWxAppId();
        this.adsConfig = adsConfig;
        this.mContext = context;
        this.sdkInfo = sdkInfo;
        CoreConstant.APP_ID = String.valueOf(adsConfig.getAppId());
        initUtils();
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isLogEnabled() {
        if (adsConfig != null)
            return adsConfig.isLogEnabled();
        return false;
    }

    /**
     * maxFileSize is static, so the limit applies to every FileLogger. The configured size is
     * multiplied by 1024, so 512 becomes 524288. A null config throws.
     */
    public void setLogConfig(ConfigBean.LogConfig config) {
        FileLogger.maxFileSize = config.getCacheLogSize() * 1024;
        runtimeLogTree.scheduleCleanup(config.isUploadNow());
    }
}
