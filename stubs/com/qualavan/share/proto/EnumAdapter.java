// Stand-in for the protobuf runtime bundled (renamed) in the qualavan ad SDK: adapter of an enum by its number.
package com.qualavan.share.proto;

import com.qualavan.ValueSupplier;

import java.io.IOException;

public abstract class EnumAdapter<E extends ValueSupplier> extends ProtoAdapter<E> {
    protected EnumAdapter(Class<E> type) {
        super(FieldEncoding.VARINT, type);
    }

    protected abstract E fromValue(int value);

    @Override
    public int encodedSize(E value) {
        return ProtoWriter.varint32Size(value.getValue());
    }

    @Override
    public void encode(ProtoWriter writer, E value) {
        writer.writeVarint32(value.getValue());
    }

    @Override
    public E decode(ProtoReader reader) throws IOException {
        int value = reader.readVarint32();
        E constant = fromValue(value);
        if (constant == null) throw new EnumConstantNotFoundException(value, javaType);
        return constant;
    }
}
