/*
 * Builder registered for the internal sign-in API entry. Its build method passes options to a
 * helper call and reads CacheMediaPlayerHelper.VERSION. It then throws a NullPointerException via
 * throw null, so it never returns a client.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import signinclient.CacheMediaPlayerHelper;

public final class StubSignInClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.f a(Context context, Looper looper, com.google.android.gms.common.internal.d clientSettings, Object options, com.google.android.gms.common.api.d.a_2 connectedCallbacks, com.google.android.gms.common.api.d.b_2 connectionFailedListener) {
        androidx.compose.foundation.gestures.a_2.a(options);
        int i = CacheMediaPlayerHelper.VERSION;
        throw null;
    }
}
