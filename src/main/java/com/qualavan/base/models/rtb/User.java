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
 * The user of the device, by id.
 */
public final class User extends AndroidMessage<User, User.UserBuilder> {
    public static final ProtoAdapter<User> ADAPTER = new UserAdapter();
    public static final Parcelable.Creator<User> CREATOR = AndroidMessage.newCreator(ADAPTER);

    public final String id;

    public User(String id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
    }

    @Override
    public UserBuilder newBuilder() {
        UserBuilder builder = new UserBuilder();
        builder.id = id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class UserBuilder extends Message.Builder {
        public String id;

        public UserBuilder setId(String id) {
            this.id = id;
            return this;
        }

        @Override
        public User build() {
            return new User(id, buildUnknownFields());
        }
    }

    public static final class UserAdapter extends ProtoAdapter {
        public UserAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, User.class);
        }

        @Override
        public int encodedSize(Object o) {
            User value = (User) o;
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object o) throws IOException {
            User value = (User) o;
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public User decode(ProtoReader reader) throws IOException {
            UserBuilder builder = new UserBuilder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.id = ProtoAdapter.STRING.decode(reader);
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
