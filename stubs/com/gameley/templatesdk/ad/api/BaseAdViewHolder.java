// Stand-in for the gameley template SDK's BaseAdViewHolder (vendor SDK, not on the registry): the views of one rendered ad
// template. This stand-in's template is one plain card: a solid block with the title, the description, the media area
// (a video element, empty while no video is set up) and a call-to-action button, and a close control; a tap on the card or the button is a "click" action, on the control "close".
package com.gameley.templatesdk.ad.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gameley.templatesdk.ad.api.content.TextContent;
import com.gameley.templatesdk.re.element.InteractionView;
import com.gameley.templatesdk.re.element.SixElementsView;
import com.gameley.templatesdk.re.element.VideoView;

public class BaseAdViewHolder {
    public interface ActionListener {
        void onAction(String action, String value, Bundle extras);
    }

    /** The call-to-action button. */
    static final class Button extends TextView implements TextContent {
        Button(Context context) {
            super(context);
        }

        @Override
        public void update(String text) {
            setText(text);
        }
    }

    private final FrameLayout root;
    private final TextView title;
    private final TextView desc;
    private final Button callToAction;
    private final VideoView video;
    private final TextView close;

    BaseAdViewHolder(Context context, int width, int height) {
        root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        card.setBackgroundColor(0xFF2E6DB4);
        card.setPadding(24, 24, 24, 24);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        desc = new TextView(context);
        desc.setTextColor(Color.WHITE);
        callToAction = new Button(context);
        callToAction.setTextColor(Color.BLACK);
        callToAction.setBackgroundColor(0xFFFFC107);
        callToAction.setPadding(24, 8, 24, 8);
        card.addView(title);
        card.addView(desc);
        video = new VideoView(context);
        card.addView(video, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        card.addView(callToAction);
        root.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x99000000);
        close.setPadding(24, 8, 24, 8);
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public View getRootView() {
        return root;
    }

    public TextView getTitleTextView() {
        return title;
    }

    public TextView getDescTextView() {
        return desc;
    }

    public View getCallToActionView() {
        return callToAction;
    }

    /** The template's close control. */
    public View getCloseView() {
        return close;
    }

    public ImageView getMainImageView() {
        return null;
    }

    public ImageView getAppIconImageView() {
        return null;
    }

    public InteractionView getInteractionView() {
        return null;
    }

    public VideoView getVideoView() {
        return video;
    }

    public SixElementsView getSixElementView() {
        return null;
    }

    public View getSoundControlView() {
        return null;
    }

    /** A named element of the template; this template names none. */
    public View getViewById(String id) {
        return null;
    }

    public void setMuteIfCan(boolean mute) {
    }

    /** With cardClickable a tap anywhere on the card is a click, else only on its button. */
    public void setActionListener(boolean cardClickable, Object owner, int mode, ActionListener listener) {
        if (cardClickable) {
            root.setOnClickListener(v -> listener.onAction("click", null, null));
        }
        callToAction.setOnClickListener(v -> listener.onAction("click", null, null));
        close.setOnClickListener(v -> listener.onAction("close", null, null));
    }

    public void destroy() {
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }
}
