/*
 * Fills an owner-info panel from ad data: icon, title and description, plus a submit button whose
 * label follows action messages from the data proxy.
 */
package com.quaralix.sdk;

import android.view.View;
import android.widget.TextView;

import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.multi.pack.R;

public final class AdViewBinder3 {
    /**
     * A null view returns false untouched; missing data hides the view and also returns false.
     */
    public static boolean bindOwnerView(View ownerView, YoDataProxy proxy, SplashAdCallback callback) {
        if (ownerView == null) return false;
        if (proxy == null) {
            ownerView.setVisibility(View.GONE);
            return false;
        }
        AdViewBinder.loadImage(proxy.getProductIconUrl(), ownerView, R.id.yo_owner_img);
        AdViewBinder.setText(proxy.getTitle(), ownerView, R.id.yo_owner_title);
        AdViewBinder.setText(proxy.getDescription(), ownerView, R.id.yo_owner_summary);
        bindSubmitButton(ownerView, proxy, callback);
        return true;
    }

    /**
     * Returns the submit view, or null when the layout lacks it. Its label starts as the proxy's
     * button text and is replaced by each action string the proxy later delivers to the registered
     * listener.
     */
    public static View bindSubmitButton(View parent, YoDataProxy proxy, SplashAdCallback callback) {
        View button = parent.findViewById(R.id.yo_owner_submit);
        if (button != null) {
            // Assumes any non-null callback is an AdEventHandler; another type
            // throws ClassCastException.
            if (callback != null) {
                ((AdEventHandler) callback).registerClickView(button, true, false);
            }
            if (button instanceof TextView) {
                TextView submitBtn = (TextView) button;
                submitBtn.setText(ProxyFieldUtil.getButtonText(proxy));
                NoOpAdEventListener actionReceiver = new NoOpAdEventListener() {
                    @Override
                    public void onMessage(String action) {
                        if (submitBtn != null) {
                            submitBtn.setText(action);
                        }
                    }
                };
                if (proxy != null) {
                    proxy.addActionCallback(actionReceiver);
                }
            }
        }
        return button;
    }
}
