/*
 * Adjusts the status bar and navigation bar colours and the status bar icon tone of an Activity
 * window. setStatusBarDarkMode tries a MIUI reflective hook, then a Meizu one, and finally plain
 * system UI flags, returning which route applied. The vendor helpers return false instead of
 * throwing when their hidden fields or methods are absent. The colour helpers set window colours
 * directly, and setup lays content out under a transparent status bar.
 */
package ui.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.RequiresApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class StatusBarUtil {

    public static boolean setMeizuDarkStatusBarIcon(Window window, boolean darkIcon) {
        if (window == null) {
            return false;
        } else {
            boolean result = false;

            try {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Both fields are looked up by reflection; on devices without them,
                // getDeclaredField throws and the method returns false.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag bit is a static field, read with a null receiver; meizuFlags is a
                // per-instance field on the window's attributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(attributes);
                // Only the flag bit changes: for example, value 0b0100 with bit 0b0010 becomes
                // 0b0110 for dark and stays 0b0100 for light.
                if (darkIcon) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }

                meizuFlags.setInt(attributes, value);
                // Writing the changed attributes back is what applies them to the window.
                window.setAttributes(attributes);
                result = true;
            } catch (Exception ignored) { }

            return result;
        }
    }

    public static boolean setMiuiDarkStatusBarIcon(Activity activity, boolean darkIcon) {
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }

        try {
            // Class.forName fails outside MIUI, which sends control to the catch and the false
            // result.
            Class<?> miuiLayoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field flag = miuiLayoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = flag.getInt(miuiLayoutParams);

            Class<?> clazz = window.getClass();
            Method method = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The flag is always the second argument; the first argument is the flag for dark or 0
            // for light.
            method.invoke(window, darkIcon ? darkModeFlag : 0, darkModeFlag);

            View decorView = window.getDecorView();
            if (darkIcon) {
                // setSystemUiVisibility replaces all current flags, so dark mode sets only these
                // two and light mode clears every flag.
                int bitFlag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(bitFlag);
            } else {
                decorView.setSystemUiVisibility(0);
            }

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * A null activity is ignored.
     */
    public static void setNavigationBarColor(Activity activity, @ColorInt int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // 允许绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(color);
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(Activity activity, @ColorInt int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColorRes(Activity activity, @ColorRes int color) {
        // Resources.getColor with a theme exists from API 23, so older devices take the
        // one-argument form; colorRes ends up holding a resolved colour, not a resource id.
        int colorRes = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? activity.getResources().getColor(color, activity.getTheme())
                : activity.getResources().getColor(color);
        activity.getWindow().setStatusBarColor(colorRes);
    }

    /**
     * 将状态栏图标设为深色。
     */
    public static int setStatusBarDark(Activity activity) {
        return setStatusBarDarkMode(activity, true);
    }

    /**
     * 依次尝试 MIUI、Meizu 和系统方式设置状态栏图标模式，返回生效的方式（1、2、3）。
     */
    public static int setStatusBarDarkMode(Activity activity, boolean dark) {
        // A MIUI success returns 1 before Meizu or the system flags are tried; Meizu yields 2, and
        // the system fallback, tried last, yields 3.
        if (setMiuiDarkStatusBarIcon(activity, dark)) return 1;

        if (setMeizuDarkStatusBarIcon(activity.getWindow(), dark)) return 2;

        int flag = dark ? 0x00002400 : 0x00000400;
        // Replaces the existing system UI visibility flags with the chosen value.
        activity.getWindow().getDecorView().setSystemUiVisibility(flag);

        return 3;
    }


    /** Status bar colour (WebActivity1's bar tint). */
    public static void setColor(Activity activity, @ColorInt int color) {
        if (activity == null) return;
        setStatusBarColor(activity, color);
    }

    /** Lets the content draw behind a transparent status bar (WebActivity1 offsets its page by status_bar_height). */
    public static void setup(Activity activity) {
        if (activity == null) return;
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content extend under the status bar; this also
        // replaces earlier visibility flags, such as a dark-icon flag set by setStatusBarDarkMode.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
