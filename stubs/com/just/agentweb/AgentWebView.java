/* Stand-in for AgentWeb (io.github.justson:agentweb-core, not served): hosts the given WebView in its parent, installs the
   clients and the JavaScript interface, loads the page and reports main-frame errors to the UI controller. */
package com.just.agentweb;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AgentWebView extends WebView {

    public AgentWebView(Context context) {
        super(context);
    }

    public AgentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
