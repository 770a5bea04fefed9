/*
 * Encodes values into a Parcel as tagged fields, each led by an int header with the field id in
 * its low 16 bits. Fixed-size values put their byte size in the upper 16 bits. Variable-size ones
 * call startHeader, which leaves a zero length slot, then write the payload and call finishHeader
 * with the returned position to patch that slot. Nullable writers either emit an empty header or
 * skip the field, depending on their final boolean.
 */
package parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 *  按字段头格式写入{@link Parcel}
 */
@SuppressWarnings({"WeakerAccess", "unused", "UnusedReturnValue"})
public abstract class ParcelWriter {

    /**
     * @param parcel 容器
     * @return 字段头之后的数据位置
     */
    public static int startHeader(Parcel parcel, int id) {
        // The upper 16 bits become 0xffff rather than a size, so the real length lives in the next
        // int; for example id 2 gives header 0xffff0002.
        parcel.writeInt(id | 0xffff0000); // id
        parcel.writeInt(0);               // 初始化大小
        // The returned value is the payload start, which finishHeader needs; callers reuse their
        // id variable to hold it.
        return parcel.dataPosition();
    }
    public static void writeHeader(Parcel parcel, int id, int size) {
        // Size is shifted into the upper half, so the id must fit in 16 bits; writeInt with id 3
        // yields 0x00040003 followed by the value.
        parcel.writeInt(id | (size << 16));
    }
    public static void finishHeader(Parcel parcel, int id) {
        // Despite its name, id is the payload start from startHeader. Example: header at 40, slot
        // at 44, start 48; once the payload ends at 60, size 12 is written at 44 and the position
        // returns to 60.
        final int dataPosition = parcel.dataPosition();
        final int dataSize = dataPosition - id;
        parcel.setDataPosition(id - 4);
        parcel.writeInt(dataSize); // 更新大小
        parcel.setDataPosition(dataPosition);
    }

    /**
     * 起始单对象
     */
    public static int beginObjectHeader(Parcel parcel) {
        // Uses fixed id 20293; pass the returned position to finishObjectHeader after writing the
        // object's fields.
        return startHeader(parcel, 20293);
    }
    public static void finishObjectHeader(Parcel parcel, int header) {
        finishHeader(parcel, header);
    }

    public static void writeBoolean(Parcel parcel, int param, boolean val) {
        // Booleans travel as a 4-byte int of 1 or 0.
        writeHeader(parcel, param, 4);
        parcel.writeInt(val ? 1 : 0);
    }

    public static void writeBundle(Parcel parcel, int param, Bundle bundle, /*optional*/boolean nullBundle) {
        if (bundle == null) {
            // With the flag set, a null bundle leaves a size-0 header; otherwise nothing is
            // written and the field is simply absent. The other nullable writers follow the same
            // rule.
            if (nullBundle) {
                writeHeader(parcel, param, 0);
            }
            return;
        }
        // param now holds the payload start, not the field id.
        param = startHeader(parcel, param);
        parcel.writeBundle(bundle);
        finishHeader(parcel, param);
    }

    public static void writeByteArray(Parcel parcel, int param, byte[] bytes, /*optional*/boolean nullBytes) {
        if (bytes == null) {
            if (nullBytes) {
                writeHeader(parcel, param, 0);
            }
            return;
        }
        param = startHeader(parcel, param);
        parcel.writeByteArray(bytes);
        finishHeader(parcel, param);
    }

    public static void writeDouble(Parcel parcel, int param, double val) {
        writeHeader(parcel, param, 8);
        parcel.writeDouble(val);
    }

    public static void writeFloat(Parcel parcel, int param, float val) {
        writeHeader(parcel, param, 4);
        parcel.writeFloat(val);
    }

    public static void writeBinder(Parcel parcel, int param, IBinder binder, /*optional*/boolean nullBinder) {
        if (binder == null) {
            if (nullBinder) {
                writeHeader(parcel, param, 0);
            }
            return;
        }
        param = startHeader(parcel, param);
        parcel.writeStrongBinder(binder);
        finishHeader(parcel, param);
    }

    public static void writeInt(Parcel parcel, int param, int val) {
        writeHeader(parcel, param, 4);
        parcel.writeInt(val);
    }

    public static void writeIntArray(Parcel parcel, int param, int[] val, /*optional*/boolean nullInt) {
        if (val == null) {
            if (nullInt) {
                writeHeader(parcel, param, 0);
            }
            return;
        }
        param = startHeader(parcel, param);
        parcel.writeIntArray(val);
        finishHeader(parcel, param);
    }

    public static void writeLong(Parcel parcel, int param, long val) {
        writeHeader(parcel, param, 8);
        parcel.writeLong(val);
    }
    public static void writeLongObject(Parcel parcel, int param, Long val, /*optional*/boolean nullLong) {
        if (val == null) {
            if (nullLong) {
                writeHeader(parcel, param, 0);
            }
            return;
        }
        // An unboxed Long takes the inline 8-byte header, like writeLong.
        writeHeader(parcel, param, 8);
        parcel.writeLong(val);
    }

    public static void writeParcel(Parcel parcel, int param, Parcel val, /*optional*/boolean nullParcel) {
        if (val == null) {
            if (nullParcel) {
                writeHeader(parcel, param, 0);
            }
            return;
        }
        param = startHeader(parcel, param);
        // Copies all of val's bytes from offset 0, whatever val's current position is.
        parcel.appendFrom(val, 0,val.dataSize());
        finishHeader(parcel, param);
    }

    /**
     * 写入 Parcelable，数据前带字段头与大小。
     *
     * @param parcel Parcel 容器
     * @param parcelable 目标编码
     */
    public static void writeParcelable(Parcel parcel, int param, Parcelable parcelable, int parcelableFlags, /*optional*/boolean nullParcelable) {
        if (parcelable == null) {
            if (nullParcelable) {
                writeHeader(parcel, param, 0);
            }
            return;
        }
        param = startHeader(parcel, param);
        parcelable.writeToParcel(parcel, parcelableFlags);
        finishHeader(parcel, param);
    }

    public static void writeString(Parcel parcel, int param, String val, /*optional*/boolean nullString) {
        if (val == null) {
            if (nullString) {
                writeHeader(parcel, param, 0);
            }
            return;
        }
        param = startHeader(parcel, param);
        parcel.writeString(val);
        finishHeader(parcel, param);
    }
    public static void writeStringArray(Parcel parcel, int param, String[] val, /*optional*/boolean nullString) {
        if (val == null) {
            if (nullString) {
                writeHeader(parcel, param, 0);
            }
            return;
        }
        param = startHeader(parcel, param);
        parcel.writeStringArray(val);
        finishHeader(parcel, param);
    }

    public static void writeStringList(Parcel parcel, int param, List val, /*optional*/boolean nullString) {
        if (val == null) {
            if (nullString) {
                writeHeader(parcel, param, 0);
            }
            return;
        }
        param = startHeader(parcel, param);
        parcel.writeStringList(val);
        finishHeader(parcel, param);
    }

    /**
     * 写入 Parcelable 数组，先写长度，null 元素写入 0。
     *
     * @param parcel Parcel 容器
     * @param val parcelable objects to write.
     * @param parcelableFlags flag.
     */
    public static void writeParcelableArray(Parcel parcel, int param, Parcelable[] val, int parcelableFlags, /*optional*/boolean nullParcelable) {
        if (val == null) {
            if (nullParcelable) {
                writeHeader(parcel, param, 0);
            }
            return;
        }
        param = startHeader(parcel, param);
        // The payload is the element count, then for each element either 0 for null or a
        // size-prefixed object; for example [a, null] writes 2, then a's size and data, then 0.
        final int length = val.length;
        parcel.writeInt(length);
        for (int i=0; i<length; i++) {
            Parcelable parcelable = val[i];
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                writeSizedParcelable(parcel, parcelable, parcelableFlags);
            }
        }
        finishHeader(parcel, param);
    }

    /**
     * 写入 Parcelable 列表，先写长度，null 元素写入 0。
     *
     * @param parcel Parcel 容器
     * @param val parcelable objects to write.
     */
    public static void writeParcelableList(Parcel parcel, int param, List val, /*optional*/boolean nullList) {
        if (val == null) {
            if (nullList) {
                writeHeader(parcel, param, 0);
            }
            return;
        }
        param = startHeader(parcel, param);
        final int length = val.size();
        parcel.writeInt(length);
        for (int i = 0; i<length; i++) {
            // Elements are cast to Parcelable, so any other element type throws
            // ClassCastException; flags are always 0 here.
            Parcelable parcelable = (Parcelable) val.get(i);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                writeSizedParcelable(parcel, parcelable, 0);
            }
        }
        finishHeader(parcel, param);
    }

    /**
     * 写入带大小前缀的 Parcelable
     *
     * @param parcel Parcel 容器
     * @param parcelable 目标编码
     * @param parcelableFlags flag
     */
    public static void writeSizedParcelable(Parcel parcel, Parcelable parcelable, int parcelableFlags) {
        // Records the slot position so the length can be patched after writeToParcel. The stored
        // length excludes the 4-byte slot itself: with p at 100 and an object writing 8 bytes,
        // sizePosition is 104 and val is 112, so 8 is written at 100 before returning to 112.
        int p = parcel.dataPosition();
        parcel.writeInt(1); // 大小占位，写完数据后覆盖
        int sizePosition = parcel.dataPosition();
        parcelable.writeToParcel(parcel, parcelableFlags);
        int val = parcel.dataPosition();
        parcel.setDataPosition(p);
        parcel.writeInt(val - sizePosition);
        parcel.setDataPosition(val);
    }
}
