/* Stand-in for AgentWeb (io.github.justson:agentweb-core, not served): hosts the given WebView in its parent, installs the
   clients and the JavaScript interface, loads the page and reports main-frame errors to the UI controller. */
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
