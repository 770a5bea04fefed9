// Stand-in for the protobuf runtime bundled (renamed) in the qualavan ad SDK: a message that is also Parcelable.
package com.qualavan.share.proto;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualavan.share.proto.buffer.ByteString;

import java.io.IOException;
import java.lang.reflect.Array;

public abstract class AndroidMessage<M, B> extends ProtoMessage<M, B> implements Parcelable {
    protected AndroidMessage(ProtoAdapter<M> adapter, ByteString unknownFields) {
        super(adapter, unknownFields);
    }

    public static <E> Parcelable.Creator<E> newCreator(final ProtoAdapter<E> adapter) {
        return new Parcelable.Creator<E>() {
            @Override
            public E createFromParcel(Parcel in) {
                try {
                    return adapter.decode(in.createByteArray());
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public E[] newArray(int size) {
                return (E[]) Array.newInstance(adapter.javaType, size);
            }
        };
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
