package com.weldalin.pome.util

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable 与字节数组互转（用于把草稿存进 KV）。
 */
object ParcelUtil {

    @JvmStatic
    fun marshall(parcelable: Parcelable): ByteArray {
        val parcel = Parcel.obtain()
        try {
            parcelable.writeToParcel(parcel, 0)
            return parcel.marshall()
        } finally {
            parcel.recycle()
        }
    }

    /** 返回的 Parcel 已回到起始位置，可直接交给 CREATOR */
    @JvmStatic
    fun unmarshall(bytes: ByteArray?): Parcel {
        val parcel = Parcel.obtain()
        val data = bytes ?: ByteArray(0)
        parcel.unmarshall(data, 0, data.size)
        parcel.setDataPosition(0)
        return parcel
    }
}
