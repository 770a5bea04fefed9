/*
 * Holds two Google sign-in API descriptors, a public one and an internal one. Each pairs a name
 * with a client builder and a client key. The profile and email scopes are also kept here.
 */
package app.signin;

import com.google.android.gms.common.api.Scope;

public abstract class SignInApis {
    public static final com.google.android.gms.common.api.a_2.g clientKey = new com.google.android.gms.common.api.a_2.g();
    public static final com.google.android.gms.common.api.a_2.g internalClientKey = new com.google.android.gms.common.api.a_2.g();
    public static final com.google.android.gms.common.api.a_2 signInApi;
    public static final com.google.android.gms.common.api.a_2 signInInternalApi;
    public static final com.google.android.gms.common.api.a_2.a_3 clientBuilder = new SignInClientBuilder();
    public static final com.google.android.gms.common.api.a_2.a_3 internalClientBuilder = new StubSignInClientBuilder();
    public static final Scope profileScope = new Scope("profile");
    public static final Scope emailScope = new Scope("email");

    static {
        // Runs after the field initializers above it, so the builders and keys are already set.
        // The internal entry uses StubSignInClientBuilder, whose build method always throws.
        signInApi = new com.google.android.gms.common.api.a_2("SignIn.API", clientBuilder, clientKey);
        signInInternalApi = new com.google.android.gms.common.api.a_2("SignIn.INTERNAL_API", internalClientBuilder, internalClientKey);
    }
}
