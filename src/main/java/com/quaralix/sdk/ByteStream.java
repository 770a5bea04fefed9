/*
 * Declares positioned byte reading: fill a buffer, seek, report position, close.
 */
package com.quaralix.sdk;

public interface ByteStream {
    void close();

    long getPosition();

    int readInto(byte[] buffer) throws SdkException;

    void seek(long position) throws SdkException;
}
