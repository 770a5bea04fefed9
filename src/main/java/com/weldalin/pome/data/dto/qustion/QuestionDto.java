/*
 * Holds a question's text, images, purchase state, asker details, times and edit flag.
 */
package com.weldalin.pome.data.dto.qustion;

import com.weldalin.pome.util.ValueUtil;

import org.joda.time.DateTime;

public class QuestionDto {
    // 问题内容
    public String content;
    public String image;
    public String imageThumb;
    /**
     * A plain int, so it reads 0 until a value is set.
     */
    public int answerVisibilityPolicy;
    //判断当前问题是否被购买
    public boolean purchased;
    //购买信息
    public PurchasedInfoDto purchasedInfo;

    public String nickname;
    public String avatar;
    public String userId;
    public Integer vip;

    public DateTime time;//创建时间
    public Integer modifyCount;//修改次数
    public DateTime modifyDate;//最后修改时间
    public Boolean modify;//是否可以修改  true可修改

    //是否为超级问题
    public boolean isSuperQuestion;

    /**
     * Looks only at imageThumb; the full image field is not consulted.
     */
    public boolean hasImage() {
        return ValueUtil.isNotEmpty(imageThumb);
    }
}
