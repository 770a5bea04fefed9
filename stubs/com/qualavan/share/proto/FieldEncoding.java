// Stand-in for the protobuf runtime bundled (renamed) in the qualavan ad SDK: wire types of a field.
package com.qualavan.share.proto;

public enum FieldEncoding {
    VARINT(0), FIXED64(1), LENGTH_DELIMITED(2), FIXED32(5);

    final int value;

    FieldEncoding(int value) {
        this.value = value;
    }

    static FieldEncoding get(int value) {
        for (FieldEncoding e : values()) {
            if (e.value == value) return e;
        }
        throw new IllegalStateException("Unexpected wire type " + value);
    }

    /** The adapter that reads and writes a field of this encoding as raw data. */
    public ProtoAdapter<?> rawProtoAdapter() {
        switch (this) {
            case VARINT: return ProtoAdapter.INT64;
            case FIXED32: return ProtoAdapter.FIXED32;
            case FIXED64: return ProtoAdapter.FIXED64;
            default: return ProtoAdapter.BYTES;
        }
    }
}
