/*
 * Groups a list of posts under one recommendation label.
 */
package com.weldalin.pome.data.dto;

import com.weldalin.pome.data.dto.post.PostDto;

import java.util.List;

/**
 * 被封装的推荐动态
 */
public class PostRecommendDto {
    public String label;      // 推荐名称
    public List<PostDto> data;
}
