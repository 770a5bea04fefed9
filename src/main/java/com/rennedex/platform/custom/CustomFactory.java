package com.rennedex.platform.custom;

import java.util.HashMap;
import java.util.Map;

/**
 * 按类名创建自定义平台的类；初始化类每个只建一个
 */
public class CustomFactory {
    private static final Map<String, CustomInitLoader> initLoaders = new HashMap<>();

    public static synchronized CustomInitLoader getInitLoader(String initCls) {
        CustomInitLoader loader = initLoaders.get(initCls);
        if (loader == null) {
            loader = create(initCls);
            if (loader != null) {
                initLoaders.put(initCls, loader);
            }
        }
        return loader;
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(String cls) {
        try {
            return (T) Class.forName(cls).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
