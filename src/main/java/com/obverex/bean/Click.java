/*
 * Holds the click parameters for an ad and lets Android pass them between components as a Parcel.
 * writeToParcel flattens the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. The two nullable Float fields each get a presence
 * byte, so null survives the round trip.
 */
package com.obverex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.obverex.compat.SDKKeepAll;

/**
 * 点击参数
 */
@SDKKeepAll
public class Click implements Parcelable {

    //限制条件
    public String limitation;

    //点击概率
    public Float probability;

    //点击倒计时
    public Float clickCountdownTime;

    //可点击次数
    public int clickTimes;

    //点击触发控制
    public int clickControlTriggerCta;

    /**
     * Returns 0 because the parcel holds no file descriptors, only a string, bytes, floats and
     * ints.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order is string, flag and float, flag and float, int, int; the Parcel constructor
     * reads in exactly this order, so changing one side alone shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(limitation);

        // A byte 1 is followed by the float, while a byte 0 stands alone; for example a null
        // probability writes only 0, and the reader then skips straight to the next flag.
        if (probability != null) {
            dest.writeByte((byte) 1);
            dest.writeFloat(probability);
        } else {
            dest.writeByte((byte) 0);
        }

        if (clickCountdownTime != null) {
            dest.writeByte((byte) 1);
            dest.writeFloat(clickCountdownTime);
        } else {
            dest.writeByte((byte) 0);
        }

        dest.writeInt(clickTimes);
        dest.writeInt(clickControlTriggerCta);
    }

    /**
     * Rebuilds a Click by reading fields in the order writeToParcel wrote them.
     */
    public Click(Parcel in) {
        try {
            limitation = in.readString();
            // Only a byte equal to 1 means a float follows; any other value gives null and no
            // float is consumed.
            if (in.readByte() == 1) {
                probability = in.readFloat();
            } else {
                probability = null;
            }

            if (in.readByte() == 1) {
                clickCountdownTime = in.readFloat();
            } else {
                clickCountdownTime = null;
            }
            clickTimes = in.readInt();
            clickControlTriggerCta = in.readInt();
        } catch (Exception e) {

        }
    }

    /**
     * Lets the Parcel machinery rebuild Click objects through the Parcel constructor; newArray
     * returns an array whose slots are all null.
     */
    public static final Creator<Click> CREATOR = new Creator<Click>() {
        @Override
        public Click createFromParcel(Parcel in) {
            return new Click(in);
        }

        @Override
        public Click[] newArray(int size) {
            return new Click[size];
        }
    };

    public String getLimitation() {
        return limitation;
    }

    public void setLimitation(String limitation) {
        this.limitation = limitation;
    }

    public Float getProbability() {
        return probability;
    }

    public void setProbability(Float probability) {
        this.probability = probability;
    }

    public Float getClickCountdownTime() {
        return clickCountdownTime;
    }

    public void setClickCountdownTime(Float clickCountdownTime) {
        this.clickCountdownTime = clickCountdownTime;
    }

    public int getClickTimes() {
        return clickTimes;
    }

    public void setClickTimes(int clickTimes) {
        this.clickTimes = clickTimes;
    }

    public int getClickControlTriggerCta() {
        return clickControlTriggerCta;
    }

    public void setClickControlTriggerCta(int clickControlTriggerCta) {
        this.clickControlTriggerCta = clickControlTriggerCta;
    }
}
