package cj.mobile.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import cj.mobile.ad.supply.Bean;

import com.bumptech.glide.Glide;

public class ClickUtil {
    /** An ad of click type 0 has nothing to open. */
    public static boolean canClick(int tp) {
        return tp != 0;
    }

    /** Opens the ad's page (type 1) or its download (type 2); type 3 is the app's to handle. */
    public static void click(Context context, Bean bean) {
        String target = bean.getTp() == 1 ? bean.getT_url() : bean.getTp() == 2 ? bean.getD_url() : null;
        if (TextUtils.isEmpty(target)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            cj.mobile.common.AdLogger.log("click", e.toString());
        }
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
