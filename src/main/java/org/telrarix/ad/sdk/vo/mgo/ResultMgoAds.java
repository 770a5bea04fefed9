/*
 * Wraps an ad response: a status code, a message and an array of ads, all compared field by field.
 */
package org.telrarix.ad.sdk.vo.mgo;

import lombok.Data;

@Data
public class ResultMgoAds {
    //返回错误码，0成功，其他错误
    private Integer code;
    //返回错误信息
    private String msg;
    //返回广告信息，请求错误返回空数组
    private AdsDTO[] data;

    public boolean canEqual(Object o) {
        return o instanceof ResultMgoAds;
    }
}
