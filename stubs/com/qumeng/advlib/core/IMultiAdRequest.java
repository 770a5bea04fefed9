/*
 * Stand-in for the Qumeng ad SDK (com.qumeng.advlib), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads one plain placeholder ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.qumeng.advlib.core;

/** Sends ad requests; each answer comes on the main thread. */
public interface IMultiAdRequest {
    void invokeADV(AdRequestParam param);
}
