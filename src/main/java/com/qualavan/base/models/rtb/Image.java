/*
 * Image is an immutable picture message with width, height and URL. ImageAdapter writes it as tags
 * 1 (int32 width), 2 (int32 height) and 3 (string url), plus any unknown bytes. It decodes by
 * filling an ImageBuilder and calling build(). The message fields are named w and h, while the
 * builder calls them width and height; newBuilder and build translate between the two. CREATOR
 * uses the same ADAPTER for parcelling.
 */
package com.qualavan.base.models.rtb;

import android.os.Parcelable;

import com.qualavan.ObjectUtils2;
import com.qualavan.share.proto.AndroidMessage;
import com.qualavan.share.proto.ProtoAdapter;
import com.qualavan.share.proto.ProtoMessage;
import com.qualavan.share.proto.ProtoReader;
import com.qualavan.share.proto.ProtoWriter;

import java.io.IOException;

/**
 * Image元素，图片
 */
public final class Image extends AndroidMessage<Image, Image.ImageBuilder> {
    /**
     * ADAPTER must come before CREATOR so that newCreator receives a non-null adapter during
     * static initialisation.
     */
    public static final ProtoAdapter ADAPTER = new ImageAdapter();
    public static final Parcelable.Creator<Image> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_W = 0;
    public static final Integer DEFAULT_H = DEFAULT_W;
    public static final String DEFAULT_URL = "";
    public final Integer w;
    public final Integer h;
    public final String url;

    public Image(Integer width, Integer height, String url) {
        this(width, height, url, com.qualavan.share.proto.buffer.ByteString.EMPTY);
    }

    @Override
    public ImageBuilder newBuilder() {
        ImageBuilder builder = new ImageBuilder();
        // The message's w and h map onto the builder's width and height. Unknown bytes are copied
        // too, so build() round-trips to an equal Image.
        builder.width = w;
        builder.height = h;
        builder.url = url;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public Image(Integer width, Integer height, String url, com.qualavan.share.proto.buffer.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.w = width;
        this.h = height;
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Image)) return false;
        Image o = (Image) other;
        // Equality also compares the unknown bytes, so extra unrecognised data makes two otherwise
        // identical images unequal.
        return unknownFields().equals(o.unknownFields())
                && ObjectUtils2.equals(w, o.w)
                && ObjectUtils2.equals(h, o.h)
                && ObjectUtils2.equals(url, o.url);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field and is only computed while it reads
        // 0. Each field folds in as result * 37 + fieldHash, with null counting as 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (w != null ? w.hashCode() : 0);
            result = result * 37 + (h != null ? h.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (w != null) {
            builder.append(", w=");
            builder.append(w);
        }
        if (h != null) {
            builder.append(", h=");
            builder.append(h);
        }
        if (url != null) {
            builder.append(", url=");
            builder.append(url);
        }
        // Each present field adds ", name=value", and the leading ", " is replaced with "Image{":
        // w=10, h=20 gives "Image{w=10, h=20}".
        return builder.replace(0, 2, "Image{").append('}').toString();
    }

    public static final class ImageAdapter extends ProtoAdapter {
        public ImageAdapter() {
            super(com.qualavan.share.proto.FieldEncoding.LENGTH_DELIMITED,
                    Image.class);
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            encodeTo(writer, (Image) value);
        }

        @Override
        public int encodedSize(Object value) {
            return sizeOf((Image) value);
        }

        @Override
        public Image decode(ProtoReader reader) throws IOException {
            ImageBuilder builder = new ImageBuilder();
            long token = reader.beginMessage();
            // The loop reads tags until nextTag returns -1 at the end of the message that
            // beginMessage opened. A repeated tag calls its setter again and overwrites the
            // earlier value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setWidth(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setHeight(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.setUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    default: {
                        com.qualavan.share.proto.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Unrecognised tags are kept as raw values with their wire encoding, so
                        // re-encoding this Image does not drop them.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Known fields are written in tag order and the saved unknown bytes last; sizeOf must
         * count exactly these parts.
         */
        public void encodeTo(ProtoWriter writer, Image value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.w);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.h);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url);
            writer.writeBytes(value.unknownFields());
        }

        public int sizeOf(Image value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.w)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.h)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.url)
                    + value.unknownFields().size();
        }
    }

    public static final class ImageBuilder extends ProtoMessage.Builder {
        public Integer width;

        public Integer height;

        public String url;

        /**
         * The builder starts at width 0, height 0 and an empty URL. A decoded Image whose bytes
         * lack a tag therefore gets these values, not null, unlike Geo's builder.
         */
        public ImageBuilder() {
            this.width = DEFAULT_W;
            this.height = DEFAULT_H;
            this.url = DEFAULT_URL;
        }

        public ImageBuilder setWidth(Integer width) {
            this.width = width;
            return this;
        }

        public ImageBuilder setHeight(Integer height) {
            this.height = height;
            return this;
        }

        public ImageBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        @Override
        public Image build() {
            // The builder's width and height become the message's w and h.
            return new Image(width, height, url, buildUnknownFields());
        }
    }
}
