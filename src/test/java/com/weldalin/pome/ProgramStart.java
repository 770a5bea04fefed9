package com.weldalin.pome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.weldalin.pome.mvp.view.launcher.AgreementDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command, not a test of its own (Surefire's default names leave it out of
 * {@code mvn verify}): {@code mvn test -Dtest=ProgramStart [-Dpome.link=pome://page?name=...&param={...}]}.
 * Robolectric creates App from the manifest; this starts the manifest's launcher as Android does,
 * follows every activity the app starts, answers the first-start agreement as a user would (agree),
 * then writes the screen on top to target/screen.png and prints that activity.
 * The app talks to the local API replacement (stubs/server, started by ApiServerHook), which prints
 * the SMS codes it sends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = ApiServerHook.class)
public class ProgramStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity top = follow(app, open(launcher));
        String link = System.getProperty("pome.link");
        if (link != null && !link.isEmpty()) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
            view.setComponent(view.resolveActivity(app.getPackageManager()));
            top = follow(app, open(view));
        }
        View root = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Top activity: " + top.getClass().getName() + " (screen: " + png.getAbsolutePath() + ")");
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets time pass, agrees where the agreement is asked, and opens what the app starts next. */
    private static Activity follow(Application app, Activity top) throws ClassNotFoundException {
        for (int step = 0; step < 10; step++) {
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            agree(top);
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                return top;
            }
            top = open(next);
        }
        return top;
    }

    private static void agree(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AgreementDialog && fragment.getView() != null) {
                fragment.getView().findViewById(2131364404).performClick();
            }
        }
    }
}
