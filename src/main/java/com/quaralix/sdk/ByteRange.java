/*
 * Immutable byte range with start, end, current offset and total length; toString prints it as
 * half-open [start, end).
 */
package com.quaralix.sdk;

import java.util.Locale;

public final class ByteRange {
    public final long start;
    public final long current;
    public final long end;
    public final long length;
    public final boolean isLocked;
    public final boolean isDefault;


    public ByteRange( long start,  long current,  long end,  long length) {
        this(start, current, end, length, false);
    }

    /**
     * A locked range needs start and end both 0: (0, 0, 0, 500, true) is accepted, while (10, 10,
     * 100, 500, true) throws IllegalArgumentException.
     */
    public ByteRange( long start,  long current,  long end,  long length,  boolean isLocked) {
        if ((start != 0L || end != 0L) && isLocked) {
            throw new IllegalArgumentException();
        }
        this.start = start;
        this.current = current;
        this.end = end;
        this.length = length;
        this.isLocked = isLocked;
        this.isDefault = false;
    }

    @Override
    public final String toString() {
        int level = FileUtil.logLevel;
        return String.format(Locale.ENGLISH, "range[%d, %d) current offset[%d]", this.start, this.end, this.current);
    }

    /**
     * Only this constructor sets isDefault, giving an all-zero unlocked range.
     */
    public ByteRange() {
        this.start = 0L;
        this.current = 0L;
        this.end = 0L;
        this.length = 0L;
        this.isLocked = false;
        this.isDefault = true;
    }
}
