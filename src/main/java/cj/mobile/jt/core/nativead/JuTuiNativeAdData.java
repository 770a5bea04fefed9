/*
 * Contract for one loaded native ad. It offers material accessors such as title, description,
 * image and logo URLs, app information and the raw AdData. It also covers view binding with click
 * views and a close view, pause, resume and destroy hooks, and registration of event and video
 * listeners. Several accessors override IJuTuiMaterialData, alongside native-only members such as
 * the media and shake views.
 */
package cj.mobile.jt.core.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cj.mobile.jt.core.interfaces.IJuTuiMaterialData;
import cj.mobile.jt.core.modle.AdData;
import cj.mobile.jt.core.modle.AppInformation;

import java.util.List;

public interface JuTuiNativeAdData extends IJuTuiMaterialData {
    void bindAdToView(Context ctx, ViewGroup container, List<View> clickViews, View closeView);

    void destroy();

    @Override
    int getAdMaterialType();

    View getAdMediaView();

    AppInformation getAppInformation();

    @Override
    String getAppName();

    @Override
    String getBrandName();

    @Override
    String getCreativeId();

    @Override
    String getDescription();

    String getDownloadUrl();

    String getImgUrl();

    List<String> getImgUrls();

    @Override
    String getLogoUrl();

    AdData getRawAdData();

    View getShakeView(Context ctx);

    @Override
    String getSource();

    @Override
    String getTitle();

    boolean isValid();

    void onPause();

    void onResume();

    void setNativeAdEventListener(NativeAdEventListener listener);

    void setVideoListener(NativeVideoListener listener);
}
