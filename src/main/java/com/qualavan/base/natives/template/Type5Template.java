/*
 * Binds an ad by passing it to the base template's shared applyLayout routine with layout number
 * 5. The bundle is ignored.
 */
package com.qualavan.base.natives.template;

import android.content.Context;
import android.os.Bundle;

import com.qualavan.base.models.AdgainAdUnit;

public class Type5Template extends BaseTemplate {
    public Type5Template(Context context) {
        super(context);
    }


    @Override
    public void bind(final Bundle data, final AdgainAdUnit adItem) {
        //布局5
        applyLayout(adItem, 5);
    }
}
