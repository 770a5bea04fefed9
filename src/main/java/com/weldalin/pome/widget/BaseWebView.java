/*
 * A WebView whose constructors all pass their Context through wrapContext before it reaches the
 * WebView superclass.
 */
package com.weldalin.pome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(wrapContext(context));
    }

    public BaseWebView(Context context,
                       AttributeSet attrs) {
        super(wrapContext(context), attrs);
    }

    public BaseWebView(Context context,
                       AttributeSet attrs,
                       int defStyleAttr) {
        super(wrapContext(context), attrs, defStyleAttr);
    }

    /**
     * Returns the same context unchanged. It is static so that it can run in a constructor's
     * super(...) call.
     */
    public static Context wrapContext(Context context) {
        return context;
    }
}
