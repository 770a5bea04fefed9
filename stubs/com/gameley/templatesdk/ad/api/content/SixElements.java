// Stand-in for the gameley template SDK's SixElements (vendor SDK, not on the registry): the six facts of an app download ad.
package com.gameley.templatesdk.ad.api.content;

public interface SixElements {
    String getAppName();

    String getAuthorName();

    String getAppVersionName();

    String getPrivacyUrl();

    String getAppPermissionUrl();

    String getAppFunctionUrl();
}
