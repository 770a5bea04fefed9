/*
 * Supplies device and session details for an ad request. Subclasses must give a device ID. Session
 * ID and app version default to empty strings, and tags default to an empty list. Location and the
 * four permission flags are looked up by fixed keys in the SdkManager singleton's settings map,
 * falling back to a default whenever the map, the key or the cast fails.
 */
package app.ads;

import android.location.Location;

import com.qualavan.SdkManager;

import java.util.ArrayList;
import java.util.List;

public abstract class DeviceInfoProvider {
    public abstract String getDeviceId();

    public String getSessionId(){
        return "";
    }

    public String getAppVersion(){
        return "";
    }

    /**
     * Returns a fresh empty list on each call, so callers may add to it without affecting later
     * calls.
     */
    public List getTags(){
        return new ArrayList();
    }

    /**
     * Returns null when settings are absent, the key is missing, or the stored value is not a
     * Location; the ClassCastException is swallowed.
     */
    public Location getLocation(){
        try {
            if(SdkManager.getInstance().getSettings()!=null && SdkManager.getInstance().getSettings().get("Location")!=null){
                return (Location) SdkManager.getInstance().getSettings().get("Location");
            }
        }catch (Exception e){

        }
        return null;
    }

    /**
     * The flag is unboxed from the settings value. A missing key, null settings, or a non-Boolean
     * value that throws on the cast all yield true. The settings are fetched up to three times per
     * call.
     */
    public boolean canReadLocation(){
        try {
            if(SdkManager.getInstance().getSettings()!=null && SdkManager.getInstance().getSettings().get("canReadLocation")!=null){
                return (boolean) SdkManager.getInstance().getSettings().get("canReadLocation");
            }
        }catch (Exception e){

        }
        return true;
    }

    /**
     * Follows the same lookup as canReadLocation, under its own key, defaulting to true.
     */
    public boolean canUseWifiState(){
        try {
            if(SdkManager.getInstance().getSettings()!=null && SdkManager.getInstance().getSettings().get("canUseWifiState")!=null){
                return (boolean) SdkManager.getInstance().getSettings().get("canUseWifiState");
            }
        }catch (Exception e){

        }
        return true;
    }
    /**
     * Uses the same fallback-to-true lookup, keyed by "canUsePhoneState".
     */
    public boolean canUsePhoneState(){
        try {
            if(SdkManager.getInstance().getSettings()!=null && SdkManager.getInstance().getSettings().get("canUsePhoneState")!=null){
                return (boolean) SdkManager.getInstance().getSettings().get("canUsePhoneState");
            }
        }catch (Exception e){

        }
        return true;
    }
    /**
     * Uses the same fallback-to-true lookup, keyed by "canUseAndroidId".
     */
    public boolean canUseAndroidId(){
        try {
            if(SdkManager.getInstance().getSettings()!=null && SdkManager.getInstance().getSettings().get("canUseAndroidId")!=null){
                return (boolean) SdkManager.getInstance().getSettings().get("canUseAndroidId");
            }
        }catch (Exception e){

        }
        return true;
    }

}
