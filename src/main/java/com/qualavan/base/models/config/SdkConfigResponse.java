package com.qualavan.base.models.config;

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
 * The SDK config answer: the common config.
 */
public final class SdkConfigResponse extends AndroidMessage<SdkConfigResponse, SdkConfigResponse.SdkConfigResponseBuilder> {
    public static final ProtoAdapter<SdkConfigResponse> ADAPTER = new SdkConfigResponseAdapter();
    public static final Parcelable.Creator<SdkConfigResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

    public final Common common;

    public SdkConfigResponse(Common common, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.common = common;
    }

    @Override
    public SdkConfigResponseBuilder newBuilder() {
        SdkConfigResponseBuilder builder = new SdkConfigResponseBuilder();
        builder.common = common;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class SdkConfigResponseBuilder extends Message.Builder {
        public Common common;

        public SdkConfigResponseBuilder setCommon(Common common) {
            this.common = common;
            return this;
        }

        @Override
        public SdkConfigResponse build() {
            return new SdkConfigResponse(common, buildUnknownFields());
        }
    }

    public static final class SdkConfigResponseAdapter extends ProtoAdapter {
        public SdkConfigResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, SdkConfigResponse.class);
        }

        @Override
        public int encodedSize(Object o) {
            SdkConfigResponse value = (SdkConfigResponse) o;
            return Common.ADAPTER.encodedSizeWithTag(1, value.common)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object o) throws IOException {
            SdkConfigResponse value = (SdkConfigResponse) o;
            Common.ADAPTER.encodeWithTag(writer, 1, value.common);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SdkConfigResponse decode(ProtoReader reader) throws IOException {
            SdkConfigResponseBuilder builder = new SdkConfigResponseBuilder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.common = Common.ADAPTER.decode(reader);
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
