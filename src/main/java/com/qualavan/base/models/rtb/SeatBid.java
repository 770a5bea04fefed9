package com.qualavan.base.models.rtb;

import com.qualavan.share.proto.AndroidMessage;
import com.qualavan.share.proto.FieldEncoding;
import com.qualavan.share.proto.Message;
import com.qualavan.share.proto.ProtoAdapter;
import com.qualavan.share.proto.ProtoReader;
import com.qualavan.share.proto.ProtoWriter;
import com.qualavan.share.proto.buffer.ByteString;

import android.os.Parcelable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The bids of one seat.
 */
public final class SeatBid extends AndroidMessage<SeatBid, SeatBid.SeatBidBuilder> {
    public static final ProtoAdapter<SeatBid> ADAPTER = new SeatBidAdapter();
    public static final Parcelable.Creator<SeatBid> CREATOR = AndroidMessage.newCreator(ADAPTER);

    public final List<Bid> bid;
    public final String seat;

    public SeatBid(List<Bid> bid, String seat, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.bid = Collections.unmodifiableList(new ArrayList<>(bid));
        this.seat = seat;
    }

    @Override
    public SeatBidBuilder newBuilder() {
        SeatBidBuilder builder = new SeatBidBuilder();
        builder.bid = new ArrayList<>(bid);
        builder.seat = seat;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class SeatBidBuilder extends Message.Builder {
        public List<Bid> bid = new ArrayList<>();
        public String seat;

        public SeatBidBuilder setBid(List<Bid> bid) {
            this.bid = bid;
            return this;
        }

        public SeatBidBuilder setSeat(String seat) {
            this.seat = seat;
            return this;
        }

        @Override
        public SeatBid build() {
            return new SeatBid(bid, seat, buildUnknownFields());
        }
    }

    public static final class SeatBidAdapter extends ProtoAdapter {
        public SeatBidAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, SeatBid.class);
        }

        @Override
        public int encodedSize(Object o) {
            SeatBid value = (SeatBid) o;
            return Bid.ADAPTER.asRepeated().encodedSizeWithTag(1, value.bid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.seat)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object o) throws IOException {
            SeatBid value = (SeatBid) o;
            Bid.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.bid);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.seat);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SeatBid decode(ProtoReader reader) throws IOException {
            SeatBidBuilder builder = new SeatBidBuilder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.bid.add(Bid.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.seat = ProtoAdapter.STRING.decode(reader);
                        break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
    }
}
