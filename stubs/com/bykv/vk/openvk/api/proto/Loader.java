// Stand-in for Pangle's plug-in bridge interface Loader (com.bykv, not served): only the members the code calls.
package com.bykv.vk.openvk.api.proto;

public interface Loader {
    void load(int adType, ValueSet input, EventListener listener);
}
