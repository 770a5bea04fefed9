/*
 * Contract for storage read and written at offsets, with flush, close, length and open-state
 * queries; each I/O operation except isOpen reports failure as SdkException.
 */
package com.quaralix.sdk;

/**
 * ────────────────────────────────────────────────────────────────
 * 定义文件的相关操作
 */
public interface RandomAccessStorage {
    public void close() throws SdkException;
    public void flush() throws SdkException;
    public boolean isOpen();
    public long length() throws SdkException;
    public int readAt(byte[] bytes, long off) throws SdkException;
    public void writeAt(byte[] bytes, int off) throws SdkException;
}
