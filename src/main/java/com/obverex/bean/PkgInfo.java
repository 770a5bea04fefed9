package com.obverex.bean;

import com.obverex.compat.SDKKeepAll;

/**
 * 可唤起应用：包名、scheme 与编号
 */
@SDKKeepAll
public class PkgInfo {
    public String pkg;
    public String scheme;
    public String id;

    public PkgInfo(String pkg, String scheme, String id) {
        this.pkg = pkg;
        this.scheme = scheme;
        this.id = id;
    }
}
