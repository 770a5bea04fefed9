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

/**
 * One impression asked for: the slot (tag id), ad type, count, orientation and floor.
 */
public final class Imp extends AndroidMessage<Imp, Imp.ImpBuilder> {
    public static final ProtoAdapter<Imp> ADAPTER = new ImpAdapter();
    public static final Parcelable.Creator<Imp> CREATOR = AndroidMessage.newCreator(ADAPTER);

    public final String id;
    public final String tag_id;
    public final Integer ad_type;
    public final Integer secure;
    public final Integer ad_count;
    public final Integer orientation;
    public final Integer bid_floor;
    public final Integer protocol_version;

    public Imp(String id, String tag_id, Integer ad_type, Integer secure, Integer ad_count, Integer orientation, Integer bid_floor, Integer protocol_version, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.tag_id = tag_id;
        this.ad_type = ad_type;
        this.secure = secure;
        this.ad_count = ad_count;
        this.orientation = orientation;
        this.bid_floor = bid_floor;
        this.protocol_version = protocol_version;
    }

    @Override
    public ImpBuilder newBuilder() {
        ImpBuilder builder = new ImpBuilder();
        builder.id = id;
        builder.tag_id = tag_id;
        builder.ad_type = ad_type;
        builder.secure = secure;
        builder.ad_count = ad_count;
        builder.orientation = orientation;
        builder.bid_floor = bid_floor;
        builder.protocol_version = protocol_version;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class ImpBuilder extends Message.Builder {
        public String id;
        public String tag_id;
        public Integer ad_type = 0;
        public Integer secure = 0;
        public Integer ad_count = 0;
        public Integer orientation = 0;
        public Integer bid_floor = 0;
        public Integer protocol_version = 0;

        public ImpBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public ImpBuilder setTagId(String tag_id) {
            this.tag_id = tag_id;
            return this;
        }

        public ImpBuilder setAdType(Integer ad_type) {
            this.ad_type = ad_type;
            return this;
        }

        public ImpBuilder setSecure(Integer secure) {
            this.secure = secure;
            return this;
        }

        public ImpBuilder setAdCount(Integer ad_count) {
            this.ad_count = ad_count;
            return this;
        }

        public ImpBuilder setOrientation(Integer orientation) {
            this.orientation = orientation;
            return this;
        }

        public ImpBuilder setBidFloor(Integer bid_floor) {
            this.bid_floor = bid_floor;
            return this;
        }

        public ImpBuilder setProtocolVersion(Integer protocol_version) {
            this.protocol_version = protocol_version;
            return this;
        }

        @Override
        public Imp build() {
            return new Imp(id, tag_id, ad_type, secure, ad_count, orientation, bid_floor, protocol_version, buildUnknownFields());
        }
    }

    public static final class ImpAdapter extends ProtoAdapter {
        public ImpAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Imp.class);
        }

        @Override
        public int encodedSize(Object o) {
            Imp value = (Imp) o;
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.tag_id)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.ad_type)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.secure)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.ad_count)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.orientation)
                    + ProtoAdapter.INT32.encodedSizeWithTag(7, value.bid_floor)
                    + ProtoAdapter.INT32.encodedSizeWithTag(8, value.protocol_version)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object o) throws IOException {
            Imp value = (Imp) o;
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.tag_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.ad_type);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.secure);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.ad_count);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.orientation);
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.bid_floor);
            ProtoAdapter.INT32.encodeWithTag(writer, 8, value.protocol_version);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Imp decode(ProtoReader reader) throws IOException {
            ImpBuilder builder = new ImpBuilder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.id = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        builder.tag_id = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        builder.ad_type = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 4:
                        builder.secure = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 5:
                        builder.ad_count = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 6:
                        builder.orientation = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 7:
                        builder.bid_floor = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 8:
                        builder.protocol_version = ProtoAdapter.INT32.decode(reader);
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
