/*
 * Runs on the main thread after startLoad posts it, and decides whether bidding starts. It sorts
 * the loader's suppliers by their natural order, makes the first one the top supplier, and calls
 * runOrderedLoad only while the host activity is still alive. Otherwise it stores error 9913, or
 * 9905 when there are no suppliers, and reports a total failure through the loader. Any other
 * exception yields 9906.
 */
package com.selvavio.sa.event;

import android.app.Activity;

import com.selvavio.core.bean.StarsAdError;
import com.selvavio.sa.base.BaseEnsureListener;
import com.selvavio.sa.logging.SALog;

import java.util.Collections;

public class SupplierEnsureListener implements BaseEnsureListener {
    public final BaseAdLoader loader;
    public SupplierEnsureListener(BaseAdLoader loader) {
        this.loader = loader;
    }
    @Override
    public void ensure() {
        try {
            // A null list throws here; the exception is logged, and the empty-list branch below
            // reports the failure.
            Collections.sort(loader.suppliers);
        } catch (Throwable e) {
            SALog.e(e, "receivedSuppliers:");
        }
        try {
            if (loader.suppliers != null && !loader.suppliers.isEmpty()) {
                loader.topSupplier = loader.suppliers.get(0);
                boolean isActivityDestroyed = false;
                try {
                    Activity activity = null;
                    try {
                        if (loader.activityRef != null) {
                            activity = loader.activityRef.get();
                        }
                    } catch (Throwable e) {
                        SALog.e(e);
                    }
                    // A missing, destroyed or finishing activity all count as destroyed. If the
                    // check itself throws, the flag stays false and bidding goes ahead.
                    if (activity != null && !activity.isDestroyed()) {
                        isActivityDestroyed = activity.isFinishing();
                    } else {
                        isActivityDestroyed = true;
                    }
                } catch (Exception e) {
                    SALog.e(e);
                }
                if (!isActivityDestroyed) {
                    loader.runOrderedLoad();
                } else {
                    try{
                        SALog.w(loader.tag + "当前activity已被销毁，不再请求广告");
                        loader.error = StarsAdError.parseErr("9913");
                        SALog.w(loader.error, "isActivityDestroyed:");
                        loader.notifyTotalFailure();
                    }catch(Throwable e){
                        SALog.e(e,"isActivityDestroyed:");
                    }
                }
            } else {
                //无效广告
                SALog.w(loader.tag + "广告信息为空");
                //提示广告请求失败
                if (loader.error == null) {
                    // A stored error is kept, and only a null one becomes 9905.
                    loader.error = StarsAdError.parseErr("9905");
                    SALog.w(loader.error, "None AD: ad is empty, callback failed");
                }
                loader.notifyTotalFailure();
            }
        } catch (Throwable e) {
            SALog.e(e, "sdkSupplier:");
            // Unlike the branches above, this overwrites any stored error with 9906.
            loader.error = StarsAdError.parseErr("9906");
            loader.notifyTotalFailure();
        }
    }
}
