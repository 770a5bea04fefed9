/*
 * Closes a loaded native express ad when the user picks a dislike reason: onSelected tells the
 * listener held by the owning NativeExpressLoadCallback and passes the adapter's express view.
 * Cancelling the dislike choice leaves the ad in place.
 */
package cj.mobile.ad2;

import cj.mobile.listener.CJNativeExpressListener;

import com.qlick.adx.sdk.interf.QlickAdDislike;

public class DislikeCallback implements QlickAdDislike.DislikeInteractionCallback {


        public final NativeExpressLoadCallback out;

        @Override
        public void onSelected(int position, String value) {
            CJNativeExpressListener expressListener = out.listener;
            if (expressListener != null) {
                expressListener.onClose(out.adapter.getExpressView());
            }
        }

        @Override
        public void onCancel() {

        }

    public DislikeCallback(NativeExpressLoadCallback nativeExpressLoadCallback) {
        out = nativeExpressLoadCallback;
    }
}
