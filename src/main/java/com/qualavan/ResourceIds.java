/*
 * Looks up resource ids by name and type in the app's own package at run time, so code can reach
 * resources without compile-time R references. Each lookup returns 0 when no resource matches.
 */
package com.qualavan;

import android.content.Context;

public abstract class ResourceIds {

    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String layoutName) {
        return getResourceId(context, layoutName, "layout");
    }



    public static int getDrawableId(Context context, String drawableName) {
        return getResourceId(context, drawableName, "drawable");
    }



    public static int getViewId(Context context, String viewName) {
        return getResourceId(context, viewName, "id");
    }

    public  static int getAttrId(Context context, String attrName){
        return getResourceId(context, attrName, "attr");
    }



}
