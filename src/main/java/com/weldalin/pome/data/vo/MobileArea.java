/*
 * Holds an area code and phone number, renders them as "+code number", and can pass between
 * Android components as a Parcelable.
 */
package com.weldalin.pome.data.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 区号与手机号，显示为 "+区号 手机号"
 */
public class MobileArea implements Parcelable {
    /**
     * 区号
     */
    public String areaCode;

    /**
     * 手机号
     */
    public String mobile;

    public MobileArea(final String areaCode, final String mobile) {
        this.areaCode = areaCode;
        this.mobile = mobile;
    }

    @Override
    public String toString() {
        // Null parts print as "null": areaCode null with mobile 123 gives "+null 123".
        return "+" + areaCode + " " + mobile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Write order must match the read order in the Parcel constructor: area code first, then
        // mobile.
        dest.writeString(this.areaCode);
        dest.writeString(this.mobile);
    }

    public MobileArea(final Parcel in) {
        this.areaCode = in.readString();
        this.mobile = in.readString();
    }

    /**
     * Rebuilds instances through the Parcel constructor; Android requires this public static
     * CREATOR field.
     */
    public static final Creator<MobileArea> CREATOR = new Creator<MobileArea>() {
        @Override
        public MobileArea createFromParcel(final Parcel source) {
            return new MobileArea(source);
        }

        @Override
        public MobileArea[] newArray(final int size) {
            return new MobileArea[size];
        }
    };
}
