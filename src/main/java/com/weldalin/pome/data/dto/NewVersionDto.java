/*
 * Describes an available app update and can be written to an Android Parcel. The parcel layout
 * writes fields in a fixed order, with a 0/1 byte before each nullable number, and the Parcel
 * constructor reads them back in that same order. getNewFeature turns the note field into display
 * text. ForceStatusAdapter lets JSON supply forceStatus as a boolean, a number or a string.
 */
package com.weldalin.pome.data.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.weldalin.pome.util.NoteParser;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class NewVersionDto implements Parcelable {
    public String appVersion;   // 新版本，字符串形式，如 0.8.3
    public Integer versionCode; // 新版本，数字形式，如 83
    public String downloadUrl;  // 新版本下载地址
    public String md5;          // md5校验码
    public String note;         // 升级多行说明
    public String brief;         // 升级描述
    /**
     * Parsed through ForceStatusAdapter, so true/false become 1/0 and unparsable text becomes
     * null.
     */
    @JsonAdapter(ForceStatusAdapter.class)
    public Integer forceStatus; // 强制升级控制
    public Long updateTime; // 升级时间

    public NewVersionDto() {
    }

    /**
     * Must read exactly the sequence writeToParcel writes, because reordering either side shifts
     * every later field. A marker byte of 0 means the boxed number was null and no value follows
     * it.
     */
    public NewVersionDto(Parcel in) {
        appVersion = in.readString();
        if (in.readByte() == 0) {
            versionCode = null;
        } else {
            versionCode = in.readInt();
        }
        downloadUrl = in.readString();
        md5 = in.readString();
        note = in.readString();
        brief = in.readString();
        if (in.readByte() == 0) {
            forceStatus = null;
        } else {
            forceStatus = in.readInt();
        }
        if (in.readByte() == 0) {
            updateTime = null;
        } else {
            updateTime = in.readLong();
        }
    }

    public static final Creator<NewVersionDto> CREATOR = new Creator<NewVersionDto>() {
        @Override
        public NewVersionDto createFromParcel(Parcel in) {
            return new NewVersionDto(in);
        }

        @Override
        public NewVersionDto[] newArray(int size) {
            return new NewVersionDto[size];
        }
    };

    /**
     * Tries three sources in turn. First it joins the note parsed as lines; a non-empty result
     * wins, while empty output or any exception moves on. Second it parses the note as a map,
     * building the trimmed title, a newline, then the joined info list: title " v2 " with info
     * ["a", " ", "b"] gives "v2\na\nb". This result is returned even when empty. Only if the map
     * parse throws does it fall back to the trimmed brief, or "" when brief is null.
     */
    public String getNewFeature() {
        try {
            String formatted = joinLines(NoteParser.parseLines(note));
            if (!formatted.isEmpty()) {
                return formatted;
            }
        } catch (Exception ignored) {
        }
        try {
            Map data = NoteParser.parseMap(note);
            StringBuilder builder = new StringBuilder();
            Object title = data.get("title");
            if (title instanceof String && !((String) title).trim().isEmpty()) {
                builder.append(((String) title).trim());
            }
            Object info = data.get("info");
            if (info instanceof List) {
                String infoText = joinLines((List<?>) info);
                if (!infoText.isEmpty()) {
                    // Adds the separator only when a title was written, so the text never starts
                    // with a newline.
                    if (builder.length() > 0) {
                        builder.append("\n");
                    }
                    builder.append(infoText);
                }
            }
            return builder.toString();
        } catch (Exception ignored) {
            return brief == null ? "" : brief.trim();
        }
    }

    /**
     * Keeps only non-blank String elements, trims them and joins them with single newlines. Other
     * element types and blank strings are dropped, and an empty list yields "".
     */
    private String joinLines(List<?> rawList) {
        StringBuilder builder = new StringBuilder();
        for (Object rawLine : rawList) {
            if (!(rawLine instanceof String)) {
                continue;
            }
            String line = ((String) rawLine).trim();
            if (line.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append("\n");
            }
            builder.append(line);
        }
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order and null markers here must mirror the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appVersion);
        if (versionCode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(versionCode);
        }
        dest.writeString(downloadUrl);
        dest.writeString(md5);
        dest.writeString(note);
        dest.writeString(brief);
        if (forceStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(forceStatus);
        }
        if (updateTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(updateTime);
        }
    }

    /**
     * Normalizes forceStatus from loose JSON. Null and blank strings give null, and booleans or
     * "true"/"false" in any letter case give 1/0. Numbers and numeric strings give their int
     * value, so "2" gives 2, while other strings give null.
     */
    public static class ForceStatusAdapter extends TypeAdapter<Integer> {
        @Override
        public Integer read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token == JsonToken.BOOLEAN) {
                return in.nextBoolean() ? 1 : 0;
            }
            if (token == JsonToken.NUMBER) {
                return in.nextInt();
            }
            if (token == JsonToken.STRING) {
                String value = in.nextString();
                if (value == null || value.trim().isEmpty()) {
                    return null;
                }
                if ("true".equalsIgnoreCase(value)) {
                    return 1;
                }
                if ("false".equalsIgnoreCase(value)) {
                    return 0;
                }
                try {
                    return Integer.parseInt(value);
                } catch (NumberFormatException ignored) {
                    return null;
                }
            }
            // Any other token, such as an object or array, is consumed so the reader stays aligned
            // for the next field.
            in.skipValue();
            return null;
        }

        @Override
        public void write(JsonWriter out, Integer value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }
    }
}
