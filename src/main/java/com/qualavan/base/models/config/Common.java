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
import java.util.LinkedHashMap;
import java.util.Map;
import com.qualavan.base.models.rtb.ExtField;

/**
 * Common remote config: its ext map.
 */
public final class Common extends AndroidMessage<Common, Common.CommonBuilder> {
    public static final ProtoAdapter<Common> ADAPTER = new CommonAdapter();
    public static final Parcelable.Creator<Common> CREATOR = AndroidMessage.newCreator(ADAPTER);
    static final ProtoAdapter<Map<String, ExtField>> EXT_MAP = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ExtField.ADAPTER);

    public final Map<String, ExtField> ext;

    public Common(Map<String, ExtField> ext, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.ext = ext;
    }

    @Override
    public CommonBuilder newBuilder() {
        CommonBuilder builder = new CommonBuilder();
        builder.ext = ext == null ? null : new LinkedHashMap<>(ext);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class CommonBuilder extends Message.Builder {
        public Map<String, ExtField> ext;

        public CommonBuilder setExt(Map<String, ExtField> ext) {
            this.ext = ext;
            return this;
        }

        @Override
        public Common build() {
            return new Common(ext, buildUnknownFields());
        }
    }

    public static final class CommonAdapter extends ProtoAdapter {
        public CommonAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Common.class);
        }

        @Override
        public int encodedSize(Object o) {
            Common value = (Common) o;
            return EXT_MAP.encodedSizeWithTag(1, value.ext)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object o) throws IOException {
            Common value = (Common) o;
            EXT_MAP.encodeWithTag(writer, 1, value.ext);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Common decode(ProtoReader reader) throws IOException {
            CommonBuilder builder = new CommonBuilder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        if (builder.ext == null) builder.ext = new LinkedHashMap<>();
                        builder.ext.putAll(EXT_MAP.decode(reader));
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
