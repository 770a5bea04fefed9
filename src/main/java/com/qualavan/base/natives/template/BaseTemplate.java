package com.qualavan.base.natives.template;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualavan.DensityUtils;
import com.qualavan.ImageLoader;
import com.qualavan.base.models.AdgainAdUnit;

/**
 * A native ad template: a text view (id 10200001) with the ad's title and description, and a media
 * view (id 10200002) with its image, which each template lays out in its own way.
 */
public abstract class BaseTemplate extends RelativeLayout {
    public static final int TEXT_ID = 10200001;
    public static final int MEDIA_ID = 10200002;
    public final TextView textView;
    public final RelativeLayout.LayoutParams textParams =
            new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    public String textContent;
    public ImageView mediaView;

    public BaseTemplate(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setId(TEXT_ID);
    }

    public abstract void bind(Bundle data, AdgainAdUnit adItem);

    /** Adds the ad's image with the given layout, and takes its text; ratio is "w:h" or "". */
    public void addMediaView(AdgainAdUnit adItem, RelativeLayout.LayoutParams params, String ratio) {
        textContent = TextUtils.isEmpty(adItem.getDesc()) ? adItem.getTitle() : adItem.getTitle() + "\n" + adItem.getDesc();
        textView.setText(textContent);
        mediaView = new ImageView(getContext());
        mediaView.setId(MEDIA_ID);
        mediaView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (!TextUtils.isEmpty(ratio) && params.width > 0) {
            String[] wh = ratio.split(":");
            params.height = params.width * Integer.parseInt(wh[1]) / Integer.parseInt(wh[0]);
        }
        addView(mediaView, params);
        if (!TextUtils.isEmpty(adItem.getImage_url())) {
            ImageLoader.with(getContext()).load(adItem.getImage_url()).into(mediaView);
        }
    }

    /** Readies the text view to sit beside the media. */
    public void prepareViews() {
        textView.setMaxLines(3);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /** Puts the text beside the media (rule 4: right of it, 3: left of it) at the given size in sp. */
    public void arrangeViews(int side, int textSizeSp) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(side == 4 ? RelativeLayout.RIGHT_OF : RelativeLayout.LEFT_OF, MEDIA_ID);
        params.setMargins(DensityUtils.dpToPx(5), 0, DensityUtils.dpToPx(5), 0);
        textView.setTextSize(textSizeSp);
        addView(textView, params);
    }

    /** On narrow cards only the title stays. */
    public void applyNarrowLayout() {
        textView.setMaxLines(1);
    }

    /** Full-width media with the text below, for the big-image layouts (5 and 6). */
    public void applyLayout(AdgainAdUnit adItem, int layout) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(layout == 5 ? 180 : 120));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addMediaView(adItem, params, "");
        textParams.addRule(RelativeLayout.BELOW, MEDIA_ID);
        addView(textView, textParams);
    }
}
