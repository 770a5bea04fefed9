/*
 * Represents a bid request as a protobuf message that nests App, Device, User and a list of Imp
 * messages next to a request id, a token, hash fields and a version. BidRequestAdapter hands each
 * nested field to that type's own ADAPTER, so encoding a request also encodes its app, device,
 * impressions and user. Decoding builds each child before the enclosing BidRequestBuilder is
 * built. As in App, encodedSize and encode must list the same nine tags in the same order, and
 * unrecognised tags are kept as unknown fields and written back after the known ones.
 */
package com.qualavan.base.models.rtb;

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
import java.util.List;

/** 竞价请求 */
public final class BidRequest extends AndroidMessage<BidRequest, BidRequest.BidRequestBuilder> {
    /**
     * Kept above CREATOR because static fields initialise top to bottom and CREATOR is derived
     * from ADAPTER.
     */
    public static final ProtoAdapter<BidRequest> ADAPTER = new BidRequestAdapter();
    public static final Parcelable.Creator<BidRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_ID = "";
    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_CURRENT_HASH = "";
    public static final String DEFAULT_S_VERSION = "";

    /** App对象 */
    public final App app;

    /** 设备对象 */
    public final Device device;

    /** 此竞价请求的ID */
    public final String id;

    /** 展示对象列表 */
    public final List<Imp> imp;

    /** 用户对象 */
    public final User user;

    /** Token */
    public final String token;

    /** 当前哈希 */
    public final String current_hash;

    /** 哈希列表 */
    public final List<String> s_hash_list;

    /** 版本 */
    public final String s_version;

    /**
     * Used for requests made in code, with no unknown fields carried over from a decode.
     */
    public BidRequest(App app, Device device, String id, List<Imp> imp, User user, String token, String current_hash, List<String> s_hash_list, String s_version) {
        this(app, device, id, imp, user, token, current_hash, s_hash_list, s_version, ByteString.EMPTY);
    }

    /**
     * The nested App, Device and User references are assigned directly, so the request holds the
     * caller's instances. Only imp and s_hash_list pass through ObjectUtils2.immutableCopyOf.
     */
    public BidRequest(App app, Device device, String id, List<Imp> imp, User user, String token, String current_hash, List<String> s_hash_list, String s_version, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.app = app;
        this.device = device;
        this.id = id;
        this.imp = ObjectUtils2.immutableCopyOf("imp", imp);
        this.user = user;
        this.token = token;
        this.current_hash = current_hash;
        this.s_hash_list = ObjectUtils2.immutableCopyOf("s_hash_list", s_hash_list);
        this.s_version = s_version;
    }

    /**
     * Nested messages are handed to the builder by reference. The two lists pass through
     * ObjectUtils2.mutableCopyOf so they can be appended to, and the unknown fields are re-added
     * so build reproduces them.
     */
    @Override
    public BidRequestBuilder newBuilder() {
        BidRequestBuilder builder = new BidRequestBuilder();
        builder.app = app;
        builder.device = device;
        builder.id = id;
        builder.imp = ObjectUtils2.mutableCopyOf("imp", imp);
        builder.user = user;
        builder.token = token;
        builder.current_hash = current_hash;
        builder.s_hash_list = ObjectUtils2.mutableCopyOf("s_hash_list", s_hash_list);
        builder.s_version = s_version;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BidRequest)) return false;
        BidRequest o = (BidRequest) other;
        // Nested messages are compared through ObjectUtils2.equal using their own equals, so for
        // app this is App's field-by-field rule, including its unknown fields. The two lists use
        // equals directly.
        return unknownFields().equals(o.unknownFields())
                && ObjectUtils2.equal(app, o.app)
                && ObjectUtils2.equal(device, o.device)
                && ObjectUtils2.equal(id, o.id)
                && imp.equals(o.imp)
                && ObjectUtils2.equal(user, o.user)
                && ObjectUtils2.equal(token, o.token)
                && ObjectUtils2.equal(current_hash, o.current_hash)
                && s_hash_list.equals(o.s_hash_list)
                && ObjectUtils2.equal(s_version, o.s_version);
    }

    @Override
    public int hashCode() {
        // Folds in the nested hash codes, so the first call also computes and caches App's hash
        // when app is set. As in App, 0 in the cache means not yet computed, and a null child
        // counts as 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (app != null ? app.hashCode() : 0);
            result = result * 37 + (device != null ? device.hashCode() : 0);
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + imp.hashCode();
            result = result * 37 + (user != null ? user.hashCode() : 0);
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37 + (current_hash != null ? current_hash.hashCode() : 0);
            result = result * 37 + s_hash_list.hashCode();
            result = result * 37 + (s_version != null ? s_version.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Nested messages print through their own toString: an app with only name x appears as ",
        // app=App{name=x}" before replace turns the leading ", " into "BidRequest{". Null children
        // and empty lists are left out.
        StringBuilder builder = new StringBuilder();
        if (app != null) builder.append(", app=").append(app);
        if (device != null) builder.append(", device=").append(device);
        if (id != null) builder.append(", id=").append(id);
        if (!imp.isEmpty()) builder.append(", imp=").append(imp);
        if (user != null) builder.append(", user=").append(user);
        if (token != null) builder.append(", token=").append(token);
        if (current_hash != null) builder.append(", current_hash=").append(current_hash);
        if (!s_hash_list.isEmpty()) builder.append(", s_hash_list=").append(s_hash_list);
        if (s_version != null) builder.append(", s_version=").append(s_version);
        return builder.replace(0, 2, "BidRequest{").append('}').toString();
    }

    /**
     * Nested message fields start as null and strings start as "". A request built without setApp
     * therefore has app == null, which equals, hashCode and toString treat as an absent field.
     */
    public static final class BidRequestBuilder extends ProtoMessage.Builder {
        /** App对象 */
        public App app;

        /** 设备对象 */
        public Device device;

        /** 此竞价请求的ID */
        public String id = "";

        /** Imp对象列表 */
        public List imp = ObjectUtils2.newMutableList();

        /** User对象 */
        public User user;

        /** Token */
        public String token = "";

        /** 当前哈希 */
        public String current_hash = "";

        /** 哈希列表 */
        public List s_hash_list = ObjectUtils2.newMutableList();

        /** 版本 */
        public String s_version = "";

        public BidRequestBuilder setApp(App app) {
            this.app = app;
            return this;
        }

        public BidRequestBuilder setDevice(Device device) {
            this.device = device;
            return this;
        }

        public BidRequestBuilder setId(String id) {
            this.id = id;
            return this;
        }

        /**
         * The list is first given to ObjectUtils2.checkElementsNotNull and then stored as is,
         * replacing the builder's own list. s_hash_list has no setter and is filled by adding to
         * the public field.
         */
        public BidRequestBuilder setImp(List imp) {
            ObjectUtils2.checkElementsNotNull(imp);
            this.imp = imp;
            return this;
        }

        public BidRequestBuilder setUser(User user) {
            this.user = user;
            return this;
        }

        public BidRequestBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public BidRequestBuilder setCurrentHash(String current_hash) {
            this.current_hash = current_hash;
            return this;
        }

        public BidRequestBuilder setSVersion(String s_version) {
            this.s_version = s_version;
            return this;
        }

        @Override
        public BidRequest build() {
            // Hands imp and s_hash_list to the constructor as they stand; what the message keeps
            // is what the constructor's immutableCopyOf call returns.
            return new BidRequest(app, device, id, imp, user, token, current_hash, s_hash_list, s_version, buildUnknownFields());
        }
    }

    public static final class BidRequestAdapter extends ProtoAdapter<BidRequest> {
        public BidRequestAdapter() {
            // Registers BidRequest with the same length-delimited encoding that App uses when
            // nested inside it under tag 1.
            super(FieldEncoding.LENGTH_DELIMITED, BidRequest.class);
        }

        @Override
        public int encodedSize(BidRequest bidRequest) {
            // Sizes of nested fields come from each child's ADAPTER, so a field added to App
            // changes this total through App.ADAPTER with no edit here. The order must mirror
            // encode so the length matches the bytes.
            return App.ADAPTER.encodedSizeWithTag(1, bidRequest.app)
                    + Device.ADAPTER.encodedSizeWithTag(2, bidRequest.device)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, bidRequest.id)
                    + Imp.ADAPTER.asRepeated().encodedSizeWithTag(4, bidRequest.imp)
                    + User.ADAPTER.encodedSizeWithTag(5, bidRequest.user)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, bidRequest.token)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, bidRequest.current_hash)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(8, bidRequest.s_hash_list)
                    + ProtoAdapter.STRING.encodedSizeWithTag(9, bidRequest.s_version)
                    + bidRequest.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, BidRequest bidRequest) throws IOException {
            // Each nested message is written by its own adapter under its tag here, in the order
            // encodedSize sums them, and the unknown bytes go last.
            App.ADAPTER.encodeWithTag(writer, 1, bidRequest.app);
            Device.ADAPTER.encodeWithTag(writer, 2, bidRequest.device);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, bidRequest.id);
            Imp.ADAPTER.asRepeated().encodeWithTag(writer, 4, bidRequest.imp);
            User.ADAPTER.encodeWithTag(writer, 5, bidRequest.user);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, bidRequest.token);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, bidRequest.current_hash);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 8, bidRequest.s_hash_list);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, bidRequest.s_version);
            writer.writeBytes(bidRequest.unknownFields());
        }

        @Override
        public BidRequest decode(ProtoReader reader) throws IOException {
            BidRequestBuilder builder = new BidRequestBuilder();
            // The token from beginMessage limits nextTag to this message. Nested decodes such as
            // App.ADAPTER.decode read their own bytes inside that range, so endMessage must come
            // after the loop, once every child has been read.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1:
                        // Tags 1, 2 and 5 replace the nested message held so far, so if app
                        // appears twice only the second App is kept, not a merge of the two.
                        builder.setApp(App.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.setDevice(Device.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.setId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        // Each tag-4 entry decodes one whole Imp and appends it, so two entries
                        // give an imp list of size two in wire order. Tag 8 appends hash strings
                        // to s_hash_list the same way.
                        builder.imp.add(Imp.ADAPTER.decode(reader));
                        break;
                    case 5:
                        builder.setUser(User.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.setToken(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.setCurrentHash(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.s_hash_list.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        builder.setSVersion(ProtoAdapter.STRING.decode(reader));
                        break;
                    default: {
                        // Unrecognised tags are read with their own wire encoding and kept on the
                        // builder, so encode can write them back unchanged after the known fields.
                        FieldEncoding fieldEncoding = reader.readUnknownField();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
    }
}
