package com.selvavio.reward;

import android.content.Intent;
import android.view.View;

import com.selvavio.core.logging.Timber;
import com.selvavio.impl.AdUtils;
import com.selvavio.open.activity.LandingWebActivity;
import com.selvavio.open.widget.ad.reward.RewardActivity;

/** Opens the advertised app's permission page in the SDK's web page. */
public class PermissionClickListener implements View.OnClickListener {
    public final RewardActivity activity;
    public final String url;

    public PermissionClickListener(RewardActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(activity, LandingWebActivity.class);
            intent.putExtra("title", activity.getString(AdUtils.getStringResId(activity, "stars_elements_permission")));
            intent.putExtra("url", url);
            activity.startActivity(intent);
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
