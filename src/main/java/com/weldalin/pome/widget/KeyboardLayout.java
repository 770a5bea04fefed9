/*
 * A vertical LinearLayout that switches between the soft keyboard and a custom panel child that
 * sits in the keyboard's place. It tells the keyboard is showing by its own height shrinking, sets
 * the panel's height to match, and changes the window's soft-input mode so the panel can take over
 * the keyboard's space. A host must call setWindow before the panel is shown or hidden, and
 * attachEditText so that taps on the input bring the keyboard back. State changes reach a
 * KeyboardCallback through posted messages.
 */
package com.weldalin.pome.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.weldalin.pome.R;
import com.weldalin.pome.util.Dimens;

public class KeyboardLayout extends LinearLayout {

    public KeyboardCallback callback;

    /**
     * Resource id read from the first styleable attribute; onFinishInflate uses it to find the
     * panel child, which starts out GONE.
     */
    public int panelId;
    public View panelView;
    public InputMethodManager inputMethodManager;
    public Window window;
    public int keyboardHeight;
    public boolean keyboardShowing;
    /**
     * Set by a configuration change so that the next size change is not read as the keyboard
     * opening or closing.
     */
    public boolean skipNextResize;

    public KeyboardLayout(Context context) {
        this(context, null);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(attrs);
    }

    public KeyboardLayout attachEditText(EditText editText) {
        // Returns false, so the EditText still handles the touch as usual; this listener only
        // reacts on ACTION_UP.
        editText.setOnTouchListener((v, event) -> onEditTextTouch(v, event));
        return this;
    }

    public final boolean onEditTextTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            onEditTouchUp();
        }
        return false;
    }

    public KeyboardLayout setWindow(Window window) {
        this.window = window;
        return this;
    }

    public void onEditTouchUp() {
        if (isPanelShowing()) {
            switchToKeyboard();
        }
        dispatchKeyboardState(true);
    }

    public boolean isPanelShowing() {
        return panelView.getVisibility() == VISIBLE;
    }

    /**
     * If the keyboard is up, the panel is shown first, which turns resizing off, and the keyboard
     * is hidden after that, so the layout does not grow back and the panel fills the keyboard's
     * space.
     */
    public void togglePanel() {
        if (keyboardShowing) {
            // 隐藏键盘 -> 显示面板
            showPanel();
            hideKeyboard();
        } else if (isPanelShowing()) {
            switchToKeyboard();
        } else {
            showPanel();
        }
    }

    public void toggleKeyboard() {
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public void switchToKeyboard() {
        if (!keyboardShowing) {
            toggleKeyboard();
            // The panel stays visible for 250 ms while the keyboard opens; hiding it later turns
            // ADJUST_RESIZE back on once the keyboard is likely taking the space.
            postDelayed(this::hidePanel, 250);
        }
    }

    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
    }

    /**
     * 隐藏面板
     */
    public final void hidePanel() {
        setSoftInputAdjust(true);
        panelView.setVisibility(GONE);
        dispatchPanelState(false);
    }

    /**
     * 显示面板
     */
    public final void showPanel() {
        // With ADJUST_NOTHING the window keeps its size when the keyboard goes away, which leaves
        // room for the panel.
        setSoftInputAdjust(false);
        panelView.setVisibility(VISIBLE);
        dispatchPanelState(true);
    }

    public final void readAttributes(AttributeSet attrs) {
        setOrientation(VERTICAL);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.KeyboardLayout);
        panelId = a.getResourceId(0, View.NO_ID);
        a.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        findPanelView();
        if (!isInEditMode()) {
            // Not set in the layout editor, so keyboard methods need a real runtime.
            inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 跳过下一次尺寸变化
        skipNextResize = true;
    }

    @Override
    public void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);

        // Ignores the first layout and any collapse to zero height, because neither is a keyboard
        // change.
        if (newHeight == 0 || oldHeight == 0) {
            return;
        }
        if (skipNextResize) {
            skipNextResize = false;
            return;
        }

        // A change counts only when it is more than a quarter of the screen height. With a screen
        // of 2000 px the threshold is 500, and a drop from 1800 to 1100 (700) marks the keyboard
        // as shown and makes the panel 700 px tall.
        final int threshold = Dimens.screenHeight / 4;
        int keyboardIncrease = oldHeight - newHeight;
        if (keyboardIncrease > threshold) {
            // 键盘显示
            if (keyboardHeight != keyboardIncrease) {
                keyboardHeight = keyboardIncrease;
            }
            ViewGroup.LayoutParams params = panelView.getLayoutParams();
            // Requests a layout only when the height really changes.
            if (params.height != keyboardIncrease) {
                params.height = keyboardIncrease;
                panelView.requestLayout();
            }

            updateKeyboardState(true);
        } else if (newHeight - oldHeight > threshold) {
            // 键盘隐藏
            updateKeyboardState(false);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the callback so that messages posted earlier deliver nothing after detach.
        clearCallback();
    }

    public final void notifyKeyboardState(boolean shown) {
        if (callback != null) {
            callback.onKeyboardStateChanged(shown);
        }
    }

    public final void notifyPanelState(boolean shown) {
        if (callback != null) {
            callback.onPanelStateChanged(shown);
        }
    }

    /**
     * Checks the callback here and again when the message runs, because it may have been cleared
     * in between.
     */
    public final void dispatchKeyboardState(boolean shown) {
        if (callback != null) {
            post(() -> notifyKeyboardState(shown));
        }
    }

    public final void dispatchPanelState(boolean shown) {
        if (callback != null) {
            post(() -> notifyPanelState(shown));
        }
    }

    public final void findPanelView() {
        panelView = findViewById(panelId);
        if (panelView != null) {
            panelView.setVisibility(GONE);
        }
    }

    public final void updateKeyboardState(boolean showing) {
        // If the keyboard shows up while the panel is visible, the panel is hidden. The callback
        // hears only real keyboard changes.
        if (showing && isPanelShowing()) {
            hidePanel();
        }
        if (keyboardShowing != showing) {
            dispatchKeyboardState(showing);
        }
        keyboardShowing = showing;
    }

    public final void setSoftInputAdjust(boolean resize) {
        if (resize) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    + WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    + WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    public void setOnKeyboardCallback(KeyboardCallback callback) {
        this.callback = callback;
    }

    public final void clearCallback() {
        this.callback = null;
    }

    public interface KeyboardCallback {
        /** 键盘显示回调 */
        void onKeyboardStateChanged(boolean shown);

        void onPanelStateChanged(boolean shown);
    }
}
