/*
 * Plaza notice shown as a feed item, with an id, a target route, an image and a location.
 */
package com.weldalin.pome.data.dto;

import app.feed.FeedItem;

public class PlazaNoticeDto implements FeedItem {
    public String id;
    public String route;          // 点击后跳转的路由
    public String imageUrl;       // 图片地址
    public String noticeLocation; // 展示位置
}
