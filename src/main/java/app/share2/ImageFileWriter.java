/*
 * Builds a shareable picture of one feed post. It inflates a share layout off-screen, fills in
 * avatar, name, subtitle, first image, title, content, tags and a QR code, and draws the view into
 * a Bitmap 1080 pixels wide. renderToFile chains that render with a save to a .jpg file in the app
 * cache directory. The constructor's layoutType picks the layout: 1 selects the alternate one, and
 * any other value selects the default.
 */
package app.share2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.ImagePost;
import app.feed.PostItem;
import app.feed.SingleImagePost;
import app.file.AppFileManager;
import image.ImageLoader2;
import drawable.DrawableFactory;

import com.weldalin.pome.R;
import com.weldalin.pome.mvp.model.AppConfig;
import com.weldalin.pome.util.BitmapSaver;
import com.weldalin.pome.util.QrCodeUtil;
import com.weldalin.pome.util.Dimens;
import com.weldalin.pome.util.TagSpanUtils;
import com.weldalin.pome.util.DateFormatUtil;
import com.weldalin.pome.util.StringUtils;
import com.weldalin.pome.widget.RoundImageView;
import com.weldalin.pome.widget.ShadowLayout;

import java.io.File;
import java.util.List;

import org.joda.time.DateTime;

public class ImageFileWriter {
    public Context context;
    public PostItem item;
    public int layoutType;
    public ImageFileWriter(Context context, PostItem item, int layoutType) {
        this.context = context;
        this.item = item;
        this.layoutType = layoutType;
    }

    /**
     * Measures the whole root at exactly 1080 pixels wide with unbounded height to learn the
     * image's width. It then sets the image's height from the drawable's aspect ratio, capped at
     * 600dp in pixels and never below 1.
     */
    public final void loadImageInto(ViewGroup root, ImageView target, String url) {
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        target.setLayoutParams(layoutParams);

        root.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );

        // Clamped to 1 so that a zero measurement still gives a positive height.
        int targetWidth = Math.max(1, target.getMeasuredWidth());
        Drawable drawable = ImageLoader2.loadDrawable(context, url);
        // A null or zero-sized drawable leaves the layout's own height untouched, which also
        // avoids dividing by zero.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float aspectRatio = drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth();
            // E.g. a width of 1000 and an 800x1200 drawable give ratio 1.5 and 1500 pixels, unless
            // 600dp converts to fewer.
            layoutParams.height = Math.max(1, Math.round(Math.min(targetWidth * aspectRatio, Dimens.dp2px(600f))));
        }

        target.setLayoutParams(layoutParams);
        target.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (target instanceof RoundImageView) {
            ((RoundImageView)target).setRoundMode(0);
        }
        target.setImageDrawable(drawable);
    }

    public Bitmap renderBitmap() {
        ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(layoutType == 1 ? R.layout.layout_share_image_wx : R.layout.layout_share_image, null);
        ImageView avatar = group.findViewById(R.id.avatar);
        avatar.setImageDrawable(ImageLoader2.loadDrawableSized(context, item.getAvatar(), avatar.getLayoutParams().width, avatar.getLayoutParams().height));
        ((TextView)group.findViewById(R.id.nickname)).setText(item.getNickname());
        ((TextView)group.findViewById(R.id.time)).setText(item.getSubtitle(1));

        ImageView image = group.findViewById(R.id.image);
        // Only single-image and multi-image posts show a picture; a multi-image post uses its
        // first URL, so its list must not be empty.
        if (item instanceof SingleImagePost || item instanceof ImagePost) {
            String url = item instanceof SingleImagePost ? ((SingleImagePost) item).getFirstImage().getImageUrl() : ((ImagePost) item).getImageUrls().get(0).getImageUrl();
            loadImageInto(group, image, url);
        } else {
            image.setVisibility(View.GONE);
        }

        TextView title = group.findViewById(R.id.title);
        if (StringUtils.isNotEmpty(item.getPost().title)) {
            title.setText(item.getPost().title);
        } else {
            title.setVisibility(View.GONE);
        }

        ShadowLayout shadowLayout = group.findViewById(R.id.shadowLayout);
        TextView download = group.findViewById(R.id.download);
        // With content, the shadow layout's listener shows or hides the download label; without
        // content, both are hidden.
        if (StringUtils.isNotEmpty(item.getContent())) {
            ((TextView)group.findViewById(R.id.content)).setText(item.getContent());
            shadowLayout.setShadowListener(visible -> setVisibleOrGone(download, visible));
        } else {
            download.setVisibility(View.GONE);
            shadowLayout.setVisibility(View.GONE);
        }

        // Shadows the field with the inflated view's context, which is used to create the tag
        // views.
        Context context = group.getContext();

        ViewGroup tagLayout = group.findViewById(R.id.tagLayout);
        // The check reads the post's raw tags field, but the views come from tagList(). Each tag
        // becomes a 28dp-high outlined label appended to the first child of tagLayout, with
        // itemSpacing to its right.
        if (StringUtils.isNotEmpty(item.getPost().tags)) {
            LinearLayout layout = (LinearLayout) tagLayout.getChildAt(0);
            List<String> tags = item.tagList();
            for (int i = 0; i < tags.size(); i++) {
                String tag = tags.get(i);
                TextView tagItem = new TextView(context);
                tagItem.setTextSize(12);
                tagItem.setBackground(DrawableFactory.INSTANCE.createStrokedFromHex(Dimens.cornerRadius, "#E4ECF7"));
                tagItem.setTextColor(Color.parseColor("#A7B0BB"));
                tagItem.setText(TagSpanUtils.buildTagText(tagItem, tag, true));
                tagItem.setPadding(Dimens.paddingHorizontal, 0, Dimens.paddingHorizontal, 0);
                tagItem.setGravity(Gravity.CENTER_VERTICAL);

                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Dimens.dp2px(28));
                layoutParams.rightMargin = Dimens.itemSpacing;
                layout.addView(tagItem, layoutParams);
            }
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        ImageView ivQR = group.findViewById(R.id.ivQR);
        // The QR code encodes the download URL from the app's loaded configuration.
        ivQR.setImageBitmap(QrCodeUtil.createQrCode(AppConfig.INSTANCE.getConfig().style.appDownloadUrl));

        // Renders at 1080 pixels wide, matching the width used when sizing the image.
        return BitmapSaver.fromView(group, 1080, 0, false);
    }

    public File renderToFile() {
        Bitmap bitmap = renderBitmap();
        return saveBitmapToFile(bitmap);
    }

    /**
     * Used by the shadow listener; hidden means GONE, so the label gives up its space.
     */
    public static void setVisibleOrGone(TextView tv, boolean visible) {
        tv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static File saveBitmapToFile(Bitmap bitmap) {
        // The name is a fixed prefix plus the current time to the second, so two saves within one
        // second share a name.
        File file = new File(
                AppFileManager.getAppCacheDir(),
                DateFormatUtil.formatDateTime(new DateTime(), "动态分享_yyyy_MM_dd_HH_mm_ss") + ".jpg");
        // 80 is passed as the save quality for the .jpg file.
        BitmapSaver.saveToFile(bitmap, file, 80);
        return file;
    }
}
