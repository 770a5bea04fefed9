/*
 * Bundle callback that forwards each Bundle it receives, with the stored host and the fixed code
 * 2, to InteractionController.dispatchInteraction; RestoreStateBundleCallback does the same with
 * 5.
 */
package com.quaralix.sdk;

import android.os.Bundle;
import android.widget.FrameLayout;

public final class SaveStateBundleCallback implements BundleDispatcher.Callback {
    public final InteractionController host;
    public final FrameLayout layout;

    public SaveStateBundleCallback(InteractionController host, FrameLayout container) {
        this.host = host;
        this.layout = container;
    }

    @Override
    public final void dispatchBundle(Bundle data) {
        InteractionController.dispatchInteraction(this.host, 2, data);
    }
}
