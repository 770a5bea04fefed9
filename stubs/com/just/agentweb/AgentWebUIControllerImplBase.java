/* Stand-in for AgentWeb (io.github.justson:agentweb-core, not served): hosts the given WebView in its parent, installs the
   clients and the JavaScript interface, loads the page and reports main-frame errors to the UI controller. */
package com.just.agentweb;

import android.webkit.WebView;

public class AgentWebUIControllerImplBase {

    /** The main frame loaded without error. */
    public void onShowMainFrame() {
    }

    /** The main frame failed to load. */
    public void onMainFrameError(WebView view, int errorCode, String description, String url) {
    }
}
