// Stand-in for the protobuf runtime bundled (renamed) in the qualavan ad SDK: an immutable message and its builder.
package com.qualavan.share.proto;

import com.qualavan.share.proto.buffer.ByteString;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

public abstract class Message<M, B> implements Serializable {
    private final transient ProtoAdapter<M> adapter;
    private final transient ByteString unknownFields;
    protected transient int hashCode = 0;

    protected Message(ProtoAdapter<M> adapter, ByteString unknownFields) {
        this.adapter = adapter;
        this.unknownFields = unknownFields == null ? ByteString.EMPTY : unknownFields;
    }

    public final ByteString unknownFields() {
        return unknownFields;
    }

    public abstract Builder<M, B> newBuilder();

    @SuppressWarnings("unchecked")
    public final byte[] encode() {
        return adapter.encode((M) this);
    }

    public abstract static class Builder<M, B> {
        private ByteArrayOutputStream unknownFieldsBuffer;
        private ProtoWriter unknownFieldsWriter;

        protected Builder() {
        }

        public final Builder<M, B> addUnknownFields(ByteString unknownFields) {
            if (unknownFields.size() > 0) {
                prepareUnknownFields();
                unknownFieldsWriter.writeBytes(unknownFields);
            }
            return this;
        }

        @SuppressWarnings("unchecked")
        public final Builder<M, B> addUnknownField(int tag, FieldEncoding fieldEncoding, Object value) {
            prepareUnknownFields();
            try {
                ((ProtoAdapter<Object>) fieldEncoding.rawProtoAdapter()).encodeWithTag(unknownFieldsWriter, tag, value);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            return this;
        }

        public final ByteString buildUnknownFields() {
            return unknownFieldsBuffer == null ? ByteString.EMPTY : ByteString.of(unknownFieldsBuffer.toByteArray());
        }

        private void prepareUnknownFields() {
            if (unknownFieldsBuffer == null) {
                unknownFieldsBuffer = new ByteArrayOutputStream();
                unknownFieldsWriter = new ProtoWriter(unknownFieldsBuffer);
            }
        }

        public abstract M build();
    }
}
