/*
 * Builds a vertical detail block for an ad: a full-width call-to-action text button 40 dp tall,
 * then an info line with the unit's app name, version and developer. Each bindUnit call adds a new
 * button and info view, and infoView stays null until the first call.
 */
package com.qualavan;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sdk.R;
import com.qualavan.base.models.AdgainAdUnit;

public class AdDetailView extends LinearLayout {
    public TextView infoView;

    public AdDetailView(Context context) {
        super(context);
    }

    public View getInfoView() {
        return infoView;
    }

    public void bindUnit(AdgainAdUnit unit) {
        setOrientation(LinearLayout.VERTICAL);
        TextView downButton = new TextView(getContext());
        downButton.setText("立即下载");
        downButton.setBackground(getResources().getDrawable(R.drawable.qualavan_shape_cta_bg));
        downButton.setTextColor(Color.WHITE);
        downButton.setGravity(Gravity.CENTER);
        // The height is converted from dp, so the button keeps the same physical size on screens
        // of any density.
        LinearLayout.LayoutParams backLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx( 40));
        addView(downButton, backLayoutParams);

        infoView = new TextView(getContext());
        infoView.setMaxLines(2);
        // Long info text is cut after two lines and ends with an ellipsis.
        infoView.setEllipsize(TextUtils.TruncateAt.END);
        // String.format prints a null app field as the text "null".
        infoView.setText(String.format("应用名称：%s |版本%s |开发者：%s |应用权限|隐私协议|功能介绍",
                unit.getAppName(), unit.getAppVersion(), unit.getDeveloperName()));
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        infoView.setTextColor(0xff333333);
        infoView.setPadding(0, DensityUtils.dpToPx(5), 0, DensityUtils.dpToPx(5));
        addView(infoView);
        infoView.setTag("setTag");
        infoView.setId(102060003);
    }

}
