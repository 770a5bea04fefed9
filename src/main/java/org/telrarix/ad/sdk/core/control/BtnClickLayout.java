/*
 * Inflates control_btn_click into this RelativeLayout and keeps its icon and caption views, so
 * callers set the image resource and text through the two setters.
 */
package org.telrarix.ad.sdk.core.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdk.R;

/**
 * 行为按钮类
 * */
public class BtnClickLayout extends RelativeLayout {

    public ImageView icon;
    public TextView descText;

    public interface OnBtnClickListener{

    }

    public BtnClickLayout(Context context, AttributeSet attrs){
        super(context, attrs);

        // Attaching to this layout during inflation is what lets findViewById below locate the
        // icon and text views among its children.
        LayoutInflater.from(context).inflate(R.layout.control_btn_click, this, true);

        //图标
        icon = (ImageView) findViewById(R.id.tv_mg_down_img);

        //文本
        descText = (TextView) findViewById(R.id.tv_mg_down_desc);

    }



    public void setImageResource(int resId) {
        icon.setImageResource(resId);
    }

    public void setText(String text) {
        descText.setText(text);
    }

    public void setOnClickListener(OnBtnClickListener listener) {



    }


}
