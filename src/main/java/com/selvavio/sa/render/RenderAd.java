/*
 * Loads self-rendered ads by collecting a View and an SARenderAdBean per supplier key as results
 * arrive, then keeping only the winner's. Before onWinnerChosen sets selectedKey, putView and
 * putBean store everything in the two maps. After that, only the winner's key is accepted and it
 * also updates the selected fields, while other keys are logged and dropped. Because
 * onWinnerChosen copies whatever the maps already hold, a result may arrive before or after the
 * choice. reset wipes selection and maps at construction, before each load and on destroy.
 */
package com.selvavio.sa.render;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.selvavio.sa.api.SAAdRender;
import com.selvavio.sa.base.SAVideoListener;
import com.selvavio.sa.bean.SARenderAdBean;
import com.selvavio.sa.bid.AdType;
import com.selvavio.sa.bid.BidItem;
import com.selvavio.sa.event.BaseAdLoader;
import com.selvavio.sa.logging.SALog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RenderAd extends BaseAdLoader implements RenderEvent {
    //最终顶级buyer的key
    public String selectedKey;
    //最终顶级buyer的view
    public View selectedView;
    //最终顶级buyer的bean
    public SARenderAdBean selectedBean;

    public final Map<String, View> viewsByKey = new HashMap<>();
    public final Map<String, SARenderAdBean> beansByKey = new HashMap<>();
    public List<View> views;
    public List<View> otherViews;
    public SAVideoListener videoListener;
    public ViewGroup adContainer;
    public View defaultView;
    public SAAdRender.SARenderListener renderListener;

    public RenderAd(Activity activity, String instanceId) {
        super(activity, instanceId);
        adSlot = AdType.RENDER;
        // reset is final, so calling it from the constructor cannot reach a subclass override.
        reset();
    }

    @Override
    public ViewGroup getAdContainer() {
        return adContainer;
    }

    @Override
    public List<View> getViews() {
        return views;
    }

    @Override
    public SAVideoListener getVideoListener() {
        return videoListener;
    }

    @Override
    public List<View> getOtherViews() {
        return otherViews;
    }

    @Override
    public View getDefaultView() {
        return defaultView;
    }

    @Override
    public void aDidExposure(BidItem bid) {
        aDidExposure(bid, requestId, showStartTime);
        if (topSupplier != null) {
            destroyOtherAdapters(topSupplier);
        }
        if (viewsByKey != null) {
            // Drops the losing keys' views and beans after exposure; selectedView and selectedBean
            // are kept.
            viewsByKey.clear();
        }
        if (beansByKey != null) {
            beansByKey.clear();
        }
    }

    @Override
    public void onClosed(BidItem bidItem) {
        updateSupplier("aDidClosed", bidItem);
        if (renderListener != null)
            renderListener.onAdClose();
    }

    @Override
    public void destroy() {
        super.destroy();
        reset();
    }

    @Override
    public void load() {
        // Cleared before loading so a winner from the previous load does not make the new results
        // be discarded as losers.
        reset();
        super.load();
    }

    /**
     * 记录赢家的 key，并取出该 key 已收到的 View 和 Bean
     *
     * @param key 赢家的key
     */
    @Override
    public void onWinnerChosen(String key) {
        selectedKey = key;
        // An empty or null key still overwrites selectedKey, which switches the filtering in
        // putView and putBean off again, but leaves the selected View and Bean as they were.
        if (!TextUtils.isEmpty(key)) {
            // 赢家 View
            if (viewsByKey.containsKey(key)) {
                selectedView = viewsByKey.get(key);
            }
            // 赢家 Bean
            if (beansByKey.containsKey(key)) {
                selectedBean = beansByKey.get(key);
            }
        }
    }

    /**
     * 设置 key 对应的广告视图
     *
     * @param key  广告平台对应的key
     * @param view 广告视图
     */
    @Override
    public void putView(String key, View view) {
        if (TextUtils.isEmpty(key) || view == null) return;

        // Example: putView("a5", v) before any choice is stored; onWinnerChosen("a5") takes v;
        // later putView("a7", w) is dropped, while putView("a5", v2) replaces selectedView with
        // v2.
        if (!TextUtils.isEmpty(selectedKey) && !key.equals(selectedKey)) {
            SALog.i(key, "广告已决出赢家，丢弃迟到或竞败的 View");
            return;
        }

        viewsByKey.put(key, view);
        if (key.equals(selectedKey)) {
            selectedView = view;
        }
    }

    /**
     * 设置 key 对应的自渲染 Bean
     *
     * @param key  广告平台对应的key
     * @param bean 广告信息
     */
    @Override
    public void putBean(String key, SARenderAdBean bean) {
        // Unlike putView, a null bean is accepted and stored.
        if (TextUtils.isEmpty(key)) return;

        if (!TextUtils.isEmpty(selectedKey) && !key.equals(selectedKey)) {
            SALog.i(key, "广告已决出赢家，丢弃迟到或竞败的 View");
            return;
        }

        beansByKey.put(key, bean);
        if (key.equals(selectedKey)) {
            selectedBean = bean;
        }
    }

    public final void reset() {
        selectedKey = null;
        selectedView = null;
        selectedBean = null;
        viewsByKey.clear();
        beansByKey.clear();
    }

    @Override
    public void requestSuppliers() {
        try {// 初始化个个adapter并请求它们的Bid实例
            // Only five adapter keys are registered for self-rendered ads.
            initAdapter("a0", this);
            initAdapter("a5", this);
            initAdapter("a7", this);
            initAdapter("a8", this);
            initAdapter("a9", this);
        } catch (Throwable e) {
            SALog.e(e);
        }
    }
}
