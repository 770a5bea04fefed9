package com.obverex.bean;

import com.obverex.compat.SDKKeepAll;

/**
 * 激励任务弹窗的背景、未完成与已完成图标地址
 */
@SDKKeepAll
public class IconUrls {
    public String bgUrl;
    public String noIconUrl;
    public String finishIconUrl;
}
