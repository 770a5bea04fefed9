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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The creative: texts, icon, images and video.
 */
public final class Adm extends AndroidMessage<Adm, Adm.AdmBuilder> {
    public static final ProtoAdapter<Adm> ADAPTER = new AdmAdapter();
    public static final Parcelable.Creator<Adm> CREATOR = AndroidMessage.newCreator(ADAPTER);

    public final String id;
    public final String title;
    public final String desc;
    public final String icon;
    public final String button;
    public final List<Image> img;
    public final Video video;

    public Adm(String id, String title, String desc, String icon, String button, List<Image> img, Video video, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.icon = icon;
        this.button = button;
        this.img = Collections.unmodifiableList(new ArrayList<>(img));
        this.video = video;
    }

    @Override
    public AdmBuilder newBuilder() {
        AdmBuilder builder = new AdmBuilder();
        builder.id = id;
        builder.title = title;
        builder.desc = desc;
        builder.icon = icon;
        builder.button = button;
        builder.img = new ArrayList<>(img);
        builder.video = video;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class AdmBuilder extends Message.Builder {
        public String id;
        public String title;
        public String desc;
        public String icon;
        public String button;
        public List<Image> img = new ArrayList<>();
        public Video video;

        public AdmBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public AdmBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AdmBuilder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public AdmBuilder setIcon(String icon) {
            this.icon = icon;
            return this;
        }

        public AdmBuilder setButton(String button) {
            this.button = button;
            return this;
        }

        public AdmBuilder setImg(List<Image> img) {
            this.img = img;
            return this;
        }

        public AdmBuilder setVideo(Video video) {
            this.video = video;
            return this;
        }

        @Override
        public Adm build() {
            return new Adm(id, title, desc, icon, button, img, video, buildUnknownFields());
        }
    }

    public static final class AdmAdapter extends ProtoAdapter {
        public AdmAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Adm.class);
        }

        @Override
        public int encodedSize(Object o) {
            Adm value = (Adm) o;
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.desc)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.icon)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.button)
                    + Image.ADAPTER.asRepeated().encodedSizeWithTag(6, value.img)
                    + Video.ADAPTER.encodedSizeWithTag(7, value.video)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object o) throws IOException {
            Adm value = (Adm) o;
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.desc);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.icon);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.button);
            Image.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.img);
            Video.ADAPTER.encodeWithTag(writer, 7, value.video);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Adm decode(ProtoReader reader) throws IOException {
            AdmBuilder builder = new AdmBuilder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.id = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        builder.title = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        builder.desc = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 4:
                        builder.icon = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 5:
                        builder.button = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 6:
                        builder.img.add((Image) Image.ADAPTER.decode(reader));
                        break;
                    case 7:
                        builder.video = Video.ADAPTER.decode(reader);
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
