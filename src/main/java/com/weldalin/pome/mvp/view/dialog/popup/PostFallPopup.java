/*
 * A feedback popup attached to a post. It offers rows to hide the post (only when a disinterest
 * action is set), block it by tags, blacklist the author or open the author's homepage, and report
 * the post. The constructor captures the current night mode. initPopupContent sizes the optional
 * row, doAttach chooses and positions an arrow and fills each row from the post, and applyTheme
 * recolors everything through a context forced into the wanted night mode. A ThemeManager listener
 * registered in onCreate updates darkMode and schedules a recolor, and onDestroy unregisters it.
 * Clicks hand off to other dialogs or helpers and then close the popup.
 */
package com.weldalin.pome.mvp.view.dialog.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentManager;

import app.feed.PostItem;
import app.init.AppInitializer;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.weldalin.pome.R;
import com.weldalin.pome.kit.theme.ThemeManager;
import com.weldalin.pome.mvp.model.BlockManager;
import com.weldalin.pome.mvp.model.ReportHelper;
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog;
import com.weldalin.pome.mvp.view.zone.homepage.HomepageActivity;
import com.weldalin.pome.util.GenderFormatter;
import com.weldalin.pome.util.Dimens;

import drawable.DrawableFactory;

import java.util.List;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.ScrollScaleAnimator;

/**
 * 反馈弹窗
 */
@SuppressLint("ViewConstructor")
public class PostFallPopup extends AttachPopupView implements View.OnClickListener {
    public ThemeManager.ThemeListener themeListener;
    public final FragmentManager fragmentManager;
    public Activity activity;
    public PostItem post;
    public PostChosenListener listener;
    public Runnable disinterestAction;
    /**
     * Night mode currently being drawn. Set from ThemeManager at construction and updated by
     * onThemeToggled.
     */
    public boolean darkMode;

    public PostFallPopup(Activity activity, FragmentManager fm, PostItem post, PostChosenListener listener) {
        super(activity);
        this.activity = activity;
        fragmentManager = fm;
        this.post = post;
        this.listener = listener;
        this.darkMode = ThemeManager.instance.isNightMode();
    }

    @Override public void initPopupContent() {
        super.initPopupContent();
        ViewGroup rootView = findViewById(R.id.root_view);
        ViewGroup disinterestButton = findViewById(R.id.disinterest_button);
        if (disinterestAction != null) {
            disinterestButton.setVisibility(VISIBLE);
            disinterestButton.setOnClickListener(this::onDisinterestClick);
            // With the extra row visible, the root grows to 328dp and the divider to 290dp.
            // Without it, the heights from the layout stay.
            rootView.getLayoutParams().height = Dimens.dp(328.0F);
            findViewById(R.id.divider).getLayoutParams().height = Dimens.dp(290.0F);
        }
        applyTheme(darkMode);
    }

    @Override public void onCreate() {
        super.onCreate();
        themeListener = isNightMode -> onThemeToggled(isNightMode);
        ThemeManager.instance.addListener(themeListener);
        applyTheme(darkMode);
    }

    @Override public void doAttach() {
        // 取触摸点横坐标后清零，箭头位置由下方自行计算
        float xOffset = popupInfo.touchPoint.x - Dimens.edgeOffset;
        popupInfo.touchPoint.x = 0.0F;

        super.doAttach();

        LinearLayout _content = findViewById(R.id.root_view);
        _content.setOnClickListener(this);
        ViewGroup pointerView;
        // Child 2 is the bottom arrow, used when isShowUp is true, and child 0 is the top arrow; the
        // same choice drives the animation direction.
        if (isShowUp) {
            pointerView = (ViewGroup) _content.getChildAt(2);
        } else {
            pointerView = (ViewGroup) _content.getChildAt(0);
        }
        pointerView.setVisibility(VISIBLE);
        ImageView iconView = (ImageView) pointerView.getChildAt(0);
        int iconColor = ContextCompat.getColor(themedContext(darkMode), R.color.color_bg_widget);
        iconView.setImageDrawable(new ColorDrawable(iconColor));
        iconView.setBackground(DrawableFactory.instance.createSolidFromHex(Dimens.edgeOffset, "#4CFFFFFF"));
        // Clamps the arrow between dp(40) and screenWidth minus dp(70). For example, if dp(40) is
        // 120, dp(70) is 210 and the screen is 1080 wide, an offset of 50 becomes 120, 1000
        // becomes 870, and 500 stays 500.
        pointerView.setTranslationX(Math.min(Math.max(xOffset, Dimens.dp(40.0F)), Dimens.screenWidth - Dimens.dp(70.0F)));

        // 标签屏蔽
        ViewGroup blockTagButton = findViewById(R.id.block_tag_button);
        List<String> tags = post.tagList();
        TextView targetTagsText = (TextView) blockTagButton.getChildAt(2);
        StringBuilder sb = new StringBuilder();
        // With no tags, the row is clickable but has no listener, so taps are absorbed without
        // effect, and it is dimmed to 30% opacity.
        if (tags.isEmpty()) {
            blockTagButton.setClickable(true);
            targetTagsText.setText("对方尚未添加标签");
            blockTagButton.setAlpha(0.3F);
        } else {
            blockTagButton.setOnClickListener(this);
            for (String tag : tags) sb.append("#").append(tag).append("　");
            targetTagsText.setText(sb.toString());
        }

        // 黑名单
        ViewGroup blacklistButton = findViewById(R.id.blacklist_button);
        blacklistButton.setOnClickListener(this);
        ((TextView) blacklistButton.getChildAt(2)).setText(post.getDisplayName());
        TextView blacklistHintText = (TextView) blacklistButton.getChildAt(1);
        Activity binder = AppInitializer.instance.getActivity();
        // The selected state set here is what onClick reads to choose between the blacklist
        // confirmation and opening the homepage.
        if (binder instanceof HomepageActivity) {
            blacklistHintText.setText("拉黑该用户");
            blacklistButton.setSelected(true);
        } else {
            blacklistHintText.setText("查看个人主页");
            blacklistButton.setSelected(false);
        }

        // 帖子举报
        ViewGroup sabotageButton = findViewById(R.id.sabotage_button);
        sabotageButton.setOnClickListener(this);
        TextView sabotageTargetText = (TextView) sabotageButton.getChildAt(2);
        sabotageTargetText.setText(post.getDisplayName());
        // The builder is reused, so it is emptied before the report categories are joined.
        sb.delete(0, sb.length());
        String[] reportTags = new String[]{"色情低俗", "虚假诈骗", "垃圾广告", "恶意言论", "政治宗教", "其它"};
        // Joins the six categories with "、" after every item except the last, giving five
        // separators.
        for (int i = 0; i < reportTags.length; i++) {
            sb.append(reportTags[i]);
            if (i != reportTags.length - 1) sb.append("、");
        }
        sabotageTargetText.setText(sb.toString());

        // Colors are applied again once the rows have been filled and the arrow shown.
        applyTheme(darkMode);
    }

    /**
     * 设置图标颜色
     */
    public final void tintItem(ViewGroup itemView, int color) {
        ImageView iconImageView = (ImageView) itemView.getChildAt(0);
        iconImageView.setImageDrawable(new ColorDrawable(color));
        iconImageView.setBackground(DrawableFactory.instance.createSolidFromHex(Dimens.edgeOffset, "#4CFFFFFF"));
        ImageView actionImageView = (ImageView) itemView.getChildAt(1);
        ImageViewCompat.setImageTintList(actionImageView, ColorStateList.valueOf(color));
    }

    /**
     * 设置item颜色
     */
    public final void applyColors(ViewGroup itemView, int textColor, int titleColor, int diverColor) {
        // Row layout assumed: child 0 is an icon tinted with textColor, child 1 the hint text,
        // child 2 the title. A fourth child, if present, is a divider.
        ImageView actionImageView = (ImageView) itemView.getChildAt(0);
        ImageViewCompat.setImageTintList(actionImageView, ColorStateList.valueOf(textColor));
        TextView hintText = (TextView)itemView.getChildAt(1);
        hintText.setTextColor(textColor);
        TextView titleText = (TextView)itemView.getChildAt(2);
        titleText.setTextColor(titleColor);
        int childCount = itemView.getChildCount();
        if (childCount > 3) {
            View diver = itemView.getChildAt(3);
            diver.setBackgroundColor(diverColor);
        }
    }

    /**
     * 主题配置
     */
    public final void applyTheme(boolean isDarkMode) {
        // Each call builds a new configuration context, so the colors resolve for the requested
        // mode rather than the system's current one.
        Context context = themedContext(isDarkMode);
        int bgColor = ContextCompat.getColor(context, R.color.color_bg_widget);
        int hintColor = ContextCompat.getColor(context, R.color.color_text_hint);
        int descColor = ContextCompat.getColor(context, R.color.color_text_desc);
        int dividerColor = ContextCompat.getColor(context, R.color.divider_1px);


        findViewById(R.id.divider).setBackgroundColor(bgColor);
        applyColors((ViewGroup) findViewById(R.id.disinterest_button), hintColor, descColor, dividerColor);
        applyColors((ViewGroup) findViewById(R.id.block_tag_button), hintColor, descColor, dividerColor);
        applyColors((ViewGroup) findViewById(R.id.blacklist_button), hintColor, descColor, dividerColor);
        applyColors((ViewGroup) findViewById(R.id.sabotage_button), hintColor, descColor, dividerColor);

        LinearLayout _content = findViewById(R.id.root_view);
        // Children 0 and 2 of the root are the top and bottom arrow containers. Both are tinted
        // whichever one is visible.
        tintItem((ViewGroup) _content.getChildAt(0), bgColor);
        tintItem((ViewGroup) _content.getChildAt(2), bgColor);
    }

    @Override public int getImplLayoutId() {
        return R.layout.layout_post_fall_popup;
    }

    @Override public PopupAnimator getPopupAnimator() {
        // The animation direction follows the same isShowUp choice that selected the bottom or top
        // arrow in doAttach.
        if (isShowUp) {
            return new ScrollScaleAnimator(getPopupContentView(), PopupAnimation.ScrollAlphaFromBottom);
        } else {
            return new ScrollScaleAnimator(getPopupContentView(), PopupAnimation.ScrollAlphaFromTop);
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.block_tag_button:
                // The tag-block popup reports back through notifyPostChosen. This popup closes 500
                // ms later instead of at once, and the return skips the dismiss() below.
                new PostFallBlockTagPopup(activity, post, () -> notifyPostChosen()).show();
                postDelayed(this::dismiss, 500L);
                return;
            case R.id.blacklist_button:
                // Selected means doAttach found the current activity to be HomepageActivity, so
                // the row asks for confirmation before blacklisting.
                if (v.isSelected()) {
                    ConfirmDialog.newInstanceWithButtons("拉黑", activity.getString(R.string.hint_blacklist), "取消", "拉黑", true)
                            .setListener(this::onBlacklistConfirmed).showDialog(fragmentManager);
                } else {
                    GenderFormatter.INSTANCE.openHomepage(activity, post.getUserId());
                }
                break;
            case R.id.sabotage_button:
                ReportHelper.reportPost(activity, post.getId());
                break;
        }
        dismiss();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Guarded because onDestroy can run without onCreate having registered a listener.
        if (themeListener != null) {
            ThemeManager.instance.removeListener(themeListener);
            themeListener = null;
        }
    }

    public final void onDisinterestClick(View v) {
        // The popup is dismissed before the action runs.
        dismiss();
        disinterestAction.run();
    }

    public final void notifyPostChosen() {
        listener.onPostChosen(post);
    }

    public final void onBlacklistConfirmed(String text, boolean chosen) {
        // The user is blacklisted only when the confirm dialog reports chosen as true. Any other
        // outcome does nothing.
        if (chosen) BlockManager.setBlacklisted(activity, post.getUserId(), true);
    }

    public final void refreshTheme(boolean isNightMode) {
        applyTheme(isNightMode);
    }

    public final void onThemeToggled(boolean isNightMode) {
        // darkMode is updated at once so a later doAttach or applyTheme uses it. The recolor
        // itself is posted to the view's message queue.
        darkMode = isNightMode;
        post(() -> refreshTheme(isNightMode));
    }

    public final Context themedContext(boolean isNightMode) {
        Configuration cfg = new Configuration(getResources().getConfiguration());
        int mask = Configuration.UI_MODE_NIGHT_MASK;
        int desired = isNightMode ? Configuration.UI_MODE_NIGHT_YES
                : Configuration.UI_MODE_NIGHT_NO;
        // Clears only the night bits and then sets the wanted ones. For example, uiMode 0x21
        // (normal type, night yes) asked for day becomes (0x21 & ~0x30) | 0x10 = 0x11.
        cfg.uiMode = (cfg.uiMode & ~mask) | desired;
        return getContext().createConfigurationContext(cfg);
    }

    /**
     * Must be called before the popup is built, because only initPopupContent() reads it to show the row.
     */
    public void setDisinterestAction(Runnable disinterestAction) {
        this.disinterestAction = disinterestAction;
    }

    public interface PostChosenListener {
        void onPostChosen(PostItem chosenPost);
    }
}
