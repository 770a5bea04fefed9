/*
 * Declares one no-argument reset method for implementing classes to provide.
 */
package com.qualavan;

public interface Resettable {

    void reset();

}
