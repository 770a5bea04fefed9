package com.weldalin.pome.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.weldalin.pome.ApiServerHook;
import com.weldalin.pome.R;
import com.weldalin.pome.data.doo.web.WebInterface;
import com.weldalin.pome.mvp.view.common.WebActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import store.ConfigStore;
import webshare.WebShareData;

/** The in-app browser's JS bridge ("pome"), as a page calls it: native methods, the handlers WebActivity adds, unknown ones. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ApiServerHook.class)
public class WebBridgeTest {

    @Test
    public void pageCallsReachTheBrowserAndItsHandlers() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.Companion.startUrl(host, ApiServerHook.server().url() + "/points", "积分");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        WebInterface.JsBridge bridge = (WebInterface.JsBridge) shadowOf(web.getCurrentWebView()).getJavascriptInterface("pome");

        bridge.call("setTitleBar", "{\"title\":\"我的积分\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("我的积分", ((TextView) web.findViewById(R.id.title)).getText().toString());

        // openUrl is WebActivity's own handler: a web address opens in a new browser page.
        String opened = bridge.call("openUrl", "{\"url\":\"https://www.qbox.example/rules\",\"title\":\"规则\"}");
        assertTrue(new JSONObject(opened).getBoolean("result"));
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.qbox.example/rules", ((WebShareData) ConfigStore.getInstance().get("config")).getUrl());

        // A method nobody handles answers without a result.
        assertTrue(new JSONObject(bridge.call("noSuchMethod", "{\"a\":1}")).isNull("result"));

        bridge.call("finish", "{}");
        assertTrue(web.isFinishing());
    }
}
