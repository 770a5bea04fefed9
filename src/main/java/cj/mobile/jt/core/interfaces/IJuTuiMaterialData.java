package cj.mobile.jt.core.interfaces;

import cj.mobile.jt.core.modle.IJuTuiBiddingAdData;

/** The material of one ad: its texts, images and where it comes from. */
public interface IJuTuiMaterialData extends IJuTuiBiddingAdData {
    int getAdMaterialType();

    String getAppName();

    String getBrandName();

    String getCreativeId();

    String getDescription();

    String getLogoUrl();

    String getSource();

    String getTitle();
}
