/*
 * Holds the details of one ad interaction (view sizes, touch points and times, scene, click type,
 * referrer, landing URL and loss or video data) and passes them between Android components as a
 * Parcelable. Callers fill it step by step through the record and set methods, most of which catch
 * and log any exception through Timber instead of throwing. writeToParcel and the Parcel
 * constructor must keep the same field order, because a Parcel is read back by position.
 */
package com.selvavio.adrequest;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.selvavio.core.logging.Timber;

public class AdTrackInfo implements Parcelable {
    public int clickType;
    public String lossReason;
    public int videoProgress;
    public String landingUrl;
    public int otherHeight;
    public int otherWidth;
    public String referrer;
    public int startX;
    public int startY;
    /**
     * Wall-clock milliseconds taken by recordDownTime and recordUpTime; for example, 1500 and 1700
     * mean a 200 ms press.
     */
    public long downTime;
    public long upTime;
    public int sceneType;
    public float downX;
    public float downY;
    public float upX;
    public float upY;
    public int viewHeight;
    public int viewWidth;

    /**
     * A new instance has non-null landingUrl and referrer, while every numeric field stays 0 until
     * set.
     */
    public AdTrackInfo() {
        this.landingUrl = "";
        this.referrer = "";
    }

    public void recordDownTime() {
        try {
            this.downTime = System.currentTimeMillis();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public void recordUpTime() {
        try {
            this.upTime = System.currentTimeMillis();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Either view may be null, and its fields then keep their earlier values (0 on a new
     * instance); getWidth and getHeight read 0 for a view not yet laid out.
     */
    public void measureViews(View view, View otherView) {
        try {
            if (view != null) {
                this.viewWidth = view.getWidth();
                this.viewHeight = view.getHeight();
            }
            if (otherView != null) {
                this.otherWidth = otherView.getWidth();
                this.otherHeight = otherView.getHeight();
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public void setReferrer(String ref) {
        try {
            this.referrer = ref;
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public void setTouchPoints(float dx, float dy, float ux, float uy) {
        try {
            this.downX = dx;
            this.downY = dy;
            this.upX = ux;
            this.upY = uy;
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public void setSceneType(int st) {
        try {
            this.sceneType = st;
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public void setLandingUrl(String ru) {
        try {
            this.landingUrl = ru;
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /** The price is carried in landingUrl, like setLandingUrl(price) elsewhere; it fills the links' price macro. */
    public void setPrice(String price) {
        setLandingUrl(price);
    }

    /**
     * Writes the same landingUrl field as setPrice and setLandingUrl, so whichever of the three
     * runs last wins.
     */
    public void setWinPrice(String price) {
        setLandingUrl(price);
    }

    /**
     * String.valueOf turns a null reason into the text "null" and any other object into its
     * toString result; for example, Integer 2 becomes "2".
     */
    public void setLossReason(Object reason) {
        this.lossReason = String.valueOf(reason);
    }

    public void setVideoProgress(int progress) {
        this.videoProgress = progress;
    }

    public void setClickType(int ct) {
        try {
            this.clickType = ct;
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in exactly the order that writeToParcel writes. lossReason and videoProgress are not
     * in the Parcel, so a copy rebuilt here has null and 0 for them.
     */
    public AdTrackInfo(Parcel parcel) {
        this.viewWidth = parcel.readInt();
        this.viewHeight = parcel.readInt();
        this.otherWidth = parcel.readInt();
        this.otherHeight = parcel.readInt();
        this.startX = parcel.readInt();
        this.startY = parcel.readInt();
        this.downTime = parcel.readLong();
        this.upTime = parcel.readLong();
        this.sceneType = parcel.readInt();
        this.downX = parcel.readFloat();
        this.downY = parcel.readFloat();
        this.upX = parcel.readFloat();
        this.upY = parcel.readFloat();
        this.clickType = parcel.readInt();
        this.landingUrl = parcel.readString();
        this.referrer = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int ind) {
        out.writeInt(this.viewWidth);
        out.writeInt(this.viewHeight);
        out.writeInt(this.otherWidth);
        out.writeInt(this.otherHeight);
        out.writeInt(this.startX);
        out.writeInt(this.startY);
        out.writeLong(this.downTime);
        out.writeLong(this.upTime);
        out.writeInt(this.sceneType);
        out.writeFloat(this.downX);
        out.writeFloat(this.downY);
        out.writeFloat(this.upX);
        out.writeFloat(this.upY);
        out.writeInt(this.clickType);
        out.writeString(this.landingUrl);
        out.writeString(this.referrer);
    }

    public static final Parcelable.Creator<AdTrackInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new AdTrackInfo(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new AdTrackInfo[size];
        }
    };
}
