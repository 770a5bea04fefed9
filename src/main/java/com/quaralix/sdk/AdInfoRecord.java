/*
 * Serializable name–value record with creation and update times; every field starts at zero or
 * empty.
 */
package com.quaralix.sdk;

import java.io.Serializable;

public final class AdInfoRecord implements Serializable {
    public Long createTime = 0L;
    public Long updateTime = 0L;
    public String name = "";
    public String value = "";

}
