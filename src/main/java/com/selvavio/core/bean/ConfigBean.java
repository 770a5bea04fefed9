package com.selvavio.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

/** Settings the SDK gets from its config server: per-slot ad settings and the log settings. */
public class ConfigBean {

    /** One ad slot's settings: bid floor, timeout, charge text and the interaction of its views. */
    public static class SlotConfigBean implements Parcelable {
        private long slotId;
        private int bidFloor;
        private int secure;
        private int timeout;
        private int chargeType;
        private int shakeSensitivity;
        private int videoSound;
        private int minSlideDistance;
        private int fullScreenClick;
        private int countdown;
        private int closeCountdown;
        private int[] templateStyles = new int[0];
        private boolean drcr;

        public static SlotConfigBean fromJson(JSONObject object) {
            SlotConfigBean bean = new SlotConfigBean();
            bean.slotId = object.optLong("slot_id");
            bean.bidFloor = object.optInt("bid_floor");
            bean.secure = object.optInt("secure");
            bean.timeout = object.optInt("timeout");
            bean.chargeType = object.optInt("charge_type");
            bean.shakeSensitivity = object.optInt("shake_sensitivity");
            bean.videoSound = object.optInt("video_sound");
            bean.minSlideDistance = object.optInt("min_slide_distance");
            bean.fullScreenClick = object.optInt("full_screen_click");
            bean.countdown = object.optInt("countdown");
            bean.closeCountdown = object.optInt("close_countdown");
            bean.drcr = object.optBoolean("drcr");
            JSONArray styles = object.optJSONArray("template_styles");
            if (styles != null) {
                bean.templateStyles = new int[styles.length()];
                for (int i = 0; i < styles.length(); i++) {
                    bean.templateStyles[i] = styles.optInt(i);
                }
            }
            return bean;
        }

        public long getSlotId() {
            return slotId;
        }

        public int getBidFloor() {
            return bidFloor;
        }

        public int getSecure() {
            return secure;
        }

        public int getTimeout() {
            return timeout;
        }

        public int getChargeType() {
            return chargeType;
        }

        public int getShakeSensitivity() {
            return shakeSensitivity;
        }

        public int getVideoSound() {
            return videoSound;
        }

        public int getMinSlideDistance() {
            return minSlideDistance;
        }

        public int getFullScreenClick() {
            return fullScreenClick;
        }

        public int getCountdown() {
            return countdown;
        }

        public int getCloseCountdown() {
            return closeCountdown;
        }

        public int[] getTemplateStyles() {
            return templateStyles;
        }

        public boolean isDrcr() {
            return drcr;
        }

        public SlotConfigBean() {
        }

        protected SlotConfigBean(Parcel in) {
            slotId = in.readLong();
            bidFloor = in.readInt();
            secure = in.readInt();
            timeout = in.readInt();
            chargeType = in.readInt();
            shakeSensitivity = in.readInt();
            videoSound = in.readInt();
            minSlideDistance = in.readInt();
            fullScreenClick = in.readInt();
            countdown = in.readInt();
            closeCountdown = in.readInt();
            templateStyles = in.createIntArray();
            drcr = in.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(slotId);
            dest.writeInt(bidFloor);
            dest.writeInt(secure);
            dest.writeInt(timeout);
            dest.writeInt(chargeType);
            dest.writeInt(shakeSensitivity);
            dest.writeInt(videoSound);
            dest.writeInt(minSlideDistance);
            dest.writeInt(fullScreenClick);
            dest.writeInt(countdown);
            dest.writeInt(closeCountdown);
            dest.writeIntArray(templateStyles);
            dest.writeInt(drcr ? 1 : 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SlotConfigBean> CREATOR = new Creator<SlotConfigBean>() {
            @Override
            public SlotConfigBean createFromParcel(Parcel in) {
                return new SlotConfigBean(in);
            }

            @Override
            public SlotConfigBean[] newArray(int size) {
                return new SlotConfigBean[size];
            }
        };
    }

    public static class LogConfig {
        private boolean debugLog;
        private boolean uploadNow;
        private int cacheLogSize;

        public boolean isDebugLog() {
            return debugLog;
        }

        public void setDebugLog(boolean debugLog) {
            this.debugLog = debugLog;
        }

        public boolean isUploadNow() {
            return uploadNow;
        }

        public void setUploadNow(boolean uploadNow) {
            this.uploadNow = uploadNow;
        }

        public int getCacheLogSize() {
            return cacheLogSize;
        }

        public void setCacheLogSize(int cacheLogSize) {
            this.cacheLogSize = cacheLogSize;
        }
    }
}
