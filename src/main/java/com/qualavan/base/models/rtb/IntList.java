/*
 * IntList is an immutable message that holds a list of Long values, sent as repeated int64 under
 * tag 1. The constructor stores an immutable copy of the list, and newBuilder hands out a mutable
 * copy, so a builder never shares its list with a built message. IntListAdapter decodes by
 * appending each tag-1 value to the builder's list, then calls build().
 */
package com.qualavan.base.models.rtb;

import android.os.Parcelable;

import com.qualavan.ObjectUtils2;
import com.qualavan.share.proto.AndroidMessage;
import com.qualavan.share.proto.ProtoAdapter;
import com.qualavan.share.proto.ProtoMessage;
import com.qualavan.share.proto.ProtoReader;
import com.qualavan.share.proto.ProtoWriter;

import java.io.IOException;
import java.util.List;

/**
 * 整数数组
 */
public final class IntList extends AndroidMessage<IntList, IntList.IntListBuilder> {
    public static final ProtoAdapter ADAPTER = new IntListAdapter();
    /**
     * CREATOR is set up after ADAPTER, because newCreator needs the adapter to exist during static
     * initialisation.
     */
    public static final Parcelable.Creator<IntList> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0L;
    public final List<Long> values;

    public IntList(List<Long> values) {
        this(values, com.qualavan.share.proto.buffer.ByteString.EMPTY);
    }

    @Override
    public IntListBuilder newBuilder() {
        IntListBuilder builder = new IntListBuilder();
        // A mutable copy lets callers add to the builder's list without touching this message's
        // immutable values.
        builder.values = ObjectUtils2.mutableCopyOf("values", values);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public IntList(List<Long> values, com.qualavan.share.proto.buffer.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The list is copied once here, so later changes to the caller's list do not show up in
        // this message.
        this.values = ObjectUtils2.immutableCopyOf("values", values);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof IntList)) return false;
        IntList o = (IntList) other;
        return unknownFields().equals(o.unknownFields())
                && values.equals(o.values);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // The cached hash folds the list's own hashCode into that of the unknown bytes; a
            // computed value of 0 is recomputed on every call.
            result = result * 37 + values.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An empty list prints as "IntList{}". For example, [1, 2] prints as "IntList{values=[1,
        // 2]}".
        if (!values.isEmpty()) {
            builder.append(", values=");
            builder.append(values);
        }
        return builder.replace(0, 2, "IntList{").append('}').toString();
    }

    public static final class IntListAdapter extends ProtoAdapter {
        public IntListAdapter() {
            super(com.qualavan.share.proto.FieldEncoding.LENGTH_DELIMITED,
                    IntList.class);
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            encodeTo(writer, (IntList) value);
        }

        @Override
        public int encodedSize(Object value) {
            return sizeOf((IntList) value);
        }

        @Override
        public IntList decode(ProtoReader reader) throws IOException {
            IntListBuilder builder = new IntListBuilder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // Each tag-1 occurrence decodes one int64 and appends it, so three such
                        // tags produce a three-element list in wire order.
                        builder.values.add(ProtoAdapter.INT64.decode(reader));
                        break;
                    default: {
                        com.qualavan.share.proto.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Other tags are saved as raw unknown fields and written back by encodeTo.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        public void encodeTo(ProtoWriter writer, IntList value) throws IOException {
            // The whole list is written through the repeated form of INT64 under tag 1, followed
            // by the saved unknown bytes.
            ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 1, value.values);
            writer.writeBytes(value.unknownFields());
        }

        public int sizeOf(IntList value) {
            // The size uses the same repeated adapter as encodeTo, so the two agree on length.
            return ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(1, value.values)
                    + value.unknownFields().size();
        }
    }

    public static final class IntListBuilder extends ProtoMessage.Builder {
        public List values;

        public IntListBuilder() {
            // decode appends to this list directly, so it must start as a non-null mutable list.
            this.values = ObjectUtils2.newMutableList();
        }

        @Override
        public IntList build() {
            return new IntList(values, buildUnknownFields());
        }
    }
}
