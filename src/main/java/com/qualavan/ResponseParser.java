package com.qualavan;

/**
 * 根据请求得到网络响应
 */
public interface ResponseParser {
    /**
     * @param ad 请求对象
     * @return NetworkResponse 网络响应
     * @throws AdError2 失败时抛出
     */
    NetworkResponse parse(AdRequest2 ad) throws AdError2;
}
