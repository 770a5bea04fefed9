// Stand-in for the protobuf runtime bundled (renamed) in the qualavan ad SDK: encodes and decodes one type.
package com.qualavan.share.proto;

import com.qualavan.share.proto.buffer.ByteString;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public abstract class ProtoAdapter<E> {
    public final FieldEncoding fieldEncoding;
    public final Class<?> javaType;
    private ProtoAdapter<List<E>> repeatedAdapter;

    public ProtoAdapter(FieldEncoding fieldEncoding, Class<?> javaType) {
        this.fieldEncoding = fieldEncoding;
        this.javaType = javaType;
    }

    public abstract int encodedSize(E value);

    public abstract void encode(ProtoWriter writer, E value) throws IOException;

    public abstract E decode(ProtoReader reader) throws IOException;

    public int encodedSizeWithTag(int tag, E value) {
        if (value == null) return 0;
        int size = encodedSize(value);
        if (fieldEncoding == FieldEncoding.LENGTH_DELIMITED) size += ProtoWriter.varint32Size(size);
        return size + ProtoWriter.varint32Size(tag << 3);
    }

    public void encodeWithTag(ProtoWriter writer, int tag, E value) throws IOException {
        if (value == null) return;
        writer.writeTag(tag, fieldEncoding);
        if (fieldEncoding == FieldEncoding.LENGTH_DELIMITED) writer.writeVarint32(encodedSize(value));
        encode(writer, value);
    }

    public final byte[] encode(E value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            encode(new ProtoWriter(out), value);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }

    public final E decode(byte[] bytes) throws IOException {
        return decode(new ProtoReader(bytes));
    }

    /** An adapter for a repeated field: each element is written with the tag, one after another. */
    public final ProtoAdapter<List<E>> asRepeated() {
        if (repeatedAdapter == null) {
            final ProtoAdapter<E> element = this;
            repeatedAdapter = new ProtoAdapter<List<E>>(fieldEncoding, List.class) {
                @Override
                public int encodedSize(List<E> value) {
                    throw new UnsupportedOperationException("repeated fields are sized with a tag");
                }

                @Override
                public void encode(ProtoWriter writer, List<E> value) {
                    throw new UnsupportedOperationException("repeated fields are written with a tag");
                }

                @Override
                public List<E> decode(ProtoReader reader) throws IOException {
                    return java.util.Collections.singletonList(element.decode(reader));
                }

                @Override
                public int encodedSizeWithTag(int tag, List<E> value) {
                    int size = 0;
                    if (value != null) for (E e : value) size += element.encodedSizeWithTag(tag, e);
                    return size;
                }

                @Override
                public void encodeWithTag(ProtoWriter writer, int tag, List<E> value) throws IOException {
                    if (value != null) for (E e : value) element.encodeWithTag(writer, tag, e);
                }
            };
        }
        return repeatedAdapter;
    }

    /** A map field: each entry is written as a message of key (tag 1) and value (tag 2). */
    public static <K, V> ProtoAdapter<java.util.Map<K, V>> newMapAdapter(final ProtoAdapter<K> keyAdapter, final ProtoAdapter<V> valueAdapter) {
        return new ProtoAdapter<java.util.Map<K, V>>(FieldEncoding.LENGTH_DELIMITED, java.util.Map.class) {
            private int entrySize(K key, V value) {
                return keyAdapter.encodedSizeWithTag(1, key) + valueAdapter.encodedSizeWithTag(2, value);
            }

            @Override
            public int encodedSize(java.util.Map<K, V> value) {
                throw new UnsupportedOperationException("map fields are sized with a tag");
            }

            @Override
            public void encode(ProtoWriter writer, java.util.Map<K, V> value) {
                throw new UnsupportedOperationException("map fields are written with a tag");
            }

            @Override
            public int encodedSizeWithTag(int tag, java.util.Map<K, V> value) {
                int size = 0;
                if (value != null) {
                    for (java.util.Map.Entry<K, V> e : value.entrySet()) {
                        int entry = entrySize(e.getKey(), e.getValue());
                        size += ProtoWriter.varint32Size(tag << 3) + ProtoWriter.varint32Size(entry) + entry;
                    }
                }
                return size;
            }

            @Override
            public void encodeWithTag(ProtoWriter writer, int tag, java.util.Map<K, V> value) throws IOException {
                if (value == null) return;
                for (java.util.Map.Entry<K, V> e : value.entrySet()) {
                    writer.writeTag(tag, FieldEncoding.LENGTH_DELIMITED);
                    writer.writeVarint32(entrySize(e.getKey(), e.getValue()));
                    keyAdapter.encodeWithTag(writer, 1, e.getKey());
                    valueAdapter.encodeWithTag(writer, 2, e.getValue());
                }
            }

            @Override
            public java.util.Map<K, V> decode(ProtoReader reader) throws IOException {
                K key = null;
                V value = null;
                long token = reader.beginMessage();
                for (int tag; (tag = reader.nextTag()) != -1; ) {
                    if (tag == 1) key = keyAdapter.decode(reader);
                    else if (tag == 2) value = valueAdapter.decode(reader);
                    else reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                }
                reader.endMessage(token);
                return java.util.Collections.singletonMap(key, value);
            }
        };
    }

    public static final class EnumConstantNotFoundException extends IllegalArgumentException {
        public final int value;

        public EnumConstantNotFoundException(int value, Class<?> type) {
            super("Unknown enum tag " + value + " for " + type.getName());
            this.value = value;
        }
    }

    public static final ProtoAdapter<Integer> INT32 = new ProtoAdapter<Integer>(FieldEncoding.VARINT, Integer.class) {
        @Override
        public int encodedSize(Integer value) {
            return ProtoWriter.varint32Size(value);
        }

        @Override
        public void encode(ProtoWriter writer, Integer value) {
            writer.writeVarint32(value);
        }

        @Override
        public Integer decode(ProtoReader reader) throws IOException {
            return reader.readVarint32();
        }
    };

    public static final ProtoAdapter<Long> INT64 = new ProtoAdapter<Long>(FieldEncoding.VARINT, Long.class) {
        @Override
        public int encodedSize(Long value) {
            return ProtoWriter.varint64Size(value);
        }

        @Override
        public void encode(ProtoWriter writer, Long value) {
            writer.writeVarint64(value);
        }

        @Override
        public Long decode(ProtoReader reader) throws IOException {
            return reader.readVarint64();
        }
    };

    public static final ProtoAdapter<Integer> FIXED32 = new ProtoAdapter<Integer>(FieldEncoding.FIXED32, Integer.class) {
        @Override
        public int encodedSize(Integer value) {
            return 4;
        }

        @Override
        public void encode(ProtoWriter writer, Integer value) {
            writer.writeFixed32(value);
        }

        @Override
        public Integer decode(ProtoReader reader) throws IOException {
            return reader.readFixed32();
        }
    };

    public static final ProtoAdapter<Long> FIXED64 = new ProtoAdapter<Long>(FieldEncoding.FIXED64, Long.class) {
        @Override
        public int encodedSize(Long value) {
            return 8;
        }

        @Override
        public void encode(ProtoWriter writer, Long value) {
            writer.writeFixed64(value);
        }

        @Override
        public Long decode(ProtoReader reader) throws IOException {
            return reader.readFixed64();
        }
    };

    public static final ProtoAdapter<Float> FLOAT = new ProtoAdapter<Float>(FieldEncoding.FIXED32, Float.class) {
        @Override
        public int encodedSize(Float value) {
            return 4;
        }

        @Override
        public void encode(ProtoWriter writer, Float value) {
            writer.writeFixed32(Float.floatToIntBits(value));
        }

        @Override
        public Float decode(ProtoReader reader) throws IOException {
            return Float.intBitsToFloat(reader.readFixed32());
        }
    };

    public static final ProtoAdapter<Double> DOUBLE = new ProtoAdapter<Double>(FieldEncoding.FIXED64, Double.class) {
        @Override
        public int encodedSize(Double value) {
            return 8;
        }

        @Override
        public void encode(ProtoWriter writer, Double value) {
            writer.writeFixed64(Double.doubleToLongBits(value));
        }

        @Override
        public Double decode(ProtoReader reader) throws IOException {
            return Double.longBitsToDouble(reader.readFixed64());
        }
    };

    public static final ProtoAdapter<String> STRING = new ProtoAdapter<String>(FieldEncoding.LENGTH_DELIMITED, String.class) {
        @Override
        public int encodedSize(String value) {
            return value.getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
        }

        @Override
        public void encode(ProtoWriter writer, String value) {
            writer.writeBytes(ByteString.of(value.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        }

        @Override
        public String decode(ProtoReader reader) throws IOException {
            return reader.readString();
        }
    };

    public static final ProtoAdapter<ByteString> BYTES = new ProtoAdapter<ByteString>(FieldEncoding.LENGTH_DELIMITED, ByteString.class) {
        @Override
        public int encodedSize(ByteString value) {
            return value.size();
        }

        @Override
        public void encode(ProtoWriter writer, ByteString value) {
            writer.writeBytes(value);
        }

        @Override
        public ByteString decode(ProtoReader reader) throws IOException {
            return reader.readByteString();
        }
    };
}
