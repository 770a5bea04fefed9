// Stand-in for the R class of the Kuaishou ad SDK (not served by the registry): only the
// constants that the app's code names. In a merged build a library id has the app's value of the
// same name.
package com.kwad.sdk;

public final class R {
  public static final class id {
    public static final int title = 0x7f0a0ea7;
  }
}
