/*
 * Builds the sign-in client for the public SignInApis entry by creating a CacheMediaPlayerHelper
 * from the given looper, settings and callbacks.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import signinclient.CacheMediaPlayerHelper;

public final class SignInClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.f a(Context context, Looper looper, com.google.android.gms.common.internal.d clientSettings, Object options, com.google.android.gms.common.api.d.a_2 connectedCallbacks, com.google.android.gms.common.api.d.b_2 connectionFailedListener) {
        // The cast throws ClassCastException if options is non-null and not a SignInOptions.
        SignInOptions signInOptions = (SignInOptions) options;
        return new CacheMediaPlayerHelper(context, looper, true, clientSettings, CacheMediaPlayerHelper.fromClientSettings(clientSettings), connectedCallbacks, connectionFailedListener);
    }
}
