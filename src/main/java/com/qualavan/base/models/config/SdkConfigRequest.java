/*
 * Defines a two-string request message (app id and SDK version) that can be serialized, rebuilt,
 * compared and passed between Android components as a Parcelable. The nested adapter writes field
 * 1 then field 2 as tagged strings, followed by any retained unknown-field bytes. It decodes by
 * reading tags until the end marker, sending 1 and 2 to a builder and keeping every other tag as
 * an unknown field. newBuilder copies the current values into a builder, so an edited copy can be
 * made and built back into a message.
 */
package com.qualavan.base.models.config;

import android.os.Parcelable;

import com.qualavan.ObjectUtils2;
import com.qualavan.share.proto.AndroidMessage;
import com.qualavan.share.proto.FieldEncoding;
import com.qualavan.share.proto.ProtoAdapter;
import com.qualavan.share.proto.ProtoMessage;
import com.qualavan.share.proto.ProtoReader;
import com.qualavan.share.proto.ProtoWriter;
import com.qualavan.share.proto.buffer.ByteString;

import java.io.IOException;

public final class SdkConfigRequest
        extends AndroidMessage<SdkConfigRequest, SdkConfigRequest.SdkConfigRequestBuilder> {

    public static final String DEFAULT_APPID = "";
    public static final String DEFAULT_SDKVERSION = "";
    private static final long serialVersionUID = 0L;
    /**
     * ADAPTER must be declared before CREATOR, because static fields initialise in order and
     * CREATOR is built from ADAPTER.
     */
    public static final ProtoAdapter<SdkConfigRequest> ADAPTER = new SdkConfigRequestAdapter();
    public static final Parcelable.Creator<SdkConfigRequest> CREATOR = AndroidMessage.newCreator(
            ADAPTER);

    public final String appId;
    public final String sdkVersion;

    public SdkConfigRequest(String appId, String sdkVersion) {
        // A request built this way carries no unknown fields.
        this(appId, sdkVersion, ByteString.EMPTY);
    }

    public SdkConfigRequest(String appId, String sdkVersion, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.appId = appId;
        this.sdkVersion = sdkVersion;
    }

    @Override
    public SdkConfigRequestBuilder newBuilder() {
        SdkConfigRequestBuilder builder = new SdkConfigRequestBuilder();
        builder.appId = appId;
        builder.sdkVersion = sdkVersion;
        // Copying the unknown fields means a rebuilt copy still re-encodes tags this class does
        // not recognise.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SdkConfigRequest)) return false;
        SdkConfigRequest o = (SdkConfigRequest) other;
        // Unknown fields count toward equality, so two requests with the same appId and sdkVersion
        // but different unrecognised tags are not equal.
        if (!unknownFields().equals(o.unknownFields()) || !ObjectUtils2.equals(appId, o.appId)
                || !ObjectUtils2.equals(sdkVersion, o.sdkVersion)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // a message whose real hash is 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each null field contributes 0 before the running value is multiplied by 37 for the
            // next field.
            result = result * 37 + (appId != null ? appId.hashCode() : 0);
            result = result * 37 + (sdkVersion != null ? sdkVersion.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (appId != null) builder.append(", appId=").append(appId);
        if (sdkVersion != null) builder.append(", sdkVersion=").append(sdkVersion);
        // Every appended part starts with ", ", so replacing the first two characters yields, for
        // example, "SdkConfigRequest{appId=a}". With both fields null the builder is empty and the
        // result is "SdkConfigRequest{}".
        return builder.replace(0, 2, "SdkConfigRequest{").append('}').toString();
    }

    public static final class SdkConfigRequestAdapter extends ProtoAdapter<SdkConfigRequest> {
        public SdkConfigRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, SdkConfigRequest.class);
        }

        @Override
        public int encodedSize(SdkConfigRequest value) {
            // This sum has to match exactly what encode writes: tags 1 and 2 plus the raw
            // unknown-field bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.appId)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.sdkVersion)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SdkConfigRequest value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.appId);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sdkVersion);
            // Unknown fields are written after the known fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SdkConfigRequest decode(ProtoReader reader) throws IOException {
            SdkConfigRequestBuilder builder = new SdkConfigRequestBuilder();
            // The token returned here is passed to endMessage once the loop finishes, closing this
            // message's scope in the reader.
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 once the message's fields are exhausted.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                case 1:
                    builder.setAppId(ProtoAdapter.STRING.decode(reader));
                    break;
                case 2:
                    builder.setSdkVersion(ProtoAdapter.STRING.decode(reader));
                    break;
                default:
                    // Unrecognised tags are kept so they survive re-encoding.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                    builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
    }

    public static final class SdkConfigRequestBuilder
            extends ProtoMessage.Builder<SdkConfigRequest, SdkConfigRequestBuilder> {
        /**
         * Because both fields start as empty strings, a decoded message missing tag 1 or 2 gets ""
         * rather than null.
         */
        public String appId = "";
        public String sdkVersion = "";

        public SdkConfigRequestBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public SdkConfigRequestBuilder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        @Override
        public SdkConfigRequest build() {
            // The unknown fields gathered during decoding, or copied in by newBuilder, are
            // assembled into the new message.
            return new SdkConfigRequest(appId, sdkVersion, super.buildUnknownFields());
        }
    }
}
