package com.rennedex.core.router.log.bean;

import com.rennedex.core.router.log.EventBean;

/**
 * 点击事件：点击方式与力度
 */
public class ClickAdState extends EventBean {
    public ClickAdState setData(int actType, int power) {
        put2Data("act_type", actType);
        put2Data("power", power);
        return this;
    }
}
