/*
 * A small attached popup that offers three feed filters, "all", "imageText" and "daily". It
 * highlights the filter that matches the mode it was given. When the user taps a filter, it
 * reports the choice to a listener and then dismisses itself. The listener is reached only through
 * a weak reference, so each callback first checks that it still exists. Between onCreate and
 * onDestroy the popup also keeps a ThemeManager listener registered, which forwards night-mode
 * changes to the same filter listener.
 */
package com.weldalin.pome.mvp.view.dialog.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lxj.xpopup.core.AttachPopupView;
import com.weldalin.pome.R;
import com.weldalin.pome.kit.theme.ThemeManager;

import java.lang.ref.WeakReference;

@SuppressLint("ViewConstructor")
public class HomepageListHeadPopup extends AttachPopupView implements View.OnClickListener {
    public String mode;
    /**
     * Raw weak reference to the FilterListener, so every read has to cast the result of get() and
     * handle null.
     */
    public WeakReference listenerRef;
    public View rootView;
    public ThemeManager.ThemeListener themeListener;

    public HomepageListHeadPopup(Context context, String mode, FilterListener listener) {
        super(context);
        this.mode = mode;
        listenerRef = new WeakReference(listener);
    }

    @Override public void onCreate() {
        super.onCreate();
        rootView = findViewById(R.id.root_view);
        TextView tvAll = findViewById(R.id.all);
        tvAll.setOnClickListener(this);
        TextView tvImageText = findViewById(R.id.image_text);
        tvImageText.setOnClickListener(this);
        TextView tvDaily = findViewById(R.id.tv_daily);
        tvDaily.setOnClickListener(this);
        // 高亮当前选中的筛选项
        TextView tvHighlight;
        // A null mode throws NullPointerException here. Any string other than "imageText" or
        // "daily" falls through to highlight the "all" row.
        switch (mode) {
            case "imageText":
                tvHighlight = tvImageText;
                break;
            case "daily":
                tvHighlight = tvDaily;
                break;
            default:
                tvHighlight = tvAll;
                break;
        }
        tvHighlight.setTextColor(ContextCompat.getColor(getContext(), R.color.homepage_filter_highlight));
        // The lambda is stored in a field so that onDestroy can remove this same instance from
        // ThemeManager.
        themeListener = isNightMode -> dispatchThemeChanged(isNightMode);
        ThemeManager.instance.addListener(themeListener);
    }

    public final void dispatchThemeChanged(boolean isNightMode) {
        FilterListener listener = (FilterListener) listenerRef.get();
        if (listener == null) return;
        listener.onThemeChanged(isNightMode);
    }

    @Override public int getImplLayoutId() {
        return R.layout.dialog_homepage_list_head;
    }

    @Override public void onClick(View v) {
        FilterListener listener = (FilterListener) listenerRef.get();
        if (listener == null) return;
        // Each row id maps to the same string that onCreate matches against mode. If the listener
        // has already been collected, the method returns above, before dismiss(), so the popup
        // stays open.
        switch (v.getId()) {
            case R.id.all:
                listener.onFilterSelected("all");
                break;
            case R.id.tv_daily:
                listener.onFilterSelected("daily");
                break;
            case R.id.image_text:
                listener.onFilterSelected("imageText");
                break;
        }
        dismiss();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        ThemeManager.instance.removeListener(themeListener);
        themeListener = null;
        // Clearing the reference stops any later theme or click callback from reaching the
        // listener.
        listenerRef.clear();
    }

    public interface FilterListener {
        void onThemeChanged(boolean isNightMode);
        void onFilterSelected(String mode);
    }
}
