/*
 * Immutable display settings for one ad request, built with the nested Builder: construct it with
 * a key, chain the optional setters, then call build() to copy the values into final fields. Two
 * defaults are filled in. A non-positive width becomes the screen width in dp when build() runs. A
 * non-positive height is turned into half the width by the getter each time it is read. Image
 * sizes are in px, while express sizes are in dp.
 */
package com.fl.saas.api;

import com.fl.saas.config.utils.DeviceUtil;

public class AdParams {
    public final String key;
    public final float expressWidth;
    public final float expressHeight;
    public final boolean expressFullWidth;
    public final boolean expressAutoHeight;
    public final boolean useSurfaceView;
    public final int imageAcceptedWidth;
    public final int imageAcceptedHeight;

    private AdParams(Builder builder) {
        this.key = builder.key;
        // The default is computed once, from the screen width at the moment build() runs. For
        // example, a width of 0 or -1 is replaced by
        // DeviceUtil.px2dip(DeviceUtil.getMobileWidth()).
        this.expressWidth = builder.expressWidth <= 0 ? DeviceUtil.px2dip(DeviceUtil.getMobileWidth()) : builder.expressWidth;
        // The height is stored as given, even if it is 0 or negative; the fallback is applied only
        // in getExpressHeight.
        this.expressHeight = builder.expressHeight;
        this.imageAcceptedWidth = builder.imageAcceptedWidth;
        this.imageAcceptedHeight = builder.imageAcceptedHeight;
        this.expressAutoHeight = builder.expressAutoHeight;
        this.expressFullWidth = builder.expressFullWidth;
        this.useSurfaceView = builder.useSurfaceView;
    }

    public String getKey() {
        return key;
    }

    public float getExpressHeight() {
        // The fallback uses the already-defaulted width. For example, width 360 and height 0 gives
        // 180, and if neither was set, the result is half the screen width in dp.
        return expressHeight <= 0 ? expressWidth / 2 : expressHeight;
    }

    public float getExpressWidth() {
        return expressWidth;
    }

    public int getImageAcceptedHeight() {
        return imageAcceptedHeight;
    }

    public int getImageAcceptedWidth() {
        return imageAcceptedWidth;
    }

    public boolean isExpressAutoHeight() {
        return expressAutoHeight;
    }

    public boolean isExpressFullWidth() {
        return expressFullWidth;
    }

    public boolean isUseSurfaceView() {
        return useSurfaceView;
    }

    /**
     * Fields are public and mutable, and each setter returns this so calls can be chained. Unset
     * numbers stay 0 and unset flags stay false, which triggers the defaults in AdParams.
     */
    public static class Builder {
        public final String key;
        public float expressWidth, expressHeight;
        public int imageAcceptedWidth, imageAcceptedHeight;
        public boolean expressAutoHeight;
        public boolean expressFullWidth;
        public boolean useSurfaceView;

        public Builder(String key) {
            this.key = key;
        }

        /**
         * 设置广拓展视图宽，不大于0时使用屏幕宽度
         * @param expressWidth 传入宽的dp值
         */
        public Builder setExpressWidth(float expressWidth) {
            this.expressWidth = expressWidth;
            return this;
        }

        /**
         * 设置广拓展视图高，不大于0时取宽的一半
         * @param expressHeight 传入高的dp值
         */
        public Builder setExpressHeight(float expressHeight) {
            this.expressHeight = expressHeight;
            return this;
        }

        /**
         * 接受的图片大小
         * @param imageAcceptedWidth 接受图片的宽度 (单位px)
         */
        public Builder setImageAcceptedWidth(int imageAcceptedWidth) {
            this.imageAcceptedWidth = imageAcceptedWidth;
            return this;
        }

        /**
         * 接受的图片大小
         * @param imageAcceptedHeight 接受图片的高度 (单位px)
         */
        public Builder setImageAcceptedHeight(int imageAcceptedHeight) {
            this.imageAcceptedHeight = imageAcceptedHeight;
            return this;
        }

        /**
         * 自适应高度，默认为 false
         */
        public Builder setExpressAutoHeight() {
            // The no-argument form only switches the flag on; use the boolean overload to switch
            // it back off.
            this.expressAutoHeight = true;
            return this;
        }

        public Builder setExpressAutoHeight(boolean expressAutoHeight) {
            this.expressAutoHeight = expressAutoHeight;
            return this;
        }

        /**
         * 自适应宽度
         */
        public Builder setExpressFullWidth() {
            this.expressFullWidth = true;
            return this;
        }

        public Builder setExpressFullWidth(boolean expressFullWidth) {
            this.expressFullWidth = expressFullWidth;
            return this;
        }

        /**
         * 是否使用SurfaceView
         */
        public Builder setUseSurfaceView(boolean useSurfaceView) {
            this.useSurfaceView = useSurfaceView;
            return this;
        }

        public AdParams build() {
            // Each call makes a new snapshot of the builder's current values, so the builder can
            // be changed and built again without touching earlier results.
            return new AdParams(this);
        }

    }
}
