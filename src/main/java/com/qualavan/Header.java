package com.qualavan;

import android.text.TextUtils;

/**
 * Immutable name/value pair; equality is by both strings.
 */
public final class Header {
    public final String name;
    public final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Header.class != obj.getClass()) {
            return false;
        }
        Header header = (Header) obj;
        if (!TextUtils.equals(this.name, header.name) || !TextUtils.equals(this.value, header.value)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Unlike equals, which accepts null fields, this throws when name or value is null.
        return (this.name.hashCode() * 31) + this.value.hashCode();
    }

    public String toString() {
        return "Header[name=" + this.name + ",value=" + this.value + "]";
    }
}
