/*
 * Holds one answer's text, images, times and edit flags, and tells an editor whether its text or
 * image differs from the stored answer.
 */
package com.weldalin.pome.data.dto.qustion;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Objects;

import org.joda.time.DateTime;

public class AnswerDto {
    //回答内容
    public String content;
    //问答图片
    public String image;
    //问答小图
    public String imageThumb;
    //修改时间
    public DateTime modifyDate;
    //创建时间
    public DateTime time;
    //修改次数
    public Integer modifyCount;
    //是否可修改
    public Boolean modify;
    //是否仅自己可见
    public Boolean privacy;
    //判断内容是否发生变化
    public boolean contentChanged(String s, Uri uri) {
        // Null content counts as empty, so null content with s "" is unchanged, while a null s is
        // a change.
        return !Objects.equals(content == null ? "" : content, s) || !Objects.equals(editImageUri(), uri);
    }
    /*
     * 获取编辑器图片应该使用的Uri
     * 优先使用image，为空时使用imageThumb
     * 如果都为空，返回null
     */
    public Uri editImageUri() {
        // A null or empty image falls back to imageThumb.
        String uri = TextUtils.isEmpty(image) ? imageThumb : image;
        return TextUtils.isEmpty(uri) ? null : Uri.parse(uri);
    }
}
