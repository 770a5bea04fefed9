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
 * A list of strings as one ExtField value.
 */
public final class StringList extends AndroidMessage<StringList, StringList.StringListBuilder> {
    public static final ProtoAdapter<StringList> ADAPTER = new StringListAdapter();
    public static final Parcelable.Creator<StringList> CREATOR = AndroidMessage.newCreator(ADAPTER);

    public final List<String> values;

    public StringList(List<String> values, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.values = Collections.unmodifiableList(new ArrayList<>(values));
    }

    @Override
    public StringListBuilder newBuilder() {
        StringListBuilder builder = new StringListBuilder();
        builder.values = new ArrayList<>(values);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class StringListBuilder extends Message.Builder {
        public List<String> values = new ArrayList<>();

        public StringListBuilder setValues(List<String> values) {
            this.values = values;
            return this;
        }

        @Override
        public StringList build() {
            return new StringList(values, buildUnknownFields());
        }
    }

    public static final class StringListAdapter extends ProtoAdapter {
        public StringListAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, StringList.class);
        }

        @Override
        public int encodedSize(Object o) {
            StringList value = (StringList) o;
            return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.values)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object o) throws IOException {
            StringList value = (StringList) o;
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.values);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public StringList decode(ProtoReader reader) throws IOException {
            StringListBuilder builder = new StringListBuilder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.values.add(ProtoAdapter.STRING.decode(reader));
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
