/*
 * Maps the numeric codes 0 to 6 to named value kinds and back, and supplies an EnumAdapter so a
 * kind can be read and written as a protobuf enum field.
 */
package com.qualavan.base.models.rtb;

import com.qualavan.ValueSupplier;
import com.qualavan.share.proto.EnumAdapter;
import com.qualavan.share.proto.ProtoAdapter;

public enum DataType implements ValueSupplier {
    TYPE_UNKNOWN(0),
    TYPE_INT(1),
    TYPE_DOUBLE(2),
    TYPE_STRING(3),
    TYPE_INT_LIST(4),
    TYPE_DOUBLE_LIST(5),
    TYPE_STRING_LIST(6);

    public static final ProtoAdapter ADAPTER = new DataTypeAdapter();

    private final int value;

    DataType(int value) {
        this.value = value;
    }

    /**
     * Returns null for any number outside 0 to 6, such as 7 or -1, so callers must handle a
     * missing constant.
     */
    public static DataType fromValue(int value) {
        switch (value) {
            case 0:
                return TYPE_UNKNOWN;
            case 1:
                return TYPE_INT;
            case 2:
                return TYPE_DOUBLE;
            case 3:
                return TYPE_STRING;
            case 4:
                return TYPE_INT_LIST;
            case 5:
                return TYPE_DOUBLE_LIST;
            case 6:
                return TYPE_STRING_LIST;
            default:
                return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }

    public static final class DataTypeAdapter extends EnumAdapter {
        public DataTypeAdapter() {
            super(DataType.class);
        }

        /**
         * Delegates to the static lookup, so the adapter accepts exactly the same codes.
         */
        @Override
        public DataType fromValue(int value) {
            return DataType.fromValue(value);
        }
    }
}
