/*
 * Turns a click on a download-style ad into an action and returns an int code judged by
 * ResultChecker.isSuccessCode. clickDownload opens an installed app through handleActiveClick;
 * otherwise it branches on download type: 1 opens the app-store page, 2 installs, downloads or
 * shows a pre-download dialog, 3 opens the download URL as a deeplink. handleActiveClick falls
 * back to openLandPage when the deep link fails.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.core.impl.YoChannelDataManager;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.core.view.YoDownloadPreDialog;
import com.quaralix.sdk.core.view.YoWebViewActivity;

public final class DownloadClickHandler {

    /**
     * 处理下载按钮点击
     */
    public static int clickDownload(Context context, YoDataProxy productData, SplashAdCallback downloadCallback) {
        String packageName = ProxyFieldUtil.getProductPackageName(productData);
        // 下载直接点击，先检测是否已经安装
        if (ResultChecker.isPackageInstalled(context, packageName)) {
            return DownloadClickHandler.handleActiveClick(context, productData);
        }

        int downloadType = ProxyFieldUtil.getTargetDownloadType(productData);
        Logger.log(new Object[]{"click-goDownloadApp：downloadType=", downloadType});
        // -1 comes back for unknown types and for type 2 when no dialog callback is given.
        int retCode = -1;
        String deeplinkUrl;
        String url;
        switch (downloadType) {
            case 1:
                deeplinkUrl = packageName;
                // 41 is returned when the package name is empty, 42 when no context can be found
                // for the store.
                retCode = 41;
                if (!TextUtils.isEmpty(deeplinkUrl)) {
                    if (ResultChecker.isPackageInstalled(ContextUtil.getContext(), deeplinkUrl)) {
                        retCode = handleActiveClick(context, productData);
                    } else {
                        Logger.log(new Object[]{"goStoreDetail：packageName=", deeplinkUrl});
                        if (!TextUtils.isEmpty(deeplinkUrl)) {
                            Context storeContext = ContextUtil.getContext(context);
                            if (storeContext == null) {
                                retCode = 42;
                            } else {
                                retCode = AdAppStore.goStoreDetail(storeContext, deeplinkUrl);
                            }
                        }
                        // The install task is started only after the store page opened
                        // successfully.
                        if (ResultChecker.isSuccessCode(retCode)) {
                            AppInstallTask.startInstall(productData, deeplinkUrl);
                        }
                    }
                }
                // Any success in this branch, store or app launch, reports a deeplink start and
                // starts a Type6AdDelegate.
                if (ResultChecker.isSuccessCode(retCode)) {
                    Logger.log(new Object[]{"YoTaskAppStore：调用操作成功， packageName=", deeplinkUrl});
                    productData.notifyDeeplinkStart();
                    new Type6AdDelegate(productData).start();
                }
                break;
            case 2:
                url = ProxyFieldUtil.getProductDownloadUrl(productData);
                if (TextUtils.isEmpty(url)) {
                    return 43;
                }
                // Local type 101 hands off to DownloadHandler; progress 100 means the file is
                // already downloaded, so it goes to installWhenForeground with its path.
                if (productData.getTargetDownloadLocalType() == 101) {
                    return DownloadHandler.handle(context, productData, false);
                } else if (ProxyFieldUtil.getDownloadProgress(productData) == 100) {
                    return AppInstallTask.installWhenForeground(productData, productData.getDownloadFilePath());
                }
                if (downloadCallback != null) {
                    // Returns 7 without a dialog when the outer view is already showing; the
                    // callback must be an AdEventHandler or the cast throws.
                    if (((AdEventHandler) downloadCallback).getOuter().isShowing()) {
                        return 7;
                    }
                    return YoDownloadPreDialog.showDialog(context, productData, new ActivityStateListener((AdEventHandler) downloadCallback));
                }
                break;
            case 3:
                deeplinkUrl = ProxyFieldUtil.getProductDownloadUrl(productData);
                url = deeplinkUrl;
                return DeeplinkTask.openDeeplink(context, productData, url);
            default:
                break;
        }
        return retCode;
    }

    /**
     * 打开落地页：落地页类型为2时走deeplink，否则用网页打开
     */
    public static int openLandPage(Context context, YoDataProxy productData) {
        int type;
        // A null proxy gives type 0 and a null URL, which takes the web view path.
        type = productData != null ? productData.getTargetLandType() : 0;
        String url;
        url = productData != null ? productData.getTargetLandPageUrl() : null;

        if (type == 2) {
            return DeeplinkTask.openDeeplink(context, productData, url);
        }

        Bundle bundle = new Bundle();
        // The proxy is parked in YoChannelDataManager and only its key travels in the bundle under
        // "keyParamData"; the entry is removed again if the activity could not be started.
        String index = YoChannelDataManager.getInstance().addDataProxy(productData);
        bundle.putString("keyParamData", index);
        Logger.log(new Object[]{"startWebView：url=", url});
        int retCode = NavigationHelper.startActivityForUrl(context, url, bundle, YoWebViewActivity.class);

        if (!ResultChecker.isSuccessCode(retCode)) {
            YoChannelDataManager.getInstance().removeData(index);
        }
        return retCode;
    }

    /**
     * 已安装时执行点击逻辑
     */
    public static int handleActiveClick(Context context, YoDataProxy productData) {
        int retCode = DeepLinkTask2.start(context, productData);
        // Only a successful deep link reports active success; on failure the proxy, even null, is
        // passed to openLandPage.
        if (ResultChecker.isSuccessCode(retCode)) {
            if (productData != null) {
                productData.notifyActiveSuccess();
            }
        } else {
            // 唤醒失败，切换到落地页
            retCode = DownloadClickHandler.openLandPage(context, productData);
        }
        return retCode;
    }
}
