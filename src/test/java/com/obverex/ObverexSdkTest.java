package com.obverex;

import static org.junit.Assert.assertEquals;

import com.obverex.callback.DownloadCallback2;
import com.obverex.core.internal.SDKApplicationUtils;
import com.obverex.filecache.VideoLoader;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AdMaterialServer;

/** The ADN SDK's creative loading, against the ad server stand-in reached as this JVM's HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public class ObverexSdkTest {

    private AdMaterialServer server;

    @Before
    public void setUp() throws Exception {
        server = AdMaterialServer.start().useAsProxy();
        SDKApplicationUtils.getInstance().setContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Completes with the file, or with the failure as "code message". */
    private static CompletableFuture<Object> loadVideo(String url) {
        CompletableFuture<Object> result = new CompletableFuture<>();
        VideoLoader.getInstance().loadVideo(url, new DownloadCallback2<File>() {
            @Override
            public void onFailure(int code, String message) {
                result.complete(code + " " + message);
            }

            @Override
            public void onSuccess(File data) {
                result.complete(data);
            }
        });
        return result;
    }

    @Test
    public void videoCreativeIsDownloadedOnceThenServedFromDisk() throws Exception {
        String url = "http://ads.vendor.example/ad/placeholder.mp4";
        File first = (File) loadVideo(url).get(10, TimeUnit.SECONDS);
        assertEquals("placeholder video", new String(Files.readAllBytes(first.toPath())));
        assertEquals(first, loadVideo(url).get(10, TimeUnit.SECONDS));
        assertEquals(1, server.hits("/ad/placeholder.mp4"));
    }

    @Test
    public void failedCreativeDownloadReportsTheServersError() throws Exception {
        Object result = loadVideo("http://ads.vendor.example/ad/withdrawn.mp4").get(10, TimeUnit.SECONDS);
        assertEquals("404 Not Found", result);
    }
}
