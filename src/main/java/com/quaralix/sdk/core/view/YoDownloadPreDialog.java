/*
 * Shows an app's details from a YoDataProxy in a bottom or side sheet and lets the user start,
 * pause and delete its download. showDialog creates the dialog and sets the proxy first, because
 * the proxy's ad style picks the layout in onCreateView and the window size in buildWindow.
 * onCreateView binds the content. After that, the download button toggles between a
 * DownloadHandler start and pause according to the shared status. downloadCallback is registered
 * after a successful start and feeds progress, button text and completion back into the views. It
 * is removed again on destroy or dismiss.
 */
package com.quaralix.sdk.core.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.quaralix.sdk.AdViewBinder;
import com.quaralix.sdk.AdViewBinder2;
import com.quaralix.sdk.BaseDialog;
import com.quaralix.sdk.DeepLinkTask;
import com.quaralix.sdk.DeviceLifecycleCallback;
import com.quaralix.sdk.DownloadHandler;
import com.quaralix.sdk.DownloadPathResolver;
import com.quaralix.sdk.FileUtil;
import com.quaralix.sdk.Logger;
import com.quaralix.sdk.NoOpAdEventListener;
import com.quaralix.sdk.NoOpLifecycleCallback;
import com.quaralix.sdk.ProxyFieldUtil;
import com.quaralix.sdk.ResultChecker;
import com.quaralix.sdk.SdkSingleton;
import com.quaralix.sdk.StatusCodes;
import com.quaralix.sdk.base.utils.ActivityUtil;
import com.quaralix.sdk.base.utils.DeviceUtil;
import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.multi.pack.R;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class YoDownloadPreDialog extends BaseDialog {

    public static final int INITIAL_STATUS = 0;
    public int                   adStyle;
    public YoDataProxy           dataProxy;
    public String                downloadUrl;
    public DeviceLifecycleCallback dialogListener;
    public ProgressBar           downloadProgress;
    public TextView              downloadButton;
    public TextView              deleteButton;
    /**
     * Download state shared by the callback, the lifecycle methods and startDownload: 1 is set by
     * progress callbacks, 2 by onPause, 3 on completion, and 0 after a pause, skip or close. Only
     * 1 makes the button pause; any other value starts the download.
     */
    public final AtomicInteger       status           = new AtomicInteger(INITIAL_STATUS);
    /**
     * Writes into the views bound in fillProductInfo, which is why each view is null-checked
     * before use.
     */
    public final NoOpAdEventListener downloadCallback = new NoOpAdEventListener() {
        @Override
        public void onMessage(String message) {
            if (downloadButton != null) {
                downloadButton.setText(message);
            }
        }

        @Override
        public void onErrorCode(int position) {
            // Each call marks the download as running so the next button tap pauses it, then
            // copies the proxy's progress into the bar. The delete button appears once position
            // exceeds 100: 101 shows it, 100 does not.
            status.set(1);
            if (status.get() == INITIAL_STATUS) {
                return;
            }
            if (downloadProgress != null) {
                downloadProgress.setProgress(ProxyFieldUtil.getDownloadProgress(dataProxy));
            }
            if (deleteButton != null && deleteButton.getVisibility() != View.VISIBLE) {
                if (position > 100) {
                    deleteButton.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onClose() {
            // Resets state so the next tap starts again, and tells the user the download failed
            // and to check the network.
            status.set(INITIAL_STATUS);
            Toast.makeText(getContext(), "下载失败，请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSkip() {
            status.set(INITIAL_STATUS);
        }

        @Override
        public void onComplete() {
            status.set(3);
            if (deleteButton != null && deleteButton.getVisibility() != View.VISIBLE) {
                deleteButton.setVisibility(View.VISIBLE);
            }
            dismissAllowingStateLoss();
        }
    };

    private void onCloseClicked(View v) {
        dismissAllowingStateLoss();
    }

    /**
     * Falls back to the top activity when ctx is not a FragmentActivity. Returns 44 for a null
     * proxy, 45 when no FragmentActivity can be found, and 7 once the dialog is shown.
     */
    public static int showDialog(Context ctx, YoDataProxy proxy, DeviceLifecycleCallback listener) {
        if (proxy == null) {
            return 44;
        }
        if (!(ctx instanceof FragmentActivity)) {
            ctx = ActivityUtil.getTopActivity();
            if (!(ctx instanceof FragmentActivity)) {
                return 45;
            }
        }
        showDialog(((FragmentActivity) ctx).getSupportFragmentManager(), proxy, listener);
        return 7;
    }

    /**
     * Resolves the local file for downloadUrl, which fillProductInfo sets. An empty path, or an
     * exception while deleting, shows a file-in-use toast and leaves the views and proxy as they
     * are. Otherwise the .temp sibling and the file are removed, the bar is reset, and the proxy
     * is told the download was cancelled.
     */
    public final void deleteDownload() {
        String path = DownloadPathResolver.resolve(getContext(), downloadUrl);
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(getContext(), "文件正在使用中，删除失败", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            File tempFile = new File(path + ".temp");
            if (tempFile.exists()) {
                tempFile.delete();
            }
            FileUtil.delete(path);
        } catch (Exception e) {
            Toast.makeText(getContext(), "文件正在使用中，删除失败", Toast.LENGTH_SHORT).show();
            return;
        }

        if (downloadProgress != null) {
            downloadProgress.setProgress(0);
        }
        if (deleteButton != null) {
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            deleteButton.setVisibility(View.INVISIBLE);
        }
        if (dataProxy != null) {
            dataProxy.notifyDownloadCancel();
        }
    }

    public static void showDialog(FragmentManager fm, YoDataProxy proxy, DeviceLifecycleCallback listener) {
        YoDownloadPreDialog dialog = new YoDownloadPreDialog();
        // The proxy is set before show so adStyle is ready when the window and view are built.
        dialog.setDataProxy(proxy);
        dialog.setDialogListener(listener);
        dialog.show(fm, YoDownloadPreDialog.class.getName());
    }

    public final void startDownload() {
        Logger.log("YoDownloadPreDialog-startDownload: status=", status.get());
        // Status 1 means a progress callback has arrived since the last reset, so this tap pauses
        // instead of starting.
        if (status.get() == 1) {
            boolean paused = false;
            Integer taskId = dataProxy != null ? dataProxy.getDownloadTaskId() : null;
            // Pauses through DownloadHandler by task id and also stops any DeepLinkTask the SDK
            // singleton holds for the product download URL.
            if (taskId > 0) {
                int pausedCount = DownloadHandler.pause(taskId);
                DeepLinkTask task = SdkSingleton.InstanceHolder.instance.getTask(ProxyFieldUtil.getProductDownloadUrl(dataProxy));
                if (task != null) {
                    task.stop();
                }
                paused = pausedCount > 0;
            }
            // Status and the proxy change only if at least one download was actually paused.
            // Otherwise status stays 1 and the next tap tries to pause again.
            if (paused) {
                status.set(INITIAL_STATUS);
                if (dataProxy != null) {
                    dataProxy.notifyDownloadPause();
                }
            }
        } else {
            int isStartDownloadSuccess = DownloadHandler.start(getContext(), dataProxy, false);
            Logger.log("YoDownloadPreDialog-startDownload: isStartDownloadSuccess=", isStartDownloadSuccess);
            // The callback is attached only when the start succeeds, so a failed start leaves the
            // views without progress updates.
            if (ResultChecker.isSuccessCode(isStartDownloadSuccess) && dataProxy != null) {
                dataProxy.addActionCallback(downloadCallback);
            }
        }
    }

    public final void bindContent(View view) {
        // Without a proxy there is nothing to show, so the dialog closes at once.
        if (dataProxy == null) {
            dismissAllowingStateLoss();
            return;
        }
        playEnterAnimation(view);
        fillProductInfo(view);
        // Target download type 102 starts the download as soon as the dialog opens, without a tap.
        if ((dataProxy != null ? Integer.valueOf(dataProxy.getTargetDownloadLocalType()) : null) == 102) {
            startDownload();
        }
    }

    /**
     * Landscape slides the content in from one full width of itself to the right; portrait slides
     * it up from one full height of itself below. Both last 200 ms, and fillAfter keeps the
     * content at its final position.
     */
    public final void playEnterAnimation(View view) {
        View     contentView  = view.findViewById(R.id.yo_product_content);
        TranslateAnimation animationIn;

        if (ViewUtil.isLandscape(getContext())) {
            animationIn = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F);
        } else {
            animationIn = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 1.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F);
        }
        animationIn.setDuration(200L);
        animationIn.setFillAfter(true);
        contentView.startAnimation(animationIn);
    }

    public final void fillProductInfo(View view) {
        if (dataProxy == null) {
            return;
        }
        if (view == null) {
            return;
        }
        AdViewBinder2.bindIcon(dataProxy, view, R.id.yo_product_icon);
        AdViewBinder.loadImage(dataProxy.getImageUrl(), view, R.id.yo_product_img);
        AdViewBinder2.bindName(dataProxy, view, R.id.yo_product_name);
        AdViewBinder.setText(dataProxy.getProductDeveloper(), view, R.id.yo_product_company);
        AdViewBinder2.bindDescription(dataProxy, view, R.id.yo_product_desc);
        // file size
        long fileLength = dataProxy.getProductFileSize();
        // Size is shown in megabytes with two decimals, for example 52428800 / 1048576 = 50.00MB.
        // A size below 1 byte leaves the field as laid out.
        if (fileLength >= 1L) {
            AdViewBinder.setText(String.format(Locale.getDefault(), "应用大小：%.2fMB", fileLength * 1.0D / 1048576.0D), view, R.id.yo_product_size);
        }
        // version
        String version = dataProxy.getProductVersionName();
        // The version and ICP rows are filled only when the proxy has text for them.
        if (!TextUtils.isEmpty(version)) {
            AdViewBinder.setText(String.format(Locale.getDefault(), "版本：%s", version), view, R.id.yo_product_version);
        }
        // icp
        String icpCode = dataProxy.getProductIcpText();
        if (!TextUtils.isEmpty(icpCode)) {
            AdViewBinder.setText(String.format(Locale.getDefault(), "备案号：%s", icpCode), view, R.id.yo_product_icp);
        }
        // The status-bar flag doubles as the landscape flag passed to the child click dialogs and
        // to the delete confirmation.
        boolean landscape = isHideStatusBar();
        AdViewBinder2.bindClickAction(view, R.id.yo_product_function, dataProxy.getProductFunctionUrl(), getChildFragmentManager(), getString(R.string.yo_product_function), dataProxy.getProductFunctionText(), landscape);
        AdViewBinder2.bindClickAction(view, R.id.yo_product_permission, dataProxy.getProductPermissionUrl(), getChildFragmentManager(), getString(R.string.yo_product_permission), dataProxy.getProductPermissionText(), landscape);
        AdViewBinder2.bindClickAction(view, R.id.yo_product_privacy, dataProxy.getProductPrivacyUrl(), getChildFragmentManager(), getString(R.string.yo_product_privacy), dataProxy.getProductPrivacyText(), landscape);
        view.findViewById(R.id.yo_close).setOnClickListener(v -> {
            onCloseClicked(v);
        });
        // download controls
        downloadUrl = dataProxy.getProductDownloadUrl();
        downloadProgress = view.findViewById(R.id.yo_download_progress);
        downloadProgress.setProgress(ProxyFieldUtil.getDownloadProgress(dataProxy));
        downloadButton = view.findViewById(R.id.yo_download_btn);
        downloadButton.setText(ProxyFieldUtil.getButtonText(dataProxy));
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDownload();
            }
        });
        deleteButton = view.findViewById(R.id.yo_download_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the confirmation callback, onPause deletes the download and onResume
                // continues it through startDownload.
                YoConfirmDialog.showDialog(getChildFragmentManager(), landscape, "要删除下载吗？", "下载已暂停，还差一点点就完成了", "确认删除", "继续下载", new NoOpLifecycleCallback() {
                    @Override
                    public void onPause() {
                        deleteDownload();
                    }

                    @Override
                    public void onResume() {
                        startDownload();
                    }
                });
            }
        });
    }

    @Override
    public void buildWindow(Window window) {
        super.buildWindow(window);
        WindowManager.LayoutParams params = window.getAttributes();
        if (params == null) {
            return;
        }
        // Side-sheet style: on a wide screen it takes 45% of the width at full height, aligned to
        // the end edge. Otherwise it takes 45% of the height across the full width
        // at the bottom. For example, on 2400x1080 the width is 1080. The default style is a
        // full-width, wrap-content bottom sheet.
        if (StatusCodes.isLandscapeStyle(adStyle)) {
            DisplayMetrics metrics = DeviceUtil.getDisplayMetrics(getContext());
            // Without metrics, the window keeps its current size and gravity.
            if (metrics != null) {
                int width  = metrics.widthPixels;
                int height = metrics.heightPixels;
                if (width > height) {
                    params.width = width * 45 / 100;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.gravity = Gravity.END;
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Portrait example: on 1080x2400 the height is 2400 * 45 / 100 = 1080 pixels
                    // at full width.
                    params.height = height * 45 / 100;
                    params.gravity = Gravity.BOTTOM;
                }
            }
        } else {
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(params);
    }

    @Override
    public boolean isHideStatusBar() {
        // True only when the proxy's ad type passes AdViewBinder.isValidType, and false without a
        // proxy.
        return dataProxy != null ? AdViewBinder.isValidType(dataProxy.getAdType()) : false;
    }

    @Override
    public boolean isRemoveBackground() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // adStyle, set in setDataProxy, selects the landscape or standard layout; the same check
        // sizes the window in buildWindow.
        View view = inflater.inflate(StatusCodes.isLandscapeStyle(adStyle) ? R.layout.yo_download_pre_ls : R.layout.yo_download_pre, container);
        bindContent(view);
        // onStart comes after the content is bound and pairs with onStop in onSafeDismiss.
        if (dialogListener != null) {
            dialogListener.onStart();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataProxy != null) {
            // Removed both here and in onSafeDismiss, so the callback is dropped whether the
            // dialog is dismissed or destroyed.
            dataProxy.removeActionCallback(downloadCallback);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Status 2 makes the next button tap start the download again rather than pause it, until
        // a progress callback sets 1.
        status.set(2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the button text on return, but only once fillProductInfo has bound both views.
        if (downloadProgress != null && downloadButton != null) {
            downloadButton.setText(ProxyFieldUtil.getButtonText(dataProxy));
        }
    }

    @Override
    public void onSafeDismiss() {
        super.onSafeDismiss();
        if (dialogListener != null) {
            dialogListener.onStop();
        }
        if (dataProxy != null) {
            dataProxy.removeActionCallback(downloadCallback);
        }
    }

    public void setDataProxy(YoDataProxy data) {
        dataProxy = data;
        // adStyle is derived once here, so the proxy must be set before the dialog builds its view
        // and window.
        adStyle = ProxyFieldUtil.getAdStyle(data);
    }

    public void setDialogListener(DeviceLifecycleCallback listener) {
        dialogListener = listener;
    }
}
