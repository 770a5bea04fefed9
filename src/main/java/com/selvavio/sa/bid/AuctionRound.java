/*
 * Parcelable group of bid items that share a label, price, rank and count, plus a list of integer
 * slot ids. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them: label, slot ids, price, rank, count, then items through BidItem.CREATOR.
 */
package com.selvavio.sa.bid;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AuctionRound implements Parcelable {
    public String label;
    public ArrayList<Integer> slotIds;
    public double price;
    public int rank;
    public int count;
    public ArrayList<BidItem> items;

    /**
     * The defaults give empty lists rather than null, so callers can add items straight away, as
     * BidResult.buildResult does.
     */
    public AuctionRound() {
        this.label = "";
        this.slotIds = new ArrayList<>();
        this.price = 0;
        this.rank = 0;
        this.count = 0;
        this.items = new ArrayList<>();
    }

    public AuctionRound(Parcel in) {
        this.label = in.readString();
        this.slotIds = new ArrayList<>();
        // readList fills the list created on the line above, so that list must exist before this
        // call.
        in.readList(slotIds, Integer.class.getClassLoader());
        this.price = in.readDouble();
        this.rank = in.readInt();
        this.count = in.readInt();
        this.items = in.createTypedArrayList(BidItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AuctionRound> CREATOR = new Creator<AuctionRound>() {
        @Override
        public AuctionRound createFromParcel(Parcel in) {
            return new AuctionRound(in);
        }

        @Override
        public AuctionRound[] newArray(int size) {
            return new AuctionRound[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeList(this.slotIds);
        dest.writeDouble(this.price);
        dest.writeInt(this.rank);
        dest.writeInt(this.count);
        dest.writeTypedList(this.items);
    }
}
