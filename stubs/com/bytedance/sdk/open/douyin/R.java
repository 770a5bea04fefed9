// Stand-in for the R class of the Douyin OpenSDK (not served by the registry): only the id that
// the app's bindings name. In a merged build a library id has the app's value of the same name.
package com.bytedance.sdk.open.douyin;

public final class R {
  public static final class id {
    public static final int confirm = 0x7f0a026c;
  }
}
