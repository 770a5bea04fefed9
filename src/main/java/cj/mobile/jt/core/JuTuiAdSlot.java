package cj.mobile.jt.core;

/** One ad request of the jt SDK: the slot, its ad type (1 native, 2 interstitial, 5 splash, 18 reward), size and deadline. */
public class JuTuiAdSlot {
    private String slotId;
    private int adType;
    private int width;
    private int height;
    private boolean shakeAble;
    private int fetchTime;
    private int maxAdNum = 1;

    public String getSlotId() {
        return slotId;
    }

    public int getAdType() {
        return adType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isShakeAble() {
        return shakeAble;
    }

    public int getFetchTime() {
        return fetchTime;
    }

    public int getMaxAdNum() {
        return maxAdNum;
    }

    public static class Builder {
        private final JuTuiAdSlot slot = new JuTuiAdSlot();

        public Builder setSlotId(String slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder setAdType(int adType) {
            slot.adType = adType;
            return this;
        }

        public Builder setWidth(int width) {
            slot.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            slot.height = height;
            return this;
        }

        public Builder setShakeAble(boolean shakeAble) {
            slot.shakeAble = shakeAble;
            return this;
        }

        public Builder setFetchTime(int fetchTime) {
            slot.fetchTime = fetchTime;
            return this;
        }

        public Builder setMaxAdNum(int maxAdNum) {
            slot.maxAdNum = maxAdNum;
            return this;
        }

        public JuTuiAdSlot build() {
            return slot;
        }
    }
}
