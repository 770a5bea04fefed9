// Stand-in for the protobuf runtime bundled (renamed) in the qualavan ad SDK: writes protobuf wire data.
package com.qualavan.share.proto;

import com.qualavan.share.proto.buffer.ByteString;

import java.io.ByteArrayOutputStream;

public final class ProtoWriter {
    final ByteArrayOutputStream out;

    public ProtoWriter(ByteArrayOutputStream out) {
        this.out = out;
    }

    public void writeBytes(ByteString value) {
        byte[] b = value.toByteArray();
        out.write(b, 0, b.length);
    }

    void writeTag(int tag, FieldEncoding encoding) {
        writeVarint32(tag << 3 | encoding.value);
    }

    void writeVarint32(int value) {
        writeVarint64(value); // a negative int32 is sign-extended to 10 bytes
    }

    void writeVarint64(long value) {
        while ((value & ~0x7fL) != 0) {
            out.write((int) (value & 0x7f) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }

    void writeFixed32(int value) {
        for (int i = 0; i < 4; i++) out.write(value >>> (8 * i));
    }

    void writeFixed64(long value) {
        writeFixed32((int) value);
        writeFixed32((int) (value >>> 32));
    }

    static int varint32Size(int value) {
        return value < 0 ? 10 : varint64Size(value);
    }

    static int varint64Size(long value) {
        int size = 1;
        while ((value & ~0x7fL) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }
}
