package org.telrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.example.sdk.R;

import org.telrarix.ad.sdk.MobiConfig;
import org.telrarix.ad.sdk.MobiSDK;
import org.telrarix.ad.sdk.callback.MaterialCallback;
import org.telrarix.ad.sdk.core.control.MaterialLayout;
import org.telrarix.ad.sdk.core.control.AdTextCountdownView;
import org.telrarix.ad.sdk.core.splash.SplashAdChip;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.NativeAdListener;
import org.telrarix.ad.sdk.utils.JsonUtils;
import org.telrarix.ad.sdk.vo.AdInfo;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import server.MgoAdServer;

/**
 * The bundled MobiSDK on its own: a shake ad's splash taken as a click, and the server's refusal
 * reported with its code. (Its formats through the bid sources are in com.elrinor.ElrinorBidTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MobiSdkTest {
    private MgoAdServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = MgoAdServer.start();
        server.proxy();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MobiSDK.init(activity, new MobiConfig.Builder().appId("app").build());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void await(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out; events " + events, i < 400);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
    }

    private SplashAdChip loadSplash(String slotId, FrameLayout container) {
        SplashAdChip chip = MobiSDK.getInstance().buildSplash(slotId);
        chip.initAd(activity, container, new AdListener() {
            public void onSuccess(AdInfo adInfo) { events.add("loaded " + adInfo.getPrice()); }
            public void onError(int code, String message) { events.add("error " + code); }
        }, new NativeAdListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
        });
        chip.load();
        await(() -> !events.isEmpty());
        return chip;
    }

    @Test
    public void shakingTheDeviceClicksAShakeSplash() {
        SensorManager sensors = shakeSensors();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        SplashAdChip chip = loadSplash("2001", container);
        assertTrue(chip.show());
        shake(sensors);
        assertEquals(List.of("loaded 120", "show", "click"), events);
    }

    @Test
    public void shakingAfterAShakeSplashIsSkippedClicksNothing() {
        SensorManager sensors = shakeSensors();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        SplashAdChip chip = loadSplash("2003", container);
        assertTrue(chip.show());
        container.findViewById(R.id.countDownView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shake(sensors);
        assertEquals(List.of("loaded 120", "show"), events);
    }

    @Test
    public void aTapOnTheTextCountdownClicksTheAdOnce() {
        AdTextCountdownView countdown = new AdTextCountdownView(activity);
        countdown.setOnAdClickListener(v -> events.add("click"));
        countdown.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0));
        countdown.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0f, 0f, 0));
        assertEquals(List.of("click"), events);
    }

    @Test
    public void aRefusedRequestReportsTheServersCode() {
        server.setFill(false);
        loadSplash("2002", new FrameLayout(activity));
        assertEquals(List.of("error 204"), events);
    }

    @Test
    public void aPortraitImageInASquareContainerIsFittedToIt() throws Exception {
        FrameLayout square = new FrameLayout(activity);
        activity.setContentView(square);
        MaterialLayout material = new MaterialLayout(activity, null);
        square.addView(material, new FrameLayout.LayoutParams(100, 100));
        shadowOf(Looper.getMainLooper()).idle();
        java.io.File png = java.io.File.createTempFile("portrait", ".png");
        png.deleteOnExit();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(1, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        AdInfoDTO ad = JsonUtils.gson.fromJson("{\"adMaterialInfo\":{\"materialFeature\":[{\"featureType\":2,"
                + "\"materialUrl\":\"" + png.getPath() + "\"}]}}", AdInfoDTO.class);
        material.bind(null, ad, material, new MaterialCallback() {
            public void image(MaterialBean bean) { events.add("image " + bean.width + "x" + bean.height); }
            public void video(VideoView view, MediaPlayer player, MaterialBean bean) { }
        });
        await(() -> !events.isEmpty());
        assertEquals(List.of("image 50x100"), events);
    }

    /** Shake splashes from the server, and a device with an accelerometer. */
    private SensorManager shakeSensors() {
        server.setShake(true);
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return sensors;
    }

    private static void shake(SensorManager sensors) {
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 0f, 30f}).build());
    }
}
