// Stand-in for Pangle's plug-in bridge interface Bridge (com.bykv, not served): only the members the code calls.
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
}
