/*
 * Settings-style row that inflates layout_single_line into itself with 20 dp side padding. It
 * holds an icon, title, detail text, arrow and checkbox switch, configured from XML attributes or
 * the setters. Without attributes the child views keep their layout defaults.
 */
package com.weldalin.pome.chat.baselib.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldalin.pome.chat.R;

import density.DensityUtils;

import app.util.DimenUtils;

public class SingleLineView extends RelativeLayout {

    public ImageView icon;
    public TextView title;
    public TextView detailText;
    public CheckBox switchView;

    public SingleLineView(Context context) {
        this(context, null);
    }

    public SingleLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_single_line, this);
        setPadding(DensityUtils.dpToPx(20), 0, DensityUtils.dpToPx(20), 0);
        icon = findViewById(R.id.line_icon);
        title = findViewById(R.id.line_title);
        detailText = findViewById(R.id.line_text);
        switchView = findViewById(R.id.line_switch);
        View arrow = findViewById(R.id.line_arrow);
        // Detail text size defaults to 15 sp. getDimension returns pixels, so it is applied with
        // COMPLEX_UNIT_PX.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SingleLineView);
            int iconRes = ta.getResourceId(R.styleable.SingleLineView_icon, -1);
            if (iconRes != -1) {
                icon.setImageResource(iconRes);
                icon.setVisibility(VISIBLE);
            } else {
                icon.setVisibility(GONE);
            }
            title.setText(ta.getString(R.styleable.SingleLineView_title));
            detailText.setText(ta.getString(R.styleable.SingleLineView_detailText));
            detailText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(R.styleable.SingleLineView_detailTextSize, DimenUtils.spToPx(context, 15.0F)));
            boolean hasArrow = ta.getBoolean(R.styleable.SingleLineView_hasArrow, true);
            // Without the arrow, the detail text needs no right padding to clear it.
            if (!hasArrow) {
                detailText.setPadding(0, 0, 0, 0);
                arrow.setVisibility(GONE);
            }
            boolean hasSwitch = ta.getBoolean(R.styleable.SingleLineView_hasSwitch, false);
            // The 52 dp right padding leaves room for the switch. It is applied after the arrow
            // check, so it wins when both flags are set.
            if (hasSwitch) {
                detailText.setPadding(0, 0, DensityUtils.dpToPx(52), 0);
                switchView.setVisibility(VISIBLE);
            }
            ta.recycle();
        }
        // Set after the attributes, so it replaces any background given in XML.
        setBackgroundResource(R.drawable.common_item_bg);
    }

    /**
     * Exposes the checkbox so callers can read it or attach listeners.
     */
    public CheckBox getSwitchLine() {
        return switchView;
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setDetailText(String text) {
        detailText.setText(text);
    }

    public void setDetailHintText(String text) {
        detailText.setHint(text);
    }
}
