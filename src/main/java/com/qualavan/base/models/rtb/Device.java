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
 * The device a request comes from.
 */
public final class Device extends AndroidMessage<Device, Device.DeviceBuilder> {
    public static final ProtoAdapter<Device> ADAPTER = new DeviceAdapter();
    public static final Parcelable.Creator<Device> CREATOR = AndroidMessage.newCreator(ADAPTER);

    public final String ua;
    public final String os;
    public final String osv;
    public final String make;
    public final String model;
    public final Integer w;
    public final Integer h;
    public final String ifa;
    public final String mac;
    public final Geo geo;
    public final Integer connection_type;

    public Device(String ua, String os, String osv, String make, String model, Integer w, Integer h, String ifa, String mac, Geo geo, Integer connection_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.ua = ua;
        this.os = os;
        this.osv = osv;
        this.make = make;
        this.model = model;
        this.w = w;
        this.h = h;
        this.ifa = ifa;
        this.mac = mac;
        this.geo = geo;
        this.connection_type = connection_type;
    }

    @Override
    public DeviceBuilder newBuilder() {
        DeviceBuilder builder = new DeviceBuilder();
        builder.ua = ua;
        builder.os = os;
        builder.osv = osv;
        builder.make = make;
        builder.model = model;
        builder.w = w;
        builder.h = h;
        builder.ifa = ifa;
        builder.mac = mac;
        builder.geo = geo;
        builder.connection_type = connection_type;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class DeviceBuilder extends Message.Builder {
        public String ua;
        public String os;
        public String osv;
        public String make;
        public String model;
        public Integer w = 0;
        public Integer h = 0;
        public String ifa;
        public String mac;
        public Geo geo;
        public Integer connection_type = 0;

        public DeviceBuilder setUa(String ua) {
            this.ua = ua;
            return this;
        }

        public DeviceBuilder setOs(String os) {
            this.os = os;
            return this;
        }

        public DeviceBuilder setOsv(String osv) {
            this.osv = osv;
            return this;
        }

        public DeviceBuilder setMake(String make) {
            this.make = make;
            return this;
        }

        public DeviceBuilder setModel(String model) {
            this.model = model;
            return this;
        }

        public DeviceBuilder setW(Integer w) {
            this.w = w;
            return this;
        }

        public DeviceBuilder setH(Integer h) {
            this.h = h;
            return this;
        }

        public DeviceBuilder setIfa(String ifa) {
            this.ifa = ifa;
            return this;
        }

        public DeviceBuilder setMac(String mac) {
            this.mac = mac;
            return this;
        }

        public DeviceBuilder setGeo(Geo geo) {
            this.geo = geo;
            return this;
        }

        public DeviceBuilder setConnectionType(Integer connection_type) {
            this.connection_type = connection_type;
            return this;
        }

        @Override
        public Device build() {
            return new Device(ua, os, osv, make, model, w, h, ifa, mac, geo, connection_type, buildUnknownFields());
        }
    }

    public static final class DeviceAdapter extends ProtoAdapter {
        public DeviceAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Device.class);
        }

        @Override
        public int encodedSize(Object o) {
            Device value = (Device) o;
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.ua)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.os)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.osv)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.make)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.model)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.w)
                    + ProtoAdapter.INT32.encodedSizeWithTag(7, value.h)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, value.ifa)
                    + ProtoAdapter.STRING.encodedSizeWithTag(9, value.mac)
                    + Geo.ADAPTER.encodedSizeWithTag(10, value.geo)
                    + ProtoAdapter.INT32.encodedSizeWithTag(11, value.connection_type)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object o) throws IOException {
            Device value = (Device) o;
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ua);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.os);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.osv);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.make);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.model);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.w);
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.h);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.ifa);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.mac);
            Geo.ADAPTER.encodeWithTag(writer, 10, value.geo);
            ProtoAdapter.INT32.encodeWithTag(writer, 11, value.connection_type);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Device decode(ProtoReader reader) throws IOException {
            DeviceBuilder builder = new DeviceBuilder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.ua = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        builder.os = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        builder.osv = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 4:
                        builder.make = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 5:
                        builder.model = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 6:
                        builder.w = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 7:
                        builder.h = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 8:
                        builder.ifa = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 9:
                        builder.mac = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 10:
                        builder.geo = (Geo) Geo.ADAPTER.decode(reader);
                        break;
                    case 11:
                        builder.connection_type = ProtoAdapter.INT32.decode(reader);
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
