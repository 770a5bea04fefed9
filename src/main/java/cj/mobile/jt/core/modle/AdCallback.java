/*
 * Callback contract with a single no-argument hook that signals an operation has completed.
 */
package cj.mobile.jt.core.modle;

public interface AdCallback {
    void onComplete();
}
