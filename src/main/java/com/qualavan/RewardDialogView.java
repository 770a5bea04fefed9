package com.qualavan;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdk.R;
import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.base.view.RoundImageView;

/**
 * Full-screen dialog content for a reward ad; layout and view ids are resolved by name at runtime,
 * so renaming a resource breaks lookup without a compile error.
 */
public class RewardDialogView extends RelativeLayout {

    public Context context;

    public RewardDialogView(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    public void initView(){
        LayoutInflater.from(getContext()).inflate(ResourceIds.getLayoutId(getContext(),"qualavan_dialog_open"), this,true);
        // 0x80000000 is black at alpha 0x80, about 50% opacity, so the screen behind stays dimly
        // visible.
        setBackgroundColor(0x80000000);
    }



    /**
     * Every lookup and bind runs inside one try; the first missing view skips all later steps,
     * including attaching the continue listener.
     */
    public void bindUnit(final AdgainAdUnit adUnit, OnClickListener listener){
        try {
            TextView title = findViewById(ResourceIds.getViewId(getContext(), "dialog_title"));
            // rewardOpenAppTime fills a %d, so it must be an integer type; e.g. 5 gives "5秒更快拿奖励".
            title.setText(String.format("%d秒更快拿奖励",adUnit.rewardOpenAppTime));
            TextView hint = findViewById(ResourceIds.getViewId(getContext(), "dialog_hint"));
            hint.setText(String.format("直接点击并浏览广告详情%d秒即可获得奖励",adUnit.rewardOpenAppTime));
            TextView appTitle = findViewById(ResourceIds.getViewId(getContext(), "app_name"));
            appTitle.setText(adUnit.getTitle());
            TextView desc = findViewById(ResourceIds.getViewId(getContext(), "app_des"));
            desc.setText(adUnit.getDesc());
            final RoundImageView iconView = findViewById(ResourceIds.getViewId(getContext(), "app_icon"));
            // The icon loads asynchronously; the callback may run after the dialog is gone, so
            // iconView is checked for null.
            ImageLoader.with(context).loadBitmap(adUnit.getIconUrl(), new ImageLoader.ImageLoadCallback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    if (iconView != null){
                        if (bitmap != null){
                            iconView.setImageBitmap(bitmap);
                        }else {
                            // A null bitmap on success falls back to the bundled drawable;
                            // onFailed leaves the icon as inflated.
                            iconView.setImageResource(R.drawable.qualavan_joy_pocket_2);
                        }
                    }
                }

                @Override
                public void onFailed(Exception e) {

                }
            });

            View layout = findViewById(ResourceIds.getViewId(getContext(), "dialog_continue_btn"));
            layout.setOnClickListener(listener);
        }catch (Exception e){

        }

    }
}
