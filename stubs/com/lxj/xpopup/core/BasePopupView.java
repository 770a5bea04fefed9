/*
 * Stand-in for XPopup's BasePopupView (com.github.li-xiaojun:XPopup, JitPack only, not served).
 * A plain working replacement: show() inflates getImplLayoutId() once, calls onCreate() and lays the
 * popup over the activity's content; dismiss() takes it off again.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    /** Options set through XPopup.Builder. */
    public boolean hasShadowBg = true;
    public boolean destroyOnDismiss;
    /** Told before and after the popup closes (XPopup.Builder#setPopupCallback). */
    public com.lxj.xpopup.interfaces.SimpleCallback popupCallback;
    public boolean dismissOnTouchOutside = true;
    public boolean darkTheme;
    public View atView;
    public int offsetX;
    public int offsetY;

    public final PopupInfo popupInfo = new PopupInfo();

    private boolean created;
    private boolean showing;
    private View contentView;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Layout of the popup's content; 0 when a subclass builds its views itself. */
    public int getImplLayoutId() {
        return 0;
    }

    /** Called once, right after the content is inflated and before onCreate. */
    protected void initPopupContent() {
    }

    /** The show/dismiss animation; the stand-in shows and hides without animating. */
    protected com.lxj.xpopup.animator.PopupAnimator getPopupAnimator() {
        return null;
    }

    /** Called once, after the content is inflated. */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }

    public int getMaxWidth() {
        return 0;
    }

    public View getPopupContentView() {
        return contentView;
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (activity == null || showing) {
            return this;
        }
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
                addView(contentView, createContentParams(contentView.getLayoutParams()));
            }
            initPopupContent();
            onCreate();
        }
        setBackgroundColor(hasShadowBg ? Color.argb(0x80, 0, 0, 0) : Color.TRANSPARENT);
        setOnClickListener(v -> {
            if (dismissOnTouchOutside) {
                dismiss();
            }
        });
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        onShow();
        return this;
    }

    /** Where the content sits in the full-screen popup; the subclasses override the gravity. */
    protected FrameLayout.LayoutParams createContentParams(ViewGroup.LayoutParams source) {
        FrameLayout.LayoutParams params = source == null
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new FrameLayout.LayoutParams(source);
        params.gravity = getContentGravity();
        return params;
    }

    protected int getContentGravity() {
        return android.view.Gravity.CENTER;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        if (popupCallback != null) {
            popupCallback.beforeDismiss(this);
        }
        showing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismiss();
        if (popupCallback != null) {
            popupCallback.onDismiss(this);
        }
        if (destroyOnDismiss) {
            onDestroy();
        }
    }

    /** Dismisses, then runs the action. */
    public void dismissWith(Runnable action) {
        dismiss();
        if (action != null) {
            action.run();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
