/*
 * Client type that adds disconnect and a handler for a zae sign-in response.
 */
package app.signin;

import com.google.android.gms.signin.internal.zae;

public interface SignInClient extends com.google.android.gms.common.api.a_2.f {
    void disconnect();

    void handleResponse(zae response);
}
