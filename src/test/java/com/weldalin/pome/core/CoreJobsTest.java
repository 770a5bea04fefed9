package com.weldalin.pome.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;

import com.mob.MobSDK;
import com.sellarel.network.monitor.NetWorkState;
import com.sellarel.fdroid.exception.ApiException;
import com.weldalin.pome.app.App;
import com.weldalin.pome.kit.api.AppApiClient;
import com.weldalin.pome.kit.api.ResponseCache;
import com.weldalin.pome.kit.push.PushEventDispatcher;
import com.weldalin.pome.kit.push.PushManager;
import com.weldalin.pome.kit.theme.ThemeManager;
import com.weldalin.pome.mvp.view.common.WebActivity;
import com.weldalin.pome.util.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.network2.NetworkMonitor;
import app.storage.KvStore;
import callback.ProgressCallback;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;
import network.error.ApiExceptionHandler;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import store.ConfigStore;
import webshare.WebShareData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The core part's jobs, each through the app's own code as App joins it. */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {

    @Test
    public void thirdPartySdksStartOnlyAfterTheAgreement() {
        App app = (App) RuntimeEnvironment.getApplication();
        MobSDK.submitPolicyGrantResult(false);
        app.onCreate();
        // Without the "agreement" key no SDK is told that the policy was granted.
        assertFalse(MobSDK.isPolicyGranted());
        KvStore.putBoolean("agreement", true);
        app.onCreate();
        assertTrue(MobSDK.isPolicyGranted());
    }

    @Test
    public void themeSwitchIsSavedAndAnnounced() {
        ThemeManager manager = ThemeManager.instance;
        List<Boolean> heard = new ArrayList<>();
        manager.addListener(heard::add);
        manager.applyTheme(ThemeManager.ThemeMode.NIGHT);
        assertEquals(ThemeManager.ThemeMode.NIGHT, manager.getThemeMode());
        assertTrue(manager.isNightMode());
        manager.applyTheme(ThemeManager.ThemeMode.DAY);
        assertFalse(manager.isNightMode());
        assertEquals(List.of(true, false), heard);
    }

    @Test
    public void pushExtrasDispatchEveryNumberedEventPair() {
        List<String> received = new ArrayList<>();
        PushManager.INSTANCE.getDispatcher().register(new PushEventDispatcher.PushEventHandler() {
            @Override
            public String event() {
                return "Probe";
            }

            @Override
            public void handleData(String data) {
                received.add(data);
            }

            @Override
            public void handleEvent(String data, String pushId) {
                handleData(data);
            }
        });
        HashMap<String, String> extras = new HashMap<>();
        extras.put("event", "Probe");
        extras.put("data", "first");
        extras.put("event2", "Probe");
        extras.put("data2", "second");
        extras.put("event4", "Probe"); // no event3: the walk stops before it
        PushManager.INSTANCE.dispatchMessage(extras, "push-1");
        assertEquals(List.of("first", "second"), received);
    }

    @Test
    public void serverRefusalReachesOnApiErrorThenOnErrorWithItsMessage() {
        List<String> calls = new ArrayList<>();
        Observer<Object> observer = AppApiClient.getInstance().createObserver(new ProgressCallback<Object>() {
            @Override
            public void start() {
                calls.add("start");
            }

            @Override
            public boolean onApiError(ApiException exception) {
                calls.add("api " + exception.getCode());
                return true;
            }

            @Override
            public void onError(Throwable error, String info) {
                calls.add("error " + info);
            }

            @Override
            public void stop() {
                calls.add("stop");
            }
        });
        observer.onSubscribe(Disposables.empty());
        observer.onError(new ApiException(401, "登录已过期"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("start", "api 401", "error 登录已过期", "stop"), calls);
    }

    @Test
    public void aGatewayErrorPageIsOnlyLogged() {
        // A 502 from a gateway carries an HTML page instead of the API's JSON error.
        ResponseBody page = ResponseBody.create(MediaType.parse("text/html"), "<html><body>502 Bad Gateway</body></html>");
        ApiExceptionHandler.INSTANCE.handleThrowable(new HttpException(Response.error(502, page)));
    }

    @Test
    public void cachedResponseServesWhenTheRequestFails() {
        String first = Observable.just("page-1")
                .compose(ResponseCache.<String>transformer("core-test", String.class, ResponseCache.Strategy.FIRST_REMOTE))
                .blockingFirst();
        String offline = Observable.<String>error(new IOException("offline"))
                .compose(ResponseCache.<String>transformer("core-test", String.class, ResponseCache.Strategy.FIRST_REMOTE))
                .blockingFirst();
        assertEquals("page-1", first);
        assertEquals("page-1", offline);
    }

    @Test
    public void inAppBrowserOpensTheGivenPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.Companion.startUrl(host, "https://www.qbox.example/help", "帮助");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        WebShareData config = (WebShareData) ConfigStore.getInstance().get("config");
        assertEquals("https://www.qbox.example/help", config.getUrl());
        assertEquals("帮助", config.getTitle());
    }

    /** A provider that names its file with a folder in front. */
    public static class FolderNamedFiles extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[] {"photos/cat.jpg"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aFileChosenForUploadIsCopiedIntoTheUploadFolder() {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FolderNamedFiles.class, "com.weldalin.pome.test.files");
        Uri chosen = Uri.parse("content://com.weldalin.pome.test.files/1");
        shadowOf(app.getContentResolver()).registerInputStream(chosen, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        String copy = FileUtil.copyUriToCacheFile(app, chosen);
        assertEquals(new File(new File(app.getCacheDir(), "upload"), "cat.jpg").getAbsolutePath(), copy);
    }

    /** A page that hears network changes; one that opens another page registers that page too. */
    public static class NetworkPage {
        final List<NetWorkState> heard = new ArrayList<>();
        final boolean opensAnother;

        NetworkPage(boolean opensAnother) {
            this.opensAnother = opensAnother;
        }

        public void onNetworkChanged(NetWorkState state) {
            heard.add(state);
            if (opensAnother) {
                NetworkMonitor.getInstance().register(new NetworkPage(false));
            }
        }
    }

    @Test
    public void aPageRegisteredWhileANetworkChangeIsDispatchedLeavesTheOthersTold() {
        NetworkPage first = new NetworkPage(true);
        NetworkPage second = new NetworkPage(true);
        NetworkMonitor.getInstance().register(first);
        NetworkMonitor.getInstance().register(second);
        NetworkMonitor.getInstance().notifySubscribers(NetWorkState.WIFI);
        assertEquals(List.of(NetWorkState.WIFI), first.heard);
        assertEquals(List.of(NetWorkState.WIFI), second.heard);
    }
}
