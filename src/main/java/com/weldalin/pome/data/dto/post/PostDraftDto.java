/*
 * A saved post draft; several fields carry SerializedName, so their JSON keys differ from the Java
 * names (dynamicContent, dynamicImage, thumbnailImage, dynamicType, scope).
 */
package com.weldalin.pome.data.dto.post;

import com.google.gson.annotations.SerializedName;

public class PostDraftDto {
    /** 草稿ID */
    public String id;
    public String title;
    /** 动态内容 */
    @SerializedName("dynamicContent")
    public String content;

    /**
     * Unannotated, so its JSON key follows the Java name or Gson's naming policy.
     */
    public String tags;

    /** 图片列表，,分割 */
    @SerializedName("dynamicImage")
    public String images;

    /** 缩略图列表，,分割 */
    @SerializedName("thumbnailImage")
    public String imageThumbs;

    /** 文本 | 图片 | 混合 */
    @SerializedName("dynamicType")
    public String type;

    public Integer enableWatermark;

    public Integer editCount; // 编辑次数

    /**
     * The JSON key scope maps onto visibility.
     */
    @SerializedName("scope")
    public Integer visibility;

    public Integer dynamicTop;
}
