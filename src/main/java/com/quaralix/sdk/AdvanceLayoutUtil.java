/*
 * Finds the advance container inside an ad view and turns on clipping to its outline. Returns null
 * when the context or container is null or the view is absent.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.view.View;

import com.quaralix.sdk.core.view.YoAdvanceLayout;
import com.quaralix.sdk.multi.pack.R;

public final class AdvanceLayoutUtil {
    public static YoAdvanceLayout getAdvanceLayout(Context context, View container) {
        if (context == null) {
            return null;
        }
        if (container == null) {
            return null;
        }
        YoAdvanceLayout advanceLayout = (YoAdvanceLayout) container.findViewById(R.id.yo_advance_container);
        if (advanceLayout != null) {
            advanceLayout.setClipToOutline(true);
        }
        return advanceLayout;
    }
}
