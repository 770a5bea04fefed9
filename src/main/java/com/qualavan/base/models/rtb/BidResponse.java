/*
 * Holds one bid response as an immutable protobuf-style message with six optional fields, plus any
 * wire fields it does not recognize. BidResponseAdapter decodes by reading tags into a
 * BidResponseBuilder and calling build. It encodes by writing tags 1 to 6 in order, followed by
 * the retained unknown bytes. newBuilder copies an instance back into a builder, so a caller can
 * change fields and build a new message instead of mutating this one. The Parcelable CREATOR is
 * created from the same adapter.
 */
package com.qualavan.base.models.rtb;

import android.os.Parcelable;

import com.qualavan.ObjectUtils2;
import com.qualavan.share.proto.AndroidMessage;
import com.qualavan.share.proto.FieldEncoding;
import com.qualavan.share.proto.Message;
import com.qualavan.share.proto.ProtoAdapter;
import com.qualavan.share.proto.ProtoReader;
import com.qualavan.share.proto.ProtoWriter;
import com.qualavan.share.proto.buffer.ByteString;

import java.io.IOException;

public final class BidResponse extends AndroidMessage<BidResponse, BidResponse.BidResponseBuilder> {
    /**
     * ADAPTER must be declared before CREATOR because static fields initialize in textual order,
     * and CREATOR is built from ADAPTER; swapping them would pass null to newCreator.
     */
    public static final ProtoAdapter ADAPTER = new BidResponseAdapter();
    public static final Parcelable.Creator<BidResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * The three Integer defaults all resolve to 0 through this chain. The builder starts from
     * these defaults, so a decoded message that lacks tags 1, 2, 4, 5 or 6 carries a default
     * rather than null; seatbid has no default and stays null.
     */
    public static final Integer DEFAULT_CODE = 0;
    public static final Integer DEFAULT_NBS = DEFAULT_CODE;
    public static final Integer DEFAULT_NBT = DEFAULT_NBS;
    public static final String DEFAULT_ID = "";
    public static final String DEFAULT_BIDID = "";
    private static final long serialVersionUID = 0;
    public final String id;
    public final String bidid;
    public final SeatBid seatbid;
    public final Integer code;
    public final Integer nbs;
    public final Integer nbt;

    /**
     * Unlike decoding, this constructor applies no defaults, so any null passed here stays null in
     * the message.
     */
    public BidResponse(String id, String bidid, SeatBid seatbid, Integer code, Integer nbs, Integer nbt) {
        this(id, bidid, seatbid, code, nbs, nbt, ByteString.EMPTY);
    }

    /**
     * The unknownFields bytes go to the superclass and are what encodeMessage appends after the
     * known tags.
     */
    public BidResponse(String id, String bidid, SeatBid seatbid, Integer code, Integer nbs, Integer nbt, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.bidid = bidid;
        this.seatbid = seatbid;
        this.code = code;
        this.nbs = nbs;
        this.nbt = nbt;
    }

    /**
     * Unknown fields are carried over too, so a message rebuilt from this builder still re-encodes
     * tags this class does not recognize.
     */
    @Override
    public BidResponse.BidResponseBuilder newBuilder() {
        BidResponse.BidResponseBuilder builder = new BidResponse.BidResponseBuilder();
        builder.id = id;
        builder.bidid = bidid;
        builder.seatbid = seatbid;
        builder.code = code;
        builder.nbs = nbs;
        builder.nbt = nbt;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object that) {
        // The unknown-field bytes take part in equality, so a decoded message that carried an
        // extra tag differs from one built with the same six values.
        if (that == this) return true;
        if (!(that instanceof BidResponse)) return false;
        BidResponse o = (BidResponse) that;
        return unknownFields().equals(o.unknownFields())
               && ObjectUtils2.equals(id, o.id)
               && ObjectUtils2.equals(bidid, o.bidid)
               && ObjectUtils2.equals(seatbid, o.seatbid)
               && ObjectUtils2.equals(code, o.code)
               && ObjectUtils2.equals(nbs, o.nbs)
               && ObjectUtils2.equals(nbt, o.nbt);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
        // message whose combined hash really is 0 is recomputed on each call with the same result.
        // Fields are folded in declaration order with multiplier 37, and null counts as 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (bidid != null ? bidid.hashCode() : 0);
            result = result * 37 + (seatbid != null ? seatbid.hashCode() : 0);
            result = result * 37 + (code != null ? code.hashCode() : 0);
            result = result * 37 + (nbs != null ? nbs.hashCode() : 0);
            result = result * 37 + (nbt != null ? nbt.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each present field is appended with a leading ", ", and the final replace swaps those
        // first two characters for the prefix. For example, id "a" and code 0 give ", id=a,
        // code=0", which becomes "BidResponse{id=a, code=0}"; with every field null the empty
        // builder becomes "BidResponse{}".
        StringBuilder builder = new StringBuilder();
        if (id != null) builder.append(", id=").append(id);
        if (bidid != null) builder.append(", bidid=").append(bidid);
        if (seatbid != null) builder.append(", seatbid=").append(seatbid);
        if (code != null) builder.append(", code=").append(code);
        if (nbs != null) builder.append(", nbs=").append(nbs);
        if (nbt != null) builder.append(", nbt=").append(nbt);
        return builder.replace(0, 2, "BidResponse{").append('}').toString();
    }

    public static final class BidResponseAdapter extends ProtoAdapter {
        public BidResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, BidResponse.class);
        }

        @Override
        public int encodedSize(Object value) {
            return encodedMessageSize((BidResponse) value);
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            encodeMessage(writer, (BidResponse) value);
        }

        @Override
        public BidResponse decode(ProtoReader reader) throws IOException {
            BidResponse.BidResponseBuilder builder = new BidResponse.BidResponseBuilder();
            // The token from beginMessage must be handed to endMessage after the loop; nextTag
            // returns -1 once this message's bytes are used up.
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                // A repeated tag overwrites the earlier value through its setter.
                switch (tag) {
                    case 1:
                        builder.setId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setBidid(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setSeatbid(SeatBid.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.setCode(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setNbs(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.setNbt(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Tags outside 1 to 6 are read with the raw adapter for their wire
                        // encoding and stored in the builder, so they survive a decode-then-encode
                        // round trip.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        public void encodeMessage(ProtoWriter writer, BidResponse value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.bidid);
            SeatBid.ADAPTER.encodeWithTag(writer, 3, value.seatbid);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.code);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.nbs);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.nbt);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Must add up exactly the bytes encodeMessage writes, term for term, because a
         * length-delimited message depends on its size; a field added to one method and not the
         * other would make them disagree.
         */
        public int encodedMessageSize(BidResponse value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                   + ProtoAdapter.STRING.encodedSizeWithTag(2, value.bidid)
                   + SeatBid.ADAPTER.encodedSizeWithTag(3, value.seatbid)
                   + ProtoAdapter.INT32.encodedSizeWithTag(4, value.code)
                   + ProtoAdapter.INT32.encodedSizeWithTag(5, value.nbs)
                   + ProtoAdapter.INT32.encodedSizeWithTag(6, value.nbt)
                   + value.unknownFields().size();
        }
    }

    /**
     * Staging object for decode and newBuilder; its public fields can be assigned directly or
     * through the chaining setters, and build snapshots them together with the unknown fields
     * collected by the superclass.
     */
    public static final class BidResponseBuilder extends Message.Builder {
        public String id = DEFAULT_ID;
        public String bidid = DEFAULT_BIDID;
        public SeatBid seatbid;
        public Integer code = DEFAULT_CODE;
        public Integer nbs = DEFAULT_NBS;
        public Integer nbt = DEFAULT_NBT;

        public BidResponse.BidResponseBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public BidResponse.BidResponseBuilder setBidid(String bidid) {
            this.bidid = bidid;
            return this;
        }

        public BidResponse.BidResponseBuilder setSeatbid(SeatBid seatbid) {
            this.seatbid = seatbid;
            return this;
        }

        public BidResponse.BidResponseBuilder setCode(Integer code) {
            this.code = code;
            return this;
        }

        public BidResponse.BidResponseBuilder setNbs(Integer nbs) {
            this.nbs = nbs;
            return this;
        }

        public BidResponse.BidResponseBuilder setNbt(Integer nbt) {
            this.nbt = nbt;
            return this;
        }

        @Override
        public BidResponse build() {
            return new BidResponse(id, bidid, seatbid, code, nbs, nbt, super.buildUnknownFields());
        }
    }
}
