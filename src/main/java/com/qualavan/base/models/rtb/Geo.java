/*
 * Geo is an immutable latitude/longitude message. GeoAdapter writes it as tag 1 (lat) and tag 2
 * (lon), and reads it back through a GeoBuilder, keeping unrecognised fields as raw unknown bytes.
 * GeoBuilder collects the values and build() produces the final Geo. CREATOR parcels through the
 * same ADAPTER, so parcelling and protobuf encoding share one wire format.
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
 * Information about a location such as lat/long.
 */
public final class Geo extends AndroidMessage<Geo, Geo.GeoBuilder> {
    /**
     * ADAPTER is declared before CREATOR, so it is already set when newCreator runs during static
     * initialisation; reversing these two lines would pass null.
     */
    public static final ProtoAdapter ADAPTER = new GeoAdapter();
    public static final Parcelable.Creator<Geo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final Float DEFAULT_LAT = 0F;

    public static final Float DEFAULT_LON = DEFAULT_LAT;

    public final Float lat;

    public final Float lon;

    public Geo(Float lat, Float lon) {
        this(lat, lon, com.qualavan.share.proto.buffer.ByteString.EMPTY);
    }

    @Override
    public GeoBuilder newBuilder() {
        // The builder gets the fields and the unknown bytes, so calling build() without changes
        // yields a Geo equal to this one.
        GeoBuilder builder = new GeoBuilder();
        builder.lat = lat;
        builder.lon = lon;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public Geo(Float lat, Float lon, com.qualavan.share.proto.buffer.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Geo)) return false;
        Geo o = (Geo) other;
        // Unknown fields take part in equality, so two Geos with the same lat and lon but
        // different unrecognised data are not equal.
        return unknownFields().equals(o.unknownFields())
                && ObjectUtils2.equals(lat, o.lat)
                && ObjectUtils2.equals(lon, o.lon);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
        // hash that truly comes out as 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (lat != null ? lat.hashCode() : 0);
            result = result * 37 + (lon != null ? lon.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (lat != null) {
            builder.append(", lat=");
            builder.append(lat);
        }
        if (lon != null) {
            builder.append(", lon=");
            builder.append(lon);
        }
        // Every part starts with ", ", so the first separator becomes "Geo{": lat=1.5, lon=2.0
        // gives "Geo{lat=1.5, lon=2.0}", and no fields gives "Geo{}".
        return builder.replace(0, 2, "Geo{").append('}').toString();
    }

    public static final class GeoAdapter extends ProtoAdapter {
        public GeoAdapter() {
            super(com.qualavan.share.proto.FieldEncoding.LENGTH_DELIMITED,
                    Geo.class);
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            encodeTo(writer, (Geo) value);
        }

        @Override
        public int encodedSize(Object value) {
            return sizeOf((Geo) value);
        }

        @Override
        public Geo decode(ProtoReader reader) throws IOException {
            GeoBuilder builder = new GeoBuilder();
            long token = reader.beginMessage();
            // nextTag returns -1 once the bytes opened by beginMessage are used up; endMessage
            // must then receive that same token.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setLat(ProtoAdapter.FLOAT.decode(reader));
                        break;
                    case 2:
                        builder.setLon(ProtoAdapter.FLOAT.decode(reader));
                        break;
                    default: {
                        com.qualavan.share.proto.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Any other tag is read with its raw encoding and stored on the builder,
                        // so encodeTo writes it back unchanged after the known fields.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        public void encodeTo(ProtoWriter writer, Geo value) throws IOException {
            ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.lat);
            ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.lon);
            writer.writeBytes(value.unknownFields());
        }

        public int sizeOf(Geo value) {
            // This must add up the same parts that encodeTo writes (tag 1, tag 2, unknown bytes),
            // or length-prefixed output would be wrong.
            return ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.lat)
                    + ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.lon)
                    + value.unknownFields().size();
        }
    }

    public static final class GeoBuilder extends ProtoMessage.Builder {
        public Float lat;

        public Float lon;

        /**
         * decode calls these setters once per tag it reads, so if a tag appears twice the last
         * value wins.
         */
        public GeoBuilder setLat(Float lat) {
            this.lat = lat;
            return this;
        }

        public GeoBuilder setLon(Float lon) {
            this.lon = lon;
            return this;
        }

        @Override
        public Geo build() {
            // Fields that were never set stay null here, because this builder assigns no defaults.
            return new Geo(lat, lon, buildUnknownFields());
        }
    }
}
