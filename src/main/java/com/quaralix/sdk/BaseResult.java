/*
 * Defines a family of parcelable result records, each built from an int passed to ParcelableObject
 * plus a few payload values and a one-byte type tag returned by getType. Every subclass writes the
 * parent's data first through super.writeToParcel and then its own fields, and its Parcel
 * constructor reads them back in that same order, so the two must always change together.
 * getPrimaryCode and getSecondaryCode widen whatever getFirst and getSecond return to long, so
 * callers can read two codes without knowing the subclass. Several subclasses only change the tag
 * or fix a value.
 */
package com.quaralix.sdk;

import android.os.Parcel;

public abstract class BaseResult extends ParcelableObject {
    public BaseResult(int i) {
        super(i);
        // Only this constructor sets closed; the Parcel constructor leaves that field to
        // ParcelableObject(Parcel).
        this.closed = false;
    }

    public BaseResult(Parcel parcel) {
        super(parcel);
    }

    @Override
    public final long getPrimaryCode() {
        // Widens getFirst to long; for PairResult(7, 4, 9) this returns 4, and getSecondaryCode
        // below returns 9.
        return getFirst();
    }

    @Override
    public final long getSecondaryCode() {
        return getSecond();
    }

    public static final class SingleIntResult extends BaseResult {
        public final int code;

        public SingleIntResult(int i, int i2) {
            super(i);
            this.code = i2;
        }

        public SingleIntResult(Parcel parcel) {
            super(parcel);
            // Must run after super(parcel), because writeToParcel writes the parent part before
            // code.
            this.code = parcel.readInt();
        }

        @Override
        public final int getFirst() {
            return this.code;
        }

        @Override
        public final byte getType() {
            // Tags in this file differ per class except where a subclass inherits its parent's:
            // TrueCountResult reports -3 and RetryableResult -4.
            return (byte) 3;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i) {
            super.writeToParcel(parcel, i);
            parcel.writeInt(this.code);
        }
    }

    public static final class StringPairResult extends BaseResult {
        public final boolean flag;
        public final int count;
        public final String firstText;
        public final String secondText;

        public StringPairResult(int i, boolean z, int i2, String str, String str2) {
            super(i);
            this.flag = z;
            this.count = i2;
            this.firstText = str;
            this.secondText = str2;
        }

        public StringPairResult(Parcel parcel) {
            super(parcel);
            // The boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads
            // back as true.
            this.flag = parcel.readByte() != 0;
            this.count = parcel.readInt();
            // writeString accepts null and readString then returns null, so either text can be
            // null after a round trip.
            this.firstText = parcel.readString();
            this.secondText = parcel.readString();
        }

        @Override
        public final boolean isTextFlag() {
            return this.flag;
        }

        @Override
        public final int getSecond() {
            return this.count;
        }

        @Override
        public final String getFirstText() {
            return this.firstText;
        }

        @Override
        public final String getSecondText() {
            return this.secondText;
        }

        @Override
        public final byte getType() {
            return (byte) 2;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i) {
            // The order here (parent, flag byte, count, firstText, secondText) must match the
            // Parcel constructor, or later fields are read from the wrong offsets.
            super.writeToParcel(parcel, i);
            parcel.writeByte(this.flag ? (byte) 1 : (byte) 0);
            parcel.writeInt(this.count);
            parcel.writeString(this.firstText);
            parcel.writeString(this.secondText);
        }
    }

    /**
     * Left non-final so CancelledResult and CopyableResult reuse its two-int layout while
     * returning their own tags.
     */
    public static class PairResult extends BaseResult {
        public final int first;
        public final int second;

        public PairResult(int i, int i2, int i3) {
            super(i);
            this.first = i2;
            this.second = i3;
        }

        public PairResult(Parcel parcel) {
            super(parcel);
            this.first = parcel.readInt();
            this.second = parcel.readInt();
        }

        @Override
        public byte getType() {
            return (byte) 1;
        }

        @Override
        public final int getFirst() {
            return this.first;
        }

        @Override
        public final int getSecond() {
            return this.second;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i) {
            super.writeToParcel(parcel, i);
            parcel.writeInt(this.first);
            parcel.writeInt(this.second);
        }
    }

    /**
     * Has no Parcel constructor, so it is built only from ints; it parcels exactly as PairResult
     * but reports tag -2.
     */
    public static final class CancelledResult extends PairResult {
        public CancelledResult(int i, int i2, int i3) {
            super(i, i2, i3);
        }

        @Override
        public final byte getType() {
            return (byte) -2;
        }
    }

    public static class BooleanCountResult extends BaseResult {
        public final boolean flag;
        public final int count;

        public BooleanCountResult(int i, boolean z, int i2) {
            super(i);
            this.flag = z;
            this.count = i2;
        }

        public BooleanCountResult(Parcel parcel) {
            super(parcel);
            this.flag = parcel.readByte() != 0;
            this.count = parcel.readInt();
        }

        @Override
        public final byte getType() {
            return (byte) -3;
        }

        @Override
        public final int getSecond() {
            return this.count;
        }

        @Override
        public final boolean isFlag() {
            return this.flag;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i) {
            super.writeToParcel(parcel, i);
            parcel.writeByte(this.flag ? (byte) 1 : (byte) 0);
            parcel.writeInt(this.count);
        }
    }

    /**
     * Fixes flag to true, so isFlag always returns true; the tag stays -3 from BooleanCountResult.
     */
    public static final class TrueCountResult extends BooleanCountResult implements AdSdkMarker {
        public TrueCountResult(int i, int i2) {
            super(i, true, i2);
        }
    }

    public static class CopyableResult extends PairResult implements ParcelableObject.PlainConvertible {
        public CopyableResult(int i, int i2, int i3) {
            super(i, i2, i3);
        }

        public CopyableResult(Parcel parcel) {
            super(parcel);
        }

        @Override
        public final byte getType() {
            return (byte) -4;
        }

        @Override
        public final ParcelableObject toPlainResult() {
            // Copies getId() and both values into a new PairResult, so CopyableResult(7, 4, 9)
            // yields a PairResult holding 4 and 9 whose tag is 1 instead of -4.
            return new PairResult(getId(), getFirst(), getSecond());
        }
    }

    /**
     * Inherits tag -4 and toPlainResult, so it also converts to a plain PairResult.
     */
    public static final class RetryableResult extends CopyableResult implements AdSdkMarker {
        public RetryableResult(int i, int i2, int i3) {
            super(i, i2, i3);
        }
    }

    public static class ThrowableResult extends BaseResult {
        public final int subCode;
        public final Throwable throwable;

        public ThrowableResult(int i, int i2, Throwable th) {
            super(i);
            this.subCode = i2;
            this.throwable = th;
        }

        public ThrowableResult(Parcel parcel) {
            super(parcel);
            this.subCode = parcel.readInt();
            // A null throwable written by writeSerializable reads back as null here.
            this.throwable = (Throwable) parcel.readSerializable();
        }

        @Override
        public byte getType() {
            return (byte) -1;
        }

        @Override
        public final int getFirst() {
            // Here getFirst, and so getPrimaryCode, reports subCode.
            return this.subCode;
        }

        @Override
        public final Throwable getThrowable() {
            return this.throwable;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            super.writeToParcel(parcel, i);
            parcel.writeInt(this.subCode);
            // The throwable and everything it references must be serializable, or this write
            // throws.
            parcel.writeSerializable(this.throwable);
        }
    }

    public static final class ErrorCodeResult extends ThrowableResult {
        public final int errorCode;

        public ErrorCodeResult(int i, int i2, Throwable th, int i3) {
            super(i, i2, th);
            this.errorCode = i3;
        }

        public ErrorCodeResult(Parcel parcel) {
            super(parcel);
            // Read after the inherited subCode and throwable, matching the write order below.
            this.errorCode = parcel.readInt();
        }

        @Override
        public final int getErrorCode() {
            return this.errorCode;
        }

        @Override
        public final byte getType() {
            return (byte) 5;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i) {
            super.writeToParcel(parcel, i);
            parcel.writeInt(this.errorCode);
        }
    }
}
