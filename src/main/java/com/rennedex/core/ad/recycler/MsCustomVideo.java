package com.rennedex.core.ad.recycler;

/**
 * 自定义播放器的视频广告（自有广告没有）
 */
public interface MsCustomVideo {
}
