/*
 * Carries the fields of one ad tracking event, such as bid, impression, price and material
 * identifiers, on top of the common PointEntityBase record, and adds them when that record is
 * turned into JSON. Callers fill it through the setters and public fields. toJsonString then
 * parses the base class's JSON and adds each ad field unless the headers map already holds a value
 * for that key. Device context and app id come from the LocationInfoManager and SdkManager
 * singletons. isAcTypeBlock suppresses the event through a feature switch or the ac_type blacklist
 * from AdConfigManager.
 */
package com.qualavan.base.models.point;

import android.text.TextUtils;

import com.qualavan.AdConfigManager;
import com.qualavan.DeviceContext;
import com.qualavan.FeatureSwitch;
import com.qualavan.LocationInfoManager;
import com.qualavan.SdkManager;
import com.qualavan.share.common.mta.PointEntityBase;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class PointAd extends PointEntityBase {
    private String bid_id;
    private String imp_id;
    private String bid_floor;
    private String price;
    private String ad_id;
    public int cc_m;
    private String log_id;
    private String custom_info;
    private String code_id;
    /**
     * Stays 0 until set, and toJsonString leaves loadTs out of the JSON while it is 0 or negative.
     */
    private long loadTs = 0;
    private String adm_id;
    private String final_url;
    public String appId;
    public int materialType = 0;
    public int interactiveType = 0;
    public int clickType = 0;

    /**
     * Empty by default, and an empty value is left out of the JSON as uclick_t.
     */
    public String userClickType = "";
    
    public String getAd_id() {
        return this.ad_id;
    }

    public String getAdm_id() {
        return adm_id;
    }

    /**
     * bid_floor is kept as text; parsing falls back to 0 when it is null or not a whole number, so
     * "15" gives 15 while "1.5" or null give 0.
     */
    public int getBid_floor() {
        int p = 0;
        try {
            p = Integer.parseInt(bid_floor);
        } catch (Exception e) {
        }
        return p;
    }

    public String getBid_id() {
        return bid_id;
    }


    public int getCc_m() {
        return cc_m;
    }

    public String getCode_id() {
        return code_id;
    }

    public String getCustom_info() {
        return custom_info;
    }


    public String getFinal_url() {
        return final_url;
    }

    public String getImp_id() {
        return imp_id;
    }

    public long getLoadTs() {
        return loadTs;
    }

    public String getLog_id() {
        return log_id;
    }

    /**
     * Parses the same way as getBid_floor, but toJsonString writes the raw price string rather
     * than this parsed int.
     */
    public int getPrice() {
        int p = 0;
        try {
            p = Integer.parseInt(price);
        } catch (Exception e) {
        }
        return p;
    }



    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setAdm_id(String adm_id) {
        this.adm_id = adm_id;
    }


    public void setBid_floor(String bid_floor) {
        this.bid_floor = bid_floor;
    }

    public void setBid_id(String bid_id) {
        this.bid_id = bid_id;
    }
        


    public void setCode_id(String code_id) {
        this.code_id = code_id;
    }

    public void setCustom_info(String custom_info) {
        this.custom_info = custom_info;
    }


    public void setFinal_url(String final_url) {
        this.final_url = final_url;
    }

    public void setImp_id(String imp_id) {
        this.imp_id = imp_id;
    }

    public void setLoadTs(long loadTs) {
        this.loadTs = loadTs;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public void setPrice(String price) {
        this.price = price;
    }
    
    @Override
    public boolean isAcTypeBlock() {
        // With the feature switch off, every event of this type is blocked; otherwise it is
        // blocked only when its ac_type string equals one of the blacklisted integers, for example
        // ac_type "103" against a list containing 103.
        if (!FeatureSwitch.isEnabled()) {
            return true;
        }

        List<Integer> list = AdConfigManager.getInstance().getDcLogBlacklist();
        for (Integer i : list) {
            if (getAc_type().equals(String.valueOf(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String appId() {
        // TextUtils.isEmpty covers both null and "", so an unset appId falls back to the SDK-wide
        // app id.
        if(TextUtils.isEmpty(appId))
            return SdkManager.getInstance().getAppId();
        else
            return appId;
    }
    
        @Override
        public DeviceContext getDeviceContext() {
            return LocationInfoManager.getInstance().getInfoProvider();
        }
    
    
        @Override
        public String toJsonString(Map<String, Object> headers) {
            // Extra fields are only added when isMapException accepts the headers; otherwise the
            // base JSON is returned unchanged.
            if (isMapException(headers)) {
                JSONTokener jsonTokener = new JSONTokener(super.toJsonString(headers));
    
                try {
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    
                    // Each key is filled from this object only when headers has no non-null value
                    // under that name. org.json's put with a null value removes the key, so unset
                    // string fields such as imp_id or bid_id are absent from the output.
                    if(headers.get("ad_type") ==null)
                        jsonObject.put("ad_type",getAd_type());   
                                         
                    if(headers.get("load_id")==null)
                        jsonObject.put("load_id",getLoad_id());
                        
                    if(headers.get("advid")==null)
                        jsonObject.put("advid",getadvid());                            
                        
                    if(headers.get("code_id")==null)
                        jsonObject.put("code_id",getCode_id());      
                                     
                    if(headers.get("imp_id")==null)
                        jsonObject.put("imp_id",imp_id);  
                                         
                    if(headers.get("loadTs")==null&&loadTs>0)
                        jsonObject.put("loadTs",loadTs);
                        
                    if(headers.get("price")==null)
                        jsonObject.put("price",price);  
                             
                    if(headers.get("_user_id")==null)
                        jsonObject.put("_user_id",getSDK_User_id());
  
                    // Written as the parsed int, so a missing or malformed floor appears as 0.
                    if(headers.get("bid_floor")==null)
                        jsonObject.put("bid_floor",getBid_floor()); 
       
                    if(headers.get("bid_id")==null)
                        jsonObject.put("bid_id",bid_id);  
                        
                    //----------------ad_id----------------
                    if(headers.get("ad_id")==null)
                        jsonObject.put("ad_id",ad_id);
                                               
                    if(headers.get("custom_info")==null)
                        jsonObject.put("custom_info",getCustom_info());
                            
                    if(headers.get("s_id")==null)
                        jsonObject.put("s_id",gets_id());
                            
                    if(headers.get("accid")==null)
                        jsonObject.put("accid",getaccid());  
                     
                    // cc_m is only emitted when positive, unlike inter_t, m_t and click_t below,
                    // which are written even at their default of 0.
                    if(headers.get("cc_m")==null&& getCc_m()>0)
                        jsonObject.put("cc_m",getCc_m());
     
                    if(headers.get("log_id")==null)
                        jsonObject.put("log_id",getLog_id());
                
                    if(headers.get("inter_t")==null)
                        jsonObject.put("inter_t",getinter_t());
                        
                    if(headers.get("m_t")==null)
                        jsonObject.put("m_t",getm_t());
                                             
                    if(headers.get("click_t")==null)
                        jsonObject.put("click_t",getclick_t());
                        
                    if(headers.get("adm_id")==null)
                        jsonObject.put("adm_id",getAdm_id());

                    if(headers.get("uclick_t")==null&&!TextUtils.isEmpty(userClickType))
                        jsonObject.put("uclick_t",userClickType);
                        
    
                    // Any failure while parsing or filling the JSON is swallowed and falls through
                    // to a fresh call of the base serialization, so the ad fields are lost but the
                    // event is still serialized.
                    return jsonObject.toString();
                } catch (Exception e) {
                }
               
            }
            
            return super.toJsonString(headers);
        }    
    
    
        /**
         * getm_t, getclick_t, getinter_t and getuclick_t expose the public type fields under the
         * short names used as JSON keys.
         */
        public int getm_t() {
            return  materialType;
        }
    
        public int getclick_t() {
            return  clickType;
        }
    
        public int getinter_t() {
            return interactiveType;
        }
    
        public String getuclick_t() {
            return userClickType;
        }
}
