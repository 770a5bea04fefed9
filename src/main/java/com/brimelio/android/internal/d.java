/*
 * Empty abstract class with no fields or methods.
 */
package com.brimelio.android.internal;

public abstract class d {
}
