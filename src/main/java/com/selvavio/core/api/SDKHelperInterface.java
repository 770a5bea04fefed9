/*
 * Contract that a host implements to supply app and device details (package, version, user agent,
 * OS and brand values, and three identifier strings). The host also uses it to report package
 * names that were installed or removed, and to pass a set of package names to pin.
 */
package com.selvavio.core.api;

import java.util.Set;

public interface SDKHelperInterface {
    /*
     应用包名
     */
    String getPackageName();
    /*
    应用版本
     */
    String getAppVersion();
    /*
    device type
     */
    int getDevice_type();

    String getUa();

    int getOs();

    String getOsv();
    /*
    brand信息
     */
    String getBrand();

    String getM0r();

    String getM1r();

    String getM2r();
    /*
    上报新安装的一个pkg name
     */
    void addInstalledApp(String pkg);
    /*
    上报已卸载的一个pkg name
     */
    void removeInstalledApp(String pkg);
    /*
    置顶应用列表
     */
    void setImportantList(Set<String> packages);
}
