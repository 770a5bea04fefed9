/*
 * Inflates the yo_view_card_b_3 bottom card, binds its submit button, registers clicks on the
 * listener cast to AdEventHandler, and adds the card into the placeholder at a bottom offset that
 * depends on ad type and style. A null placeholder returns null before anything is inflated.
 */
package com.quaralix.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.multi.pack.R;

public final class BottomCardBuilder {

    public static View createBottomCard(final FrameLayout placeholder, final YoDataProxy proxy,
                                 final SplashAdCallback eventHandler,
                                 final int adType, final int adStyle
    ) {
        if (placeholder == null) {
            return null;
        }
        final LayoutInflater inflater = LayoutInflater.from(placeholder.getContext());
        // Inflated without attaching, so that ViewUtil.addToFrameLayoutBottomCenter adds it
        // exactly once, at the chosen offset.
        final View container = inflater.inflate(R.layout.yo_view_card_b_3, placeholder, false);

        final View actionButton = AdViewBinder3.bindSubmitButton(container, proxy, eventHandler);

        if (eventHandler != null) {
            final AdEventHandler handler = (AdEventHandler) eventHandler;
            // The action button is registered with the first flag true and the whole card with it
            // false.
            handler.registerClickView(actionButton, true, false);
            handler.registerClickView(container, false, false);

        }

        int bottomDp;
        // Type 4 with a non-full-screen style sits 88dp from the bottom with a 48dp button;
        // everything else sits 136dp up.
        if (adType == 4 && !StatusCodes.isFullScreenStyle(adStyle)) {
            bottomDp = 88;
            final ViewGroup.LayoutParams params = actionButton.getLayoutParams();
            if (params != null) {
                params.height = ViewUtil.dpToPx(ContextUtil.getContext(placeholder), 48.0f);
            }
        } else {
            bottomDp = 136;
        }

        ViewUtil.addToFrameLayoutBottomCenter(placeholder, container, -1, -2, bottomDp);
        return container;
    }
}
