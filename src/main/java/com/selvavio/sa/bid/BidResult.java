/*
 * Parcelable outcome of an auction: a map from slot index to BidItem, an ordered list of
 * AuctionRound objects, and a total value. buildResult creates one round labelled A. That round
 * holds a BidItem for each candidate plus one final item for a given ad id, and each item is
 * registered both in the round and in itemsById. The map is parcelled with writeSerializable and
 * the rounds as a typed list.
 */
package com.selvavio.sa.bid;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvavio.sa.loader.SdkState;
import com.selvavio.sa.logging.SALog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BidResult implements Parcelable {
    public HashMap<Integer, BidItem> itemsById = new HashMap<>();
    public ArrayList<AuctionRound> rounds = new ArrayList<>();
    public double totalValue = 0;

    public BidResult() { }

    public BidResult(Parcel in) {
        // Read back in the same order writeToParcel writes them: map, rounds, then total.
        this.itemsById = (HashMap<Integer, BidItem>)in.readSerializable();
        this.rounds = in.createTypedArrayList(AuctionRound.CREATOR);
        this.totalValue = in.readDouble();
    }

    public static final Creator<BidResult> CREATOR = new Creator<BidResult>() {
        @Override
        public BidResult createFromParcel(Parcel in) {
            return new BidResult(in);
        }

        @Override
        public BidResult[] newArray(int size) {
            return new BidResult[size];
        }
    };

    // Builds a single round "A" from the candidates, followed by one extra item for the given ad id.
    public static BidResult buildResult(List<BidCandidate> candidateList, String adid) {
        BidResult res = new BidResult();
        try {
            res.rounds = new ArrayList<>();
            res.itemsById = new HashMap<>();
            AuctionRound round = new AuctionRound();
            round.label = "A";
            round.price = 100;
            round.slotIds = new ArrayList<>();

            // Each candidate's position i, not its own slotIndex, becomes the item's slotIndex and
            // map key, so the keys run from 0 to size-1 without collisions.
            if(!candidateList.isEmpty()){
                for(int i = 0; i < candidateList.size(); i++){
                    BidCandidate candidate = candidateList.get(i);
                    int slotId = candidate.slotIndex;
                    String taskId = candidate.description;

                    BidItem.BidItemSource builder = new BidItem.BidItemSource();
                    builder.tag = round.label;
                    builder.description = taskId;
                    builder.adId = candidate.adId;
                    builder.title = candidate.title;
                    builder.iconUrl = candidate.iconUrl;
                    builder.slotIndex = i;
                    BidItem bidItem = new BidItem(builder);
                    res.itemsById.put(bidItem.slotIndex, bidItem);
                    round.items.add(bidItem);
                }
            }

            // The extra item takes the next index after the candidates: with three candidates it
            // gets slotIndex 3, or 0 when the list is empty. Its title and icon URL come from
            // SdkState's shared extra and channel values.
            BidItem.BidItemSource mseBuilder = new BidItem.BidItemSource();
            mseBuilder.tag = round.label;
            mseBuilder.description = "a0";
            mseBuilder.adId = adid;
            mseBuilder.title = SdkState.StateHolder.INSTANCE.extra;
            mseBuilder.iconUrl = SdkState.StateHolder.INSTANCE.channel;
            mseBuilder.slotIndex = candidateList.size();
            BidItem mseItem = new BidItem(mseBuilder);
            res.itemsById.put(mseItem.slotIndex, mseItem);
            round.items.add(mseItem);

            res.rounds.add(round);
        } catch (Throwable t) { SALog.e(t);}
        return res;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.itemsById);
        dest.writeTypedList(this.rounds);
        dest.writeDouble(this.totalValue);
    }
}
