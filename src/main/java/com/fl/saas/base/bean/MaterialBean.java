/*
 * Report payload for an ad creative: the ReportBaseBean fields plus the creative string and
 * advertiser version from the material data.
 */
package com.fl.saas.base.bean;

import androidx.annotation.Keep;

import com.fl.saas.base.interfaces.AdMaterial;
import com.fl.saas.common.saas.bean.AdSource;

@Keep
public class MaterialBean extends ReportBaseBean {
    public String creative_str;
    public String adv_version;

    public MaterialBean(AdSource source, AdMaterial.AdMaterialData data) {
        super(source);
        // data must not be null; both values are read from it here.
        this.creative_str = data.getData();
        this.adv_version = data.getAdvVer();
    }
}
