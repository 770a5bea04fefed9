/*
 * Wraps a list of doubles as a protobuf-style message whose only known field, tag 1, occurs once
 * per element, plus any unknown wire fields. Decoding appends each tag-1 value to the builder's
 * list in arrival order and then builds. Encoding writes the whole list under tag 1, followed by
 * the unknown bytes. The constructor and newBuilder pass the list through ObjectUtils2 copy
 * helpers, with the field name as the first argument.
 */
package com.qualavan.base.models.rtb;

import android.os.Parcelable;

import com.qualavan.ObjectUtils2;
import com.qualavan.share.proto.AndroidMessage;
import com.qualavan.share.proto.FieldEncoding;
import com.qualavan.share.proto.Message;
import com.qualavan.share.proto.ProtoAdapter;
import com.qualavan.share.proto.ProtoReader;
import com.qualavan.share.proto.ProtoWriter;
import com.qualavan.share.proto.buffer.ByteString;

import java.io.IOException;
import java.util.List;

public final class DoubleList extends AndroidMessage<DoubleList, DoubleList.DoubleListBuilder> {
    public static final ProtoAdapter ADAPTER = new DoubleListAdapter();
    public static final Parcelable.Creator<DoubleList> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0;
    public final List<Double> values;

    public DoubleList(List<Double> values) {
        this(values, ByteString.EMPTY);
    }

    public DoubleList(List<Double> values, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.values = ObjectUtils2.immutableCopyOf("values", values);
    }

    @Override
    public DoubleList.DoubleListBuilder newBuilder() {
        DoubleList.DoubleListBuilder builder = new DoubleList.DoubleListBuilder();
        builder.values = ObjectUtils2.mutableCopyOf("values", values);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object that) {
        if (that == this) return true;
        if (!(that instanceof DoubleList)) return false;
        DoubleList o = (DoubleList) that;
        return unknownFields().equals(o.unknownFields())
               && values.equals(o.values);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Same caching as the other messages, with 0 meaning not yet computed; the list's own
            // hashCode depends on element order, so [1.0, 2.0] and [2.0, 1.0] normally hash
            // differently.
            result = result * 37 + values.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The list is left out when it is empty, not when it is null. An empty list prints as
        // "DoubleList{}", and [1.5, 2.0] prints as "DoubleList{values=[1.5, 2.0]}".
        if (!values.isEmpty()) builder.append(", values=").append(values);
        return builder.replace(0, 2, "DoubleList{").append('}').toString();
    }

    public static final class DoubleListAdapter extends ProtoAdapter {
        public DoubleListAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, DoubleList.class);
        }

        @Override
        public int encodedSize(Object value) {
            return encodedMessageSize((DoubleList) value);
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            encodeMessage(writer, (DoubleList) value);
        }

        @Override
        public DoubleList decode(ProtoReader reader) throws IOException {
            DoubleList.DoubleListBuilder builder = new DoubleList.DoubleListBuilder();
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        // Each occurrence of tag 1 adds one value, so wire order becomes list
                        // order, and repeats accumulate instead of overwriting.
                        builder.values.add(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Any other tag is kept as an unknown field, so it is written back by
                        // encodeMessage.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        public void encodeMessage(ProtoWriter writer, DoubleList value) throws IOException {
            // encodedMessageSize uses the same repeated adapter and tag, so the size it reports
            // matches these bytes.
            ProtoAdapter.DOUBLE.asRepeated().encodeWithTag(writer, 1, value.values);
            writer.writeBytes(value.unknownFields());
        }

        public int encodedMessageSize(DoubleList value) {
            return ProtoAdapter.DOUBLE.asRepeated().encodedSizeWithTag(1, value.values)
                   + value.unknownFields().size();
        }
    }

    public static final class DoubleListBuilder extends Message.Builder {
        /**
         * Starts empty, and decode appends to it directly; build hands it to the constructor,
         * which stores the result of immutableCopyOf.
         */
        public List<Double> values = ObjectUtils2.newMutableList();

        @Override
        public DoubleList build() {
            return new DoubleList(values, super.buildUnknownFields());
        }
    }
}
