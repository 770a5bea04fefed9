package com.rennedex.core.router.log.bean;

import com.rennedex.core.router.log.EventBean;

/**
 * 展示事件：成功时的交互与图片类型，失败时的类型、错误码与信息
 */
public class ShowAdState extends EventBean {
    public ShowAdState setSuccess(int actType, int imageType) {
        put2Data("act_type", actType);
        put2Data("image_type", imageType);
        return this;
    }

    public ShowAdState setFail(int type, int code, String msg) {
        put2Data("type", type);
        put2Data("code", code);
        put2Data("msg", msg);
        return this;
    }
}
