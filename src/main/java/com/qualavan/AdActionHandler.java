/*
 * Contract for acting on an ad unit and querying its state; dispatch is a shortcut that forwards
 * to dispatchWithParams with null extra params.
 */
package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

import java.util.HashMap;
import java.util.Map;

public interface AdActionHandler {
    default boolean dispatch(AdgainAdUnit adgainAdUnit, String controlTag) {
        HashMap extra =null;
        return dispatchWithParams(adgainAdUnit, controlTag, extra);
    }
    boolean dispatchWithParams(AdgainAdUnit adgainAdUnit, String controlTag, Map extraParams);
    boolean isReady(AdgainAdUnit adgainAdUnit);
    boolean isExpired(AdgainAdUnit adgainAdUnit);

}
