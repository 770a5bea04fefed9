/*
 * Represents an app entry of a bid request as a protobuf message with final fields, and converts
 * it to and from the wire format. Instances come from the constructors, from AppBuilder.build, or
 * from AppAdapter.decode, which fills an AppBuilder tag by tag and then builds it. newBuilder goes
 * the other way and seeds a builder from an existing App, so a changed copy can be made.
 * AppAdapter's encodedSize and encode walk the same eight field numbers in the same order and then
 * add the unknown fields kept from decoding, so the two methods must change together.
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

/* 应用 */
public final class App extends AndroidMessage<App, App.AppBuilder> {
    /**
     * ADAPTER must stay above CREATOR because static initialisers run in textual order and CREATOR
     * is built from ADAPTER; swapped, newCreator would receive null.
     */
    public static final ProtoAdapter<App> ADAPTER = new AppAdapter();
    public static final Parcelable.Creator<App> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_BUNDLE = "";
    public static final String DEFAULT_ID = "";
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_VER = "";
    public static final String DEFAULT_STORE_VER = "";

    /** 包名 */
    public final String bundle;

    /** ID */
    public final String id;

    /** 名称 */
    public final String name;

    /** 版本 */
    public final String ver;

    /** 目录 */
    public final List<String> cat;

    /** 页面目录 */
    public final List<String> pagecat;

    /** 关键词 */
    public final List<String> keywords;

    /** 应用在应用商店的版本 */
    public final String store_ver;

    /**
     * Starts the message with ByteString.EMPTY as its unknown-field payload, for values that were
     * not decoded from the wire.
     */
    public App(String bundle, String id, String name, String ver, List<String> cat, List<String> pagecat, List<String> keywords, String store_ver) {
        this(bundle, id, name, ver, cat, pagecat, keywords, store_ver, ByteString.EMPTY);
    }

    /**
     * Strings are stored as given, so a null passed here stays null and is later skipped by
     * toString and hashed as 0. The three lists are each routed through
     * ObjectUtils2.immutableCopyOf together with their field name.
     */
    public App(String bundle, String id, String name, String ver, List<String> cat, List<String> pagecat, List<String> keywords, String store_ver, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.bundle = bundle;
        this.id = id;
        this.name = name;
        this.ver = ver;
        this.cat = ObjectUtils2.immutableCopyOf("cat", cat);
        this.pagecat = ObjectUtils2.immutableCopyOf("pagecat", pagecat);
        this.keywords = ObjectUtils2.immutableCopyOf("keywords", keywords);
        this.store_ver = store_ver;
    }

    /**
     * Reverses the constructor: the strings are carried over, the lists pass through
     * ObjectUtils2.mutableCopyOf so the builder and decoder can append to them, and the unknown
     * fields are re-attached so a round trip through build keeps them.
     */
    @Override
    public AppBuilder newBuilder() {
        AppBuilder builder = new AppBuilder();
        builder.bundle = bundle;
        builder.id = id;
        builder.name = name;
        builder.ver = ver;
        builder.cat = ObjectUtils2.mutableCopyOf("cat", cat);
        builder.pagecat = ObjectUtils2.mutableCopyOf("pagecat", pagecat);
        builder.keywords = ObjectUtils2.mutableCopyOf("keywords", keywords);
        builder.store_ver = store_ver;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Unknown fields count toward equality, so two Apps with equal known fields but different
        // preserved bytes differ. Strings go through ObjectUtils2.equal, while the lists call
        // equals directly with no null guard.
        if (other == this) return true;
        if (!(other instanceof App)) return false;
        App o = (App) other;
        return unknownFields().equals(o.unknownFields())
                && ObjectUtils2.equal(bundle, o.bundle)
                && ObjectUtils2.equal(id, o.id)
                && ObjectUtils2.equal(name, o.name)
                && ObjectUtils2.equal(ver, o.ver)
                && cat.equals(o.cat)
                && pagecat.equals(o.pagecat)
                && keywords.equals(o.keywords)
                && ObjectUtils2.equal(store_ver, o.store_ver);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, with 0 meaning not yet computed,
        // so a message whose hash really is 0 is recomputed on every call. Each step folds one
        // field in as result*37 plus its hash, with null counting as 0: an unknown-field hash of 0
        // and a bundle hash of 5 give 0*37+5 = 5.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (bundle != null ? bundle.hashCode() : 0);
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (ver != null ? ver.hashCode() : 0);
            result = result * 37 + cat.hashCode();
            result = result * 37 + pagecat.hashCode();
            result = result * 37 + keywords.hashCode();
            result = result * 37 + (store_ver != null ? store_ver.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each present field adds a ", " prefix, and replace(0, 2, "App{") swaps the first one for
        // the class name. With only name set to x, the buffer is ", name=x" and the result is
        // "App{name=x}". With nothing set, replace clamps its end to the empty length and the
        // result is "App{}".
        StringBuilder builder = new StringBuilder();
        if (bundle != null) builder.append(", bundle=").append(bundle);
        if (id != null) builder.append(", id=").append(id);
        if (name != null) builder.append(", name=").append(name);
        if (ver != null) builder.append(", ver=").append(ver);
        if (!cat.isEmpty()) builder.append(", cat=").append(cat);
        if (!pagecat.isEmpty()) builder.append(", pagecat=").append(pagecat);
        if (!keywords.isEmpty()) builder.append(", keywords=").append(keywords);
        if (store_ver != null) builder.append(", store_ver=").append(store_ver);
        return builder.replace(0, 2, "App{").append('}').toString();
    }

    /**
     * Its strings start as "" rather than null, so a built App has empty strings for fields that
     * were never set. The raw List fields have no setters, and callers and the decoder add to them
     * directly.
     */
    public static final class AppBuilder extends ProtoMessage.Builder {
        /** 包名 */
        public String bundle = "";

        /** ID */
        public String id = "";

        /** 名称 */
        public String name = "";

        /** 版本 */
        public String ver = "";

        /** 目录 */
        public List cat = ObjectUtils2.newMutableList();

        /** 页面目录 */
        public List pagecat = ObjectUtils2.newMutableList();

        /** 关键词 */
        public List keywords = ObjectUtils2.newMutableList();

        /** 应用在应用商店的版本 */
        public String store_ver = "";

        public AppBuilder setBundle(String bundle) {
            this.bundle = bundle;
            return this;
        }

        public AppBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public AppBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public AppBuilder setVer(String ver) {
            this.ver = ver;
            return this;
        }

        public AppBuilder setStoreVer(String store_ver) {
            this.store_ver = store_ver;
            return this;
        }

        @Override
        public App build() {
            // Passes the current lists and the unknown fields gathered through addUnknownField or
            // addUnknownFields to the full constructor.
            return new App(bundle, id, name, ver, cat, pagecat, keywords, store_ver, buildUnknownFields());
        }
    }

    public static final class AppAdapter extends ProtoAdapter<App> {
        public AppAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, App.class);
        }

        /**
         * Must add up exactly what encode writes, with the same tags, plus the raw unknown-field
         * bytes. A field added to one method and not the other would make the declared length
         * disagree with the bytes written.
         */
        @Override
        public int encodedSize(App value) {
            return STRING.encodedSizeWithTag(1, value.bundle)
                    + STRING.encodedSizeWithTag(2, value.id)
                    + STRING.encodedSizeWithTag(3, value.name)
                    + STRING.encodedSizeWithTag(4, value.ver)
                    + STRING.asRepeated().encodedSizeWithTag(5, value.cat)
                    + STRING.asRepeated().encodedSizeWithTag(6, value.pagecat)
                    + STRING.asRepeated().encodedSizeWithTag(7, value.keywords)
                    + STRING.encodedSizeWithTag(8, value.store_ver)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, App value) throws IOException {
            // Known fields are written in tag order 1 to 8 and the preserved unknown bytes last,
            // so fields this class does not know survive a decode and re-encode.
            STRING.encodeWithTag(writer, 1, value.bundle);
            STRING.encodeWithTag(writer, 2, value.id);
            STRING.encodeWithTag(writer, 3, value.name);
            STRING.encodeWithTag(writer, 4, value.ver);
            STRING.asRepeated().encodeWithTag(writer, 5, value.cat);
            STRING.asRepeated().encodeWithTag(writer, 6, value.pagecat);
            STRING.asRepeated().encodeWithTag(writer, 7, value.keywords);
            STRING.encodeWithTag(writer, 8, value.store_ver);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public App decode(ProtoReader reader) throws IOException {
            AppBuilder builder = new AppBuilder();
            // The token from beginMessage must be handed to endMessage after the loop; nextTag
            // returns -1 at the end of this message's bytes, which ends the loop.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // Scalar tags go through setters that overwrite, so when a tag repeats, the
                    // last value wins. Tags 5 to 7 append instead, so three tag-7 entries give a
                    // keywords list of three items in wire order.
                    case 1:
                        builder.setBundle(STRING.decode(reader));
                        break;
                    case 2:
                        builder.setId(STRING.decode(reader));
                        break;
                    case 3:
                        builder.setName(STRING.decode(reader));
                        break;
                    case 4:
                        builder.setVer(STRING.decode(reader));
                        break;
                    case 5:
                        builder.cat.add(STRING.decode(reader));
                        break;
                    case 6:
                        builder.pagecat.add(STRING.decode(reader));
                        break;
                    case 7:
                        builder.keywords.add(STRING.decode(reader));
                        break;
                    case 8:
                        builder.setStoreVer(STRING.decode(reader));
                        break;
                    default: {
                        // Any other tag is read with its own wire encoding and stored on the
                        // builder, so it reaches build and is written back by encode.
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
