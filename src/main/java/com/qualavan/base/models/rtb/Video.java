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
 * A video creative with its cover and size.
 */
public final class Video extends AndroidMessage<Video, Video.VideoBuilder> {
    public static final ProtoAdapter<Video> ADAPTER = new VideoAdapter();
    public static final Parcelable.Creator<Video> CREATOR = AndroidMessage.newCreator(ADAPTER);

    public final String url;
    public final String cover;
    public final Integer w;
    public final Integer h;
    public final Integer duration;

    public Video(String url, String cover, Integer w, Integer h, Integer duration, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.url = url;
        this.cover = cover;
        this.w = w;
        this.h = h;
        this.duration = duration;
    }

    @Override
    public VideoBuilder newBuilder() {
        VideoBuilder builder = new VideoBuilder();
        builder.url = url;
        builder.cover = cover;
        builder.w = w;
        builder.h = h;
        builder.duration = duration;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class VideoBuilder extends Message.Builder {
        public String url;
        public String cover;
        public Integer w = 0;
        public Integer h = 0;
        public Integer duration = 0;

        public VideoBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public VideoBuilder setCover(String cover) {
            this.cover = cover;
            return this;
        }

        public VideoBuilder setW(Integer w) {
            this.w = w;
            return this;
        }

        public VideoBuilder setH(Integer h) {
            this.h = h;
            return this;
        }

        public VideoBuilder setDuration(Integer duration) {
            this.duration = duration;
            return this;
        }

        @Override
        public Video build() {
            return new Video(url, cover, w, h, duration, buildUnknownFields());
        }
    }

    public static final class VideoAdapter extends ProtoAdapter {
        public VideoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Video.class);
        }

        @Override
        public int encodedSize(Object o) {
            Video value = (Video) o;
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.cover)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.w)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.h)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.duration)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object o) throws IOException {
            Video value = (Video) o;
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.cover);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.w);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.h);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.duration);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Video decode(ProtoReader reader) throws IOException {
            VideoBuilder builder = new VideoBuilder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.url = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        builder.cover = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        builder.w = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 4:
                        builder.h = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 5:
                        builder.duration = ProtoAdapter.INT32.decode(reader);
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
