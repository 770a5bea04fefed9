package org.telrarix.ad.sdk.vo.mgo;

import lombok.Data;

/**
 * Describes one material; the integer codes follow the meanings listed on each field, and fields
 * tied to a single ad kind stay null elsewhere.
 */
@Data
public class MaterialFeatureDTO {
    //素材主体对象是否可点击,0: 不可点击 1：可点击
    private Integer clickable;
    //特征类型,1：文字 2：图片 3：视频
    private Integer featureType;
    //视频素材地址
    private String materialUrl;
    //封面地址
    private String coverUrl;
    //封面地址的资源类型,1：视频首帧 2：图片
    private Integer coverType;
    //视频时长
    private Integer videoDuration;
    //素材对象的宽高
    private MaterialSizeDTO materialSize;
    //Splash广告具有此属性，开屏跳过按钮类型，1：不可立即跳过 2: 可点击跳过 3:可滑动跳过
    private Integer countdownType;
    //激励视频页具有此属性，视频DP跳转类型，0：点击，1：滑动，2：扭转，3：呼吸频闪
    private Integer videoDPType;
    //激励视频页具有此属性，视频倒计时，以秒计
    private Integer videoSecond;
    //激励视频页具有此属性，视频样式，0：EDGEX
    private Integer videoStyle;

    /**
     * Used by the Lombok equals; subclasses override it to keep equality symmetric.
     */
    public boolean canEqual(Object o) {
        return o instanceof MaterialFeatureDTO;
    }
}
