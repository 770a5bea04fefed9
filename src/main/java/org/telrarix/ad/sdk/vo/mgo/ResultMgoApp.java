/*
 * Wraps an application configuration response with a status code, a message and a single
 * configuration object.
 */
package org.telrarix.ad.sdk.vo.mgo;

import lombok.Data;

@Data
public class ResultMgoApp {
    private Integer code;
    private String msg;
    private ApplicationConfigDTO data;

    public boolean canEqual(Object o) {
        return o instanceof ResultMgoApp;
    }
}
