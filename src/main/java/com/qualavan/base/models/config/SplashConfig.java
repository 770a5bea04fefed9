/*
 * Holds two optional 32-bit integer settings as a protobuf-style message that also keeps any
 * unknown fields it was decoded with. SplashConfigAdapter writes cacheTop as tag 1 and
 * ad_load_timeout as tag 2, then the unknown-field bytes. It reads them back through a
 * SplashConfigBuilder, whose build() calls the three-argument constructor. newBuilder() copies an
 * instance into a builder so a changed copy can be made. The static block must create ADAPTER
 * before CREATOR, since the Parcelable creator is derived from it.
 */
package com.qualavan.base.models.config;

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

public final class SplashConfig extends AndroidMessage<SplashConfig, SplashConfig.SplashConfigBuilder> {
    public static final ProtoAdapter ADAPTER;
    public static final Parcelable.Creator<SplashConfig> CREATOR;
    private static final long serialVersionUID = 0L;
    /**
     * Both defaults are 0, because the static block copies DEFAULT_CACHETOP into this one.
     */
    public static final Integer DEFAULT_AD_LOAD_TIMEOUT;
    public static final Integer DEFAULT_CACHETOP;

    /**
     * May be null when an instance is made through a constructor directly, but a decoded message
     * carries 0 here when tag 1 is absent, because the builder starts from the default.
     */
    public final Integer cacheTop;
    public final Integer ad_load_timeout;

    public SplashConfig(Integer cacheTop, Integer ad_load_timeout) {
        this(cacheTop, ad_load_timeout, ByteString.EMPTY);
    }

    public SplashConfig(Integer cacheTop, Integer ad_load_timeout, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cacheTop = cacheTop;
        this.ad_load_timeout = ad_load_timeout;
    }

    @Override
    public SplashConfigBuilder newBuilder() {
        SplashConfigBuilder builder = new SplashConfigBuilder();
        builder.cacheTop = this.cacheTop;
        builder.adLoadTimeout = this.ad_load_timeout;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SplashConfig)) return false;
        SplashConfig o = (SplashConfig) other;
        return this.unknownFields().equals(o.unknownFields())
                && ObjectUtils2.equal(this.cacheTop, o.cacheTop)
                && ObjectUtils2.equal(this.ad_load_timeout, o.ad_load_timeout);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // an instance whose real hash is 0 recomputes it on every call; the final fields keep the
        // cached value valid.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with null counting as 0;
            // for example unknown-field hash 1, cacheTop 5 and timeout 2 give (1*37+5)*37+2 =
            // 1556.
            result = result * 37 + (this.cacheTop != null ? this.cacheTop.hashCode() : 0);
            result = result * 37 + (this.ad_load_timeout != null ? this.ad_load_timeout.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.cacheTop != null) builder.append(", cacheTop=").append(this.cacheTop);
        if (this.ad_load_timeout != null) builder.append(", ad_load_timeout=").append(this.ad_load_timeout);
        // Each present field is appended after ", ", and replacing the first two characters swaps
        // that leading separator for the class name, so cacheTop=3 alone yields
        // SplashConfig{cacheTop=3}; with both fields null the builder is empty and the result is
        // SplashConfig{}.
        return builder.replace(0, 2, "SplashConfig{").append('}').toString();
    }

    static {
        ADAPTER = new SplashConfigAdapter();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
        DEFAULT_CACHETOP = 0;
        DEFAULT_AD_LOAD_TIMEOUT = DEFAULT_CACHETOP;
    }

    public static final class SplashConfigBuilder extends Message.Builder {
        public Integer cacheTop;
        public Integer adLoadTimeout;

        public SplashConfigBuilder() {
            // A fresh builder, including the one decode uses, starts both fields at 0 rather than
            // null, and that default is what fills absent tags.
            this.cacheTop = DEFAULT_CACHETOP;
            this.adLoadTimeout = DEFAULT_CACHETOP;
        }

        public SplashConfigBuilder setCacheTop(Integer cacheTop) {
            this.cacheTop = cacheTop;
            return this;
        }

        public SplashConfigBuilder setAdLoadTimeout(Integer adLoadTimeout) {
            this.adLoadTimeout = adLoadTimeout;
            return this;
        }

        @Override
        public SplashConfig build() {
            return new SplashConfig(this.cacheTop,
                    this.adLoadTimeout,
                    this.buildUnknownFields());
        }
    }

    public static final class SplashConfigAdapter extends ProtoAdapter {
        public SplashConfigAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, SplashConfig.class);
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            encode(writer, (SplashConfig) value);
        }

        @Override
        public int encodedSize(Object value) {
            return encodedSize((SplashConfig) value);
        }

        /**
         * Must add up exactly what encode writes, in the same parts: tag 1, tag 2 and the raw
         * unknown-field bytes.
         */
        public int encodedSize(SplashConfig value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.cacheTop)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.ad_load_timeout)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, SplashConfig value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cacheTop);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.ad_load_timeout);
            // Unknown fields are written back verbatim after the known ones, so data under tags
            // this class does not know survives a decode and encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SplashConfig decode(ProtoReader reader) throws IOException {
            SplashConfigBuilder builder = new SplashConfigBuilder();
            long token = reader.beginMessage();

            while (true) {
                // nextTag returns -1 once the message's bytes are used up, which ends the loop; a
                // tag seen twice overwrites the earlier value through the setter, so the last one
                // wins.
                int tag = reader.nextTag();
                if (tag == -1) break;
                switch (tag) {
                    case 1:
                        builder.setCacheTop(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setAdLoadTimeout(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Any other tag is read in its raw wire encoding and kept among the
                        // builder's unknown fields instead of being dropped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }

            // endMessage takes the token from beginMessage to close this message before the
            // builder is turned into an instance.
            reader.endMessage(token);
            return builder.build();
        }
    }
}
