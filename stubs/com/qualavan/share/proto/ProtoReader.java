// Stand-in for the protobuf runtime bundled (renamed) in the qualavan ad SDK: reads protobuf wire data.
package com.qualavan.share.proto;

import com.qualavan.share.proto.buffer.ByteString;

import java.io.IOException;
import java.net.ProtocolException;
import java.nio.charset.StandardCharsets;

public final class ProtoReader {
    private final byte[] data;
    private int pos;
    private int limit;
    private int nextFieldEncoding = -1;
    private int pendingLength = -1;

    public ProtoReader(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    /** Enters a length-delimited message; returns the token to hand to {@link #endMessage}. */
    public long beginMessage() throws IOException {
        if (pendingLength < 0) {
            return limit; // top-level message
        }
        int oldLimit = limit;
        limit = pos + pendingLength;
        pendingLength = -1;
        if (limit > data.length) throw new ProtocolException("truncated message");
        return oldLimit;
    }

    public void endMessage(long token) throws IOException {
        if (pos != limit) throw new ProtocolException("expected to end at " + limit + " but was " + pos);
        limit = (int) token;
    }

    /** Returns the next field's tag, or -1 at the end of the current message. */
    public int nextTag() throws IOException {
        if (pos >= limit) return -1;
        int key = readVarint32();
        nextFieldEncoding = key & 7;
        if (nextFieldEncoding == 2) {
            pendingLength = readVarint32();
        }
        return key >>> 3;
    }

    public FieldEncoding peekFieldEncoding() {
        return FieldEncoding.get(nextFieldEncoding);
    }

    public FieldEncoding readUnknownField() {
        return peekFieldEncoding();
    }

    byte[] readBytes() throws IOException {
        int length = pendingLength >= 0 ? pendingLength : readVarint32();
        pendingLength = -1;
        if (pos + length > limit) throw new ProtocolException("truncated field");
        byte[] out = new byte[length];
        System.arraycopy(data, pos, out, 0, length);
        pos += length;
        return out;
    }

    ByteString readByteString() throws IOException {
        return ByteString.of(readBytes());
    }

    String readString() throws IOException {
        return new String(readBytes(), StandardCharsets.UTF_8);
    }

    int readVarint32() throws IOException {
        return (int) readVarint64();
    }

    long readVarint64() throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos >= limit) throw new ProtocolException("truncated varint");
            byte b = data[pos++];
            result |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) return result;
        }
        throw new ProtocolException("malformed varint");
    }

    int readFixed32() throws IOException {
        if (pos + 4 > limit) throw new ProtocolException("truncated fixed32");
        int v = (data[pos] & 0xff) | (data[pos + 1] & 0xff) << 8 | (data[pos + 2] & 0xff) << 16 | (data[pos + 3] & 0xff) << 24;
        pos += 4;
        return v;
    }

    long readFixed64() throws IOException {
        long lo = readFixed32() & 0xffffffffL;
        long hi = readFixed32() & 0xffffffffL;
        return lo | hi << 32;
    }
}
