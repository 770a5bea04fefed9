/*
 * Declares an empty final class with no fields or methods.
 */
package com.quaralix.sdk;

public final class Marker2 {
}
