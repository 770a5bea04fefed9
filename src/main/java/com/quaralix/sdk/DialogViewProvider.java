package com.quaralix.sdk;

import android.view.View;

import com.quaralix.sdk.core.scene.NativeViewProviderSimple;
import com.quaralix.sdk.core.view.BaseAdFragment;

import java.util.List;

/**
 * Adapts a BaseAdFragment for NativeViewProviderSimple. It returns the fragment's clickable and
 * close view lists directly rather than copies, so later edits to those lists show through.
 */
public final class DialogViewProvider extends NativeViewProviderSimple {
    public final BaseAdFragment viewLists;

    public DialogViewProvider(BaseAdFragment base) {
        viewLists = base;
    }

    @Override
    public final List<View> getClickViewList()
    {
        return viewLists.clickableViews;
    }

    @Override
    public final List<View> getCloseViewList()
    {
        return viewLists.closeViews;
    }
}
