/*
 * Mutable holder for a single label string, null until assigned.
 */
package com.quaralix.sdk;

public final class LabelHolder {

    public String label;

}
