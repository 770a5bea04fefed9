// Stand-in for the protobuf runtime bundled (renamed) in the qualavan ad SDK: the message type that the SDK's models extend.
package com.qualavan.share.proto;

import com.qualavan.share.proto.buffer.ByteString;

public abstract class ProtoMessage<M, B> extends Message<M, B> {
    protected ProtoMessage(ProtoAdapter<M> adapter, ByteString unknownFields) {
        super(adapter, unknownFields);
    }
}
