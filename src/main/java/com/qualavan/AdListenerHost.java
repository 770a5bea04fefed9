/*
 * Empty shell: the constructor ignores its context and listener, and Listener declares nothing.
 */
package com.qualavan;

import android.content.Context;

public class AdListenerHost {
    public AdListenerHost(final Context context, final AdListenerHost.Listener listener) {
    }

    public interface Listener {
    }
}
