/*
 * Pairs a BannerConfig with a reader bound to that same config; init copies XML attributes into
 * it.
 */
package app.banner;

import android.content.Context;
import android.util.AttributeSet;

public class BannerView {
    public BannerConfig config = new BannerConfig();
    public BannerAttrsReader attrsReader = new BannerAttrsReader(config);

    /**
     * 获取轮播图配置
     */
    public BannerConfig getConfig() {
        // A replacement created here is not the instance the reader writes to.
        if (null == config) {
            config = new BannerConfig();
        }
        return config;
    }

    public void init(Context context, AttributeSet attrs) {
        attrsReader.applyAttributes(context, attrs);
    }
}
