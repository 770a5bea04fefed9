/*
 * Base activity that adds window styling and lifecycle helpers on top of FDActivity. onCreate
 * applies the status and navigation bar colours through ImmersionBar. Each setContentView overload
 * paints the window background, runs the beforeSetContentView hook, sets the content, then runs
 * initialize, which calls initView, raises viewInitialized and calls afterInitialize. Subclasses
 * that want their own status bar colour or font shade set statusBarColor and statusBarDarkFont
 * before onCreate reaches setupImmersionBar. A lazily created main-thread Handler backs the post
 * helpers and is emptied in onDestroy.
 */
package com.weldalin.pome.app.core;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.sellarel.fdroid.mvp.FDActivity;
import com.sellarel.fdroid.widget.FDLoadingDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.weldalin.pome.R;
import com.weldalin.pome.kit.theme.ThemeManager;

import app.base.BaseMvpPresenter;
import com.weldalin.pome.mvp.model.ToastUtil;

/**
 * Activity基类, 存储项目中的特定处理
 */
public abstract class CoreActivity<V, P extends BaseMvpPresenter, D> extends FDActivity<V, P, D> {
    /**
     * 状态栏背景颜色
     */
    public Integer statusBarColor;

    /**
     * 状态栏字体颜色是否为深色指定
     */
    public Boolean statusBarDarkFont;

    /**
     * 导航栏背景颜色
     */
    public int navigationBarColor = Color.WHITE;

    /**
     * 子类指定的自己窗口xml背景， 如果没有指定则使用 R.color.backgroundLight
     */
    public Integer backgroundColor;

    /**
     * 主线程handler
     * */
    public Handler mainHandler;

    /**
     * 视图是否已初始化
     * */
    public boolean viewInitialized;

    // ------------------------------------------------------------------------------------

    @Override
    public View emptyView() {
        // 使用空的占位视图
        return new ViewStub(this);
    }

    /**
     * Empty, so both the loaded data and any error passed here are ignored unless a subclass
     * overrides it.
     */
    @Override
    public void loadPageData(Object data, Throwable error) {

    }

    @Override
    public Dialog createLoadingDialog(String msg) {
        // A new loading dialog is built on every call, styled with R.style.FDDialog_Loading and
        // showing msg.
        return new FDLoadingDialog(this, R.style.FDDialog_Loading, msg);
    }

    // ------------------------------------------------------------------------------------

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The superclass runs first and the bar setup after it reads statusBarColor and
        // statusBarDarkFont, so values set after onCreate are not applied by this call.
        super.onCreate(savedInstanceState);
        setupImmersionBar();
    }

    @Override
    public void onDestroy() {
        if (mainHandler != null) {
            // A null token removes every pending runnable and message, so tasks still queued
            // through postToMainThreadDelayed never run after destroy; the handler is non-null
            // only if getMainHandler was called.
            mainHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    // ------------------------------------------------------------------------------------

    @Override
    public void w2() {
    }

    @Override
    public void y2() {
        super.y2();
    }

    @Override
    public AppCompatDelegate getDelegate() {
        return super.getDelegate();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration configuration = res.getConfiguration();
        // Each call writes 1 into the fontScale field of the configuration object these resources
        // return, so the field reads 1 afterwards whatever it held before, such as 1.3; the check
        // only skips the write when it is already 1.
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
        }
        return res;
    }

    /**
     * 在此实现视图初始化代码
     * */
    public abstract void initView();

    /**
     * 视图初始化完成后回调
     * */
    public void afterInitialize() {

    }

    /**
     * Runs from every setContentView overload, so each content change calls initView again;
     * viewInitialized is raised between the two hooks, so it is still false while a first initView
     * runs.
     */
    public final void initialize() {
        initView();
        viewInitialized = true;
        afterInitialize();
    }

    public Handler createMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * 设置内容视图
     * 
     * @param layoutResID 资源布局ID
     */
    @Override
    public void setContentView(int layoutResID) {
        // Background and hook run before the content is set, and initialize runs after it, so
        // initView can find the views of the new layout; the two other overloads keep the same
        // order.
        applyBackgroundColor();
        beforeSetContentView();
        super.setContentView(layoutResID);
        initialize();
    }

    /**
     * 设置内容视图
     * 
     * @param view 视图 
     */
    @Override
    public void setContentView(View view) {
        applyBackgroundColor();
        beforeSetContentView();
        super.setContentView(view);
        initialize();
    }

    /**
     * 设置内容视图
     * 
     * @param view   View
     * @param params LayoutParams
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        applyBackgroundColor();
        beforeSetContentView();
        super.setContentView(view, params);
        initialize();
    }

    // ------------------------------------------------------------------------------------
    
    /**
     * 应用背景颜色
     * 在设置内容视图之前调用
     */
    public void applyBackgroundColor() {
        // Three cases: null paints R.color.backgroundLight, 0 leaves the current window background
        // as it is, and any other value is painted as given, so setContentViewWithBackground(id,
        // Color.RED) gives a red window.
        if (backgroundColor != null) {
            if (backgroundColor != 0) {
                setWindowBackground(backgroundColor);
            }
        } else {
            setWindowBackground(ContextCompat.getColor(this, R.color.backgroundLight));
        }
    }

    /**
     * 在设置内容视图之前调用, 可在这里进行一些初始化工作
     */
    public void beforeSetContentView() {
    }

    /**
     * 设置窗口背景
     *
     * @param color 颜色
     */
    public void setWindowBackground(@ColorInt int color) {
        getWindow().getDecorView().setBackgroundColor(color);
    }

    /**
     * 设置内容视图并指定背景颜色
     *
     * @param layoutResID     资源布局ID
     * @param backgroundColor 背景颜色
     */
    public void setContentViewWithBackground(int layoutResID, @ColorInt final int backgroundColor) {
        // Kept in the field, so later plain setContentView calls reuse this colour instead of the
        // default.
        this.backgroundColor = backgroundColor;
        setContentView(layoutResID);
    }

    /**
     * 设置内容视图并指定背景颜色
     *
     * @param view            视图
     * @param backgroundColor 背景颜色
     */
    /** The profile screens' names for setContentViewWithBackground(int, int). */
    public void setContentLayout(int layoutResID, @ColorInt int backgroundColor) {
        setContentViewWithBackground(layoutResID, backgroundColor);
    }

    /**
     * Same path as setContentLayout: stores the colour, then sets the layout by resource id.
     */
    public void setContentViewWithColor(int layoutResID, @ColorInt int backgroundColor) {
        setContentViewWithBackground(layoutResID, backgroundColor);
    }

    /** ShareClubActivity's name for setContentViewWithBackground(View, int). */
    public void setContentRoot(View view, @ColorInt int backgroundColor) {
        setContentViewWithBackground(view, backgroundColor);
    }

    public void setContentViewWithBackground(View view, final @ColorInt int backgroundColor) {
        this.backgroundColor = backgroundColor;
        setContentView(view);
    }

    /**
     * 设置全屏模式
     *
     * @param fullScreen 是否全屏
     */
    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 设置状态栏背景颜色
     * @param color 颜色
     */
    public void setStatusBarColor(@ColorInt int color) {
        // Builds a fresh ImmersionBar setup with only this colour; the statusBarColor field is not
        // updated, so setupImmersionBar still uses the field's value.
        ImmersionBar.with(this).statusBarColorInt(color).init();
    }

    /**
     * 设置状态栏和导航栏
     */
    public void setupImmersionBar() {
        // Always overwritten from ThemeManager here, so the Color.WHITE initial value and any
        // value set before onCreate are replaced.
        navigationBarColor = ThemeManager.Companion.resolveColor(this);
        ImmersionBar bar = ImmersionBar.with(this);
        // A null statusBarColor falls back to white; the dark-font setting is applied only when
        // statusBarDarkFont is non-null, passing 0.6f as the second argument.
        bar.statusBarColorInt(statusBarColor != null ? statusBarColor : Color.WHITE);
        if (statusBarDarkFont != null) {
            bar.statusBarDarkFont(statusBarDarkFont, 0.6f);
        }
        bar.navigationBarColorInt(navigationBarColor);
        bar.init();
    }

    // ------------------------------------------------------------------------------------
    
    /**
     * 显示 Toast 消息
     * 
     * @param msg 消息内容
     */
    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    public void showToastMessage(String msg) {
        showToast(msg);
    }

    public boolean showToastIfNotNull(String msg) {
        // Returns true only when msg is non-null and passed to showToast; an empty string still
        // counts as shown.
        boolean result = false;
        if (msg != null) {
            showToast(msg);
            result = true;
        }
        return result;
    }

    // ------------------------------------------------------------------------------------

    public boolean isViewInitialized() {
        return viewInitialized;
    }

    // ---- 主线程Handler

    public Handler getMainHandler() {
        // Created on first use through createMainHandler, which a subclass may override; later
        // calls return the same instance.
        if (mainHandler == null) {
            mainHandler = createMainHandler();
        }
        return mainHandler;
    }

    /**
     * 将任务发送到主线程执行
     *
     * @param runnable 要执行的任务
     */
    public void postToMainThread(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    /**
     * 将任务延迟发送到主线程执行
     *
     * @param runnable    要执行的任务
     * @param delayMillis 延迟时间（毫秒）
     */
    public void postToMainThreadDelayed(Runnable runnable, long delayMillis) {
        // delayMillis is in milliseconds; a task still waiting when the activity is destroyed is
        // dropped by onDestroy.
        getMainHandler().postDelayed(runnable, delayMillis);
    }

}
