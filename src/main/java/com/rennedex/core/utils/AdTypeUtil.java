package com.rennedex.core.utils;

/**
 * 交互类型(act_type)：按位组合
 */
public class AdTypeUtil {
    public static int mergeActType(int actType, int extra) {
        return actType | extra;
    }
}
