/*
 * Interface with two methods returning a Date, one of which takes an int offset.
 */
package com.brimelio.internal;

import java.util.Date;

public interface e {

    Date a(int offset);

    Date b();
}
