/*
 * Binding whose getRoot returns the public rootLayout field as it stands, so it yields null until
 * a caller assigns that field.
 */
package com.weldalin.pome.chat.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WindowPermissionTipsBinding implements ViewBinding {
    /**
     * 根布局
     */
    public FrameLayout rootLayout;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
