package com.lorradex.callback;

import android.view.View;

public interface AdClickListener {
    void onAdClick(View view, Object extra);
}
