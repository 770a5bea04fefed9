/*
 * Holds one typed extension value: a DataType naming the kind, plus at most one of six value slots
 * (a 64-bit integer, a double, a string, or a list of any of those), along with unknown wire
 * fields. The full constructor enforces the at-most-one rule. The builder setters keep it by
 * clearing the other slots, so decoding always builds a valid message. ExtFieldAdapter maps wire
 * tags 1 to 7 onto those setters when decoding and writes the same tags in order when encoding.
 * data_type is stored independently of the slots, and nothing here checks that it matches the slot
 * that is set.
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

public final class ExtField extends AndroidMessage<ExtField, ExtField.ExtFieldBuilder> {
    public static final ProtoAdapter ADAPTER = new ExtFieldAdapter();
    public static final Parcelable.Creator<ExtField> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * ExtFieldBuilder starts with null fields rather than these defaults, so a message decoded
     * without tag 1 has a null data_type and no value slot set.
     */
    public static final DataType DEFAULT_DATA_TYPE = DataType.TYPE_UNKNOWN;
    public static final Long DEFAULT_INT_VAL = 0L;
    public static final Double DEFAULT_DOUBLE_VAL = 0D;
    public static final String DEFAULT_STRING_VAL = "";
    private static final long serialVersionUID = 0;
    public final DataType data_type;
    public final IntList int_list;
    public final DoubleList double_list;
    public final StringList string_list;
    public final Long int_val;
    public final Double double_val;
    public final String string_val;

    /**
     * Shorthand for an integer-valued field; the other five slots are null, so the one-value check
     * always passes.
     */
    public ExtField(DataType dataType, Long intVal) {
        this(dataType, intVal, null, null, null, null, null, ByteString.EMPTY);
    }

    /**
     * Throws IllegalArgumentException when more than one value is non-null, for example an intVal
     * of 5 together with a stringVal of "x".
     */
    public ExtField(DataType dataType, Long intVal, Double doubleVal, String stringVal, IntList intList, DoubleList doubleList, StringList stringList) {
        this(dataType, intVal, doubleVal, stringVal, intList, doubleList, stringList, ByteString.EMPTY);
    }

    public ExtField(DataType dataType, Long intVal, Double doubleVal, String stringVal, IntList intList, DoubleList doubleList, StringList stringList, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The value fields form a oneof: only one of them may be set.
        if (ObjectUtils2.countNonNull(intVal, doubleVal, stringVal, intList, doubleList, stringList) > 1) {
            // Only the six value slots are counted; data_type and unknownFields are outside the
            // check, and having all six null is allowed.
            throw new IllegalArgumentException("at most one of int_val, double_val, string_val, int_list, double_list, string_list may be non-null");
        }
        this.data_type = dataType;
        this.int_val = intVal;
        this.double_val = doubleVal;
        this.string_val = stringVal;
        this.int_list = intList;
        this.double_list = doubleList;
        this.string_list = stringList;
    }

    /**
     * Shorthand for a string-valued field, mirroring the integer constructor.
     */
    public ExtField(DataType dataType, String stringVal) {
        this(dataType, null, null, stringVal, null, null, null, ByteString.EMPTY);
    }

    /**
     * Copies every slot directly rather than through the clearing setters; this instance already
     * passed the one-value check, so the builder starts with at most one slot set.
     */
    @Override
    public ExtField.ExtFieldBuilder newBuilder() {
        ExtField.ExtFieldBuilder builder = new ExtField.ExtFieldBuilder();
        builder.data_type = data_type;
        builder.int_val = int_val;
        builder.double_val = double_val;
        builder.string_val = string_val;
        builder.int_list = int_list;
        builder.double_list = double_list;
        builder.string_list = string_list;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object that) {
        if (that == this) return true;
        if (!(that instanceof ExtField)) return false;
        ExtField o = (ExtField) that;
        // data_type and all six slots are compared even though at most one slot can be non-null,
        // so two fields holding the same value under different data_type values are unequal.
        return unknownFields().equals(o.unknownFields())
               && ObjectUtils2.equals(data_type, o.data_type)
               && ObjectUtils2.equals(int_val, o.int_val)
               && ObjectUtils2.equals(double_val, o.double_val)
               && ObjectUtils2.equals(string_val, o.string_val)
               && ObjectUtils2.equals(int_list, o.int_list)
               && ObjectUtils2.equals(double_list, o.double_list)
               && ObjectUtils2.equals(string_list, o.string_list);
    }

    @Override
    public int hashCode() {
        // Cached the same way as in the other messages; null slots contribute 0 before the
        // multiply by 37.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (data_type != null ? data_type.hashCode() : 0);
            result = result * 37 + (int_val != null ? int_val.hashCode() : 0);
            result = result * 37 + (double_val != null ? double_val.hashCode() : 0);
            result = result * 37 + (string_val != null ? string_val.hashCode() : 0);
            result = result * 37 + (int_list != null ? int_list.hashCode() : 0);
            result = result * 37 + (double_list != null ? double_list.hashCode() : 0);
            result = result * 37 + (string_list != null ? string_list.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Only non-null members appear. For example, TYPE_INT with int_val 7 prints as
        // "ExtField{data_type=TYPE_INT, int_val=7}".
        StringBuilder builder = new StringBuilder();
        if (data_type != null) builder.append(", data_type=").append(data_type);
        if (int_val != null) builder.append(", int_val=").append(int_val);
        if (double_val != null) builder.append(", double_val=").append(double_val);
        if (string_val != null) builder.append(", string_val=").append(string_val);
        if (int_list != null) builder.append(", int_list=").append(int_list);
        if (double_list != null) builder.append(", double_list=").append(double_list);
        if (string_list != null) builder.append(", string_list=").append(string_list);
        return builder.replace(0, 2, "ExtField{").append('}').toString();
    }

    public static final class ExtFieldAdapter extends ProtoAdapter {
        public ExtFieldAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ExtField.class);
        }

        @Override
        public int encodedSize(Object value) {
            return encodedMessageSize((ExtField) value);
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            encodeMessage(writer, (ExtField) value);
        }

        @Override
        public ExtField decode(ProtoReader reader) throws IOException {
            ExtField.ExtFieldBuilder builder = new ExtField.ExtFieldBuilder();
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        try {
                            // If the number is not a known DataType, data_type keeps what the
                            // builder already held (null unless an earlier tag 1 set it), and the
                            // raw number is stored with VARINT encoding so that encoding writes it
                            // back.
                            builder.setDataType((DataType) DataType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // Unrecognized enum values are kept as unknown fields.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 2:
                        // Value tags go through the clearing setters, so when several value tags
                        // arrive the last one wins; for example, tag 2 followed by tag 4 leaves
                        // only string_val set.
                        builder.setIntVal(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 3:
                        builder.setDoubleVal(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 4:
                        builder.setStringVal(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        // ADAPTER is a raw ProtoAdapter whose decode is cast to the concrete
                        // message type.
                        builder.setIntList((IntList) IntList.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.setDoubleList((DoubleList) DoubleList.ADAPTER.decode(reader));
                        break;
                    case 7:
                        builder.setStringList(StringList.ADAPTER.decode(reader));
                        break;
                    default:
                        // Tags outside 1 to 7 are read with the raw adapter for their wire
                        // encoding and stored, so they survive a decode-then-encode round trip.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        public void encodeMessage(ProtoWriter writer, ExtField value) throws IOException {
            // Tags are written in order 1 to 7, then the unknown bytes; a constructed ExtField
            // holds at most one non-null value among tags 2 to 7.
            DataType.ADAPTER.encodeWithTag(writer, 1, value.data_type);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.int_val);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.double_val);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.string_val);
            IntList.ADAPTER.encodeWithTag(writer, 5, value.int_list);
            DoubleList.ADAPTER.encodeWithTag(writer, 6, value.double_list);
            StringList.ADAPTER.encodeWithTag(writer, 7, value.string_list);
            writer.writeBytes(value.unknownFields());
        }

        public int encodedMessageSize(ExtField value) {
            // Must add up the same bytes encodeMessage writes, term for term; a tag added to one
            // method and not the other would make the size wrong.
            return DataType.ADAPTER.encodedSizeWithTag(1, value.data_type)
                   + ProtoAdapter.INT64.encodedSizeWithTag(2, value.int_val)
                   + ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.double_val)
                   + ProtoAdapter.STRING.encodedSizeWithTag(4, value.string_val)
                   + IntList.ADAPTER.encodedSizeWithTag(5, value.int_list)
                   + DoubleList.ADAPTER.encodedSizeWithTag(6, value.double_list)
                   + StringList.ADAPTER.encodedSizeWithTag(7, value.string_list)
                   + value.unknownFields().size();
        }
    }

    /**
     * These fields are public, so assigning them directly skips the clearing that the setters do;
     * build then throws IllegalArgumentException if two of them are set.
     */
    public static final class ExtFieldBuilder extends Message.Builder {
        public DataType data_type;
        public Long int_val;
        public Double double_val;
        public String string_val;
        public IntList int_list;
        public DoubleList double_list;
        public StringList string_list;

        /**
         * data_type is outside the one-value group, so setting it leaves the value slots
         * untouched.
         */
        public ExtField.ExtFieldBuilder setDataType(DataType dataType) {
            this.data_type = dataType;
            return this;
        }

        // Each value setter clears the other members of the oneof.
        public ExtField.ExtFieldBuilder setIntVal(Long intVal) {
            this.int_val = intVal;
            this.double_val = null;
            this.string_val = null;
            this.int_list = null;
            this.double_list = null;
            this.string_list = null;
            return this;
        }

        public ExtField.ExtFieldBuilder setDoubleVal(Double doubleVal) {
            this.double_val = doubleVal;
            this.int_val = null;
            this.string_val = null;
            this.int_list = null;
            this.double_list = null;
            this.string_list = null;
            return this;
        }

        public ExtField.ExtFieldBuilder setStringVal(String stringVal) {
            this.string_val = stringVal;
            this.int_val = null;
            this.double_val = null;
            this.int_list = null;
            this.double_list = null;
            this.string_list = null;
            return this;
        }

        public ExtField.ExtFieldBuilder setIntList(IntList intList) {
            this.int_list = intList;
            this.int_val = null;
            this.double_val = null;
            this.string_val = null;
            this.double_list = null;
            this.string_list = null;
            return this;
        }

        public ExtField.ExtFieldBuilder setDoubleList(DoubleList doubleList) {
            this.double_list = doubleList;
            this.int_val = null;
            this.double_val = null;
            this.string_val = null;
            this.int_list = null;
            this.string_list = null;
            return this;
        }

        public ExtField.ExtFieldBuilder setStringList(StringList stringList) {
            this.string_list = stringList;
            this.int_val = null;
            this.double_val = null;
            this.string_val = null;
            this.int_list = null;
            this.double_list = null;
            return this;
        }

        @Override
        public ExtField build() {
            // This is where the one-value rule is checked for builder contents; unknown fields
            // collected during decoding are attached here.
            return new ExtField(data_type, int_val, double_val, string_val, int_list, double_list, string_list, super.buildUnknownFields());
        }
    }
}
