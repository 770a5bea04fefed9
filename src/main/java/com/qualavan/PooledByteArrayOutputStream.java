/*
 * A ByteArrayOutputStream whose backing array is taken from a ByteArrayPool and given back when it
 * is replaced or the stream is closed. Each write first calls ensureCapacity, which takes a larger
 * array from the pool, copies the bytes written so far and returns the old array.
 */
package com.qualavan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    public final ByteArrayPool pool;

    public PooledByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        // At least 256 bytes are requested, so a size of 10 asks the pool for 256.
        this.buf = this.pool.take(Math.max(size, 256));
    }

    public synchronized void write(int oneByte) {
        this.ensureCapacity(1);
        super.write(oneByte);
    }

    public synchronized void write(byte[] buffer, int offset, int len) {
        this.ensureCapacity(len);
        super.write(buffer, offset, len);
    }

    public final void ensureCapacity(int additionalCapacity) {
        int newCapacity = this.count + additionalCapacity;
        if (newCapacity > this.buf.length) {
            // Asking for double the needed size limits regrowth: 300 bytes held plus 100 more asks
            // the pool for 800.
            byte[] newBuf = this.pool.take(newCapacity * 2);
            System.arraycopy(this.buf, 0, newBuf, 0, this.count);
            this.pool.put(this.buf);
            this.buf = newBuf;
        }

    }

    public void close() throws IOException {
        this.pool.put(this.buf);
        // After close the stream holds no buffer, so the array now back in the pool is no longer
        // referenced here.
        this.buf = null;
        super.close();
    }

    public void finalize() {
        this.pool.put(this.buf);
    }
}
