/*
 * Interface with two no-argument methods that each return a raw, untyped Map.
 */
package com.brimelio.internal;

import java.util.Map;

public interface d {
    Map a();
    Map b();
}
