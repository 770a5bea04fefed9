package com.lorradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorradex.ad.AdContext;
import com.lorradex.kwn.UgenBanner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The banner of com.lorradex renders its store's template into a view, with the ad's data bound
 * through the template's expressions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LorradexTemplateTest {
    private Activity activity;

    @Before
    public void setUp() {
        // The template's own images are not fetched: nothing answers at this proxy.
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", "9");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void bannerRendersTheStoreTemplateWithTheAdsData() {
        UgenBanner banner = new UgenBanner(activity);
        activity.setContentView(banner);
        banner.loadAd(new AdContext("Pome", "Ad title", "", "http://ads.example/icon.png"), (view, extra) -> { });
        assertEquals(0, banner.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, banner.getChildCount());
        List<String> shown = new ArrayList<>();
        texts(banner, shown);
        assertTrue(shown.toString(), shown.contains("Ad title"));
    }

    @Test
    public void anAdWithoutAnAppNameShowsNoBanner() {
        UgenBanner banner = new UgenBanner(activity);
        banner.loadAd(new AdContext("", "Ad title", "", "http://ads.example/icon.png"), (view, extra) -> { });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(UgenBanner.getBannerView(banner));
        assertEquals(0, banner.getChildCount());
    }
}
