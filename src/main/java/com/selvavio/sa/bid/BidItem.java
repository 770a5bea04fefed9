/*
 * Parcelable bid entry that BidResult keys by slot index and that AuctionRound holds in order. It
 * is filled either from a Parcel, in the same field order writeToParcel uses, or from a
 * BidItemSource. Through a BidItemSource, status, priority and sequence come from fixed getter
 * values rather than from the source's fields. compareTo orders items by priority alone.
 */
package com.selvavio.sa.bid;

import android.os.Parcel;
import android.os.Parcelable;

public class BidItem implements Comparable, Parcelable {
    public String adId;
    public String title;
    public String iconUrl;
    public String description;
    public int slotIndex;
    public int status;
    public String tag;
    public int priority;
    /**
     * Stays -1 when the no-argument constructor is used.
     */
    public int sequence = -1;

    public BidItem() { }

    public BidItem(Parcel in) {
        this.adId = in.readString();
        this.title = in.readString();
        this.iconUrl = in.readString();
        this.description = in.readString();
        this.slotIndex = in.readInt();
        this.status = in.readInt();
        this.tag = in.readString();
        this.priority = in.readInt();
        this.sequence = in.readInt();
    }

    public static final Creator<BidItem> CREATOR = new Creator<BidItem>() {
        @Override
        public BidItem createFromParcel(Parcel in) {
            return new BidItem(in);
        }

        @Override
        public BidItem[] newArray(int size) {
            return new BidItem[size];
        }
    };

    /**
     * Copies the source's fields through its static getters; status becomes -1, priority 1 and
     * sequence -1 whatever the source holds.
     */
    public BidItem(BidItemSource builder) {
        adId = BidItemSource.getAdId(builder);
        title = BidItemSource.getTitle(builder);
        iconUrl = BidItemSource.getIconUrl(builder);
        description = BidItemSource.getDescription(builder);
        slotIndex = BidItemSource.getSlotIndex(builder);
        status = BidItemSource.getStatus(builder);
        tag = BidItemSource.getTag(builder);
        priority = BidItemSource.getPriority(builder);
        sequence = BidItemSource.getSequence(builder);
    }

    @Override
    public int compareTo(Object o) {
        // Ascending by priority: an item with priority 1 sorts before one with 3, and equal
        // priorities compare as 0, so no other field affects the order.
        BidItem dest = (BidItem) o;
        if (priority < dest.priority) {
            return -1;
        } else if (priority == dest.priority) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public String toString() {
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.adId);
        dest.writeString(this.title);
        dest.writeString(this.iconUrl);
        dest.writeString(this.description);
        dest.writeInt(this.slotIndex);
        dest.writeInt(this.status);
        dest.writeString(this.tag);
        dest.writeInt(this.priority);
        dest.writeInt(this.sequence);
    }

    /**
     * Mutable holder read by the BidItem constructor; description and tag default to empty strings
     * and slotIndex to -1 when not set.
     */
    public static class BidItemSource {
        public String adId;
        public String title;
        public String iconUrl;
        public String description = "";
        public int slotIndex = -1; //slot index in  item sequence
        public String tag = "";

        public static String getAdId(BidItemSource builder) {
            return builder.adId;
        }

        public static String getTitle(BidItemSource builder) {
            return builder.title;
        }

        public static String getIconUrl(BidItemSource builder) {
            return builder.iconUrl;
        }

        public static String getDescription(BidItemSource builder) {
            return builder.description;
        }

        public static int getSlotIndex(BidItemSource builder) {
            return builder.slotIndex;
        }

        public static int getStatus(BidItemSource builder) {
            // Status does not come from the source: every item built this way gets -1.
            return -1;
        }

        public static String getTag(BidItemSource builder) {
            return builder.tag;
        }

        public static int getPriority(BidItemSource builder) {
            return 1;
        }

        public static int getSequence(BidItemSource builder) {
            return -1;
        }
    }
}
