package app.range;

public final class FloatRange implements ComparableRange {

    public final float start;
    public final float endInclusive;

    public FloatRange(float startInclusive, float endInclusive) {
        this.start = startInclusive;
        this.endInclusive = endInclusive;
    }

    /**
     * Compares the two values as floats.
     */
    @Override
    public boolean lessThanOrEqual(Comparable start, Comparable endInclusive) {
        // Both arguments must be Numbers, or the cast throws ClassCastException. They are compared
        // as floats.
        return isLessOrEqual(((Number) start).floatValue(), ((Number) endInclusive).floatValue());
    }

    public boolean containsValue(float value) {
        return value >= start && value <= endInclusive;
    }

    @Override
    public Float getEndInclusive() {
        return endInclusive;
    }

    @Override
    public Float getStart() {
        return start;
    }

    public boolean isLessOrEqual(float a, float b) {
        return a <= b;
    }

    /**
     * Checks if the specified value belongs to this range.
     */
    @Override
    public boolean contains(Comparable value) {
        // Any Number is narrowed to float first. A NaN value is never contained.
        return containsValue(((Number) value).floatValue());
    }

    @Override
    public String toString() {
        return start + ".." + endInclusive;
    }

    @Override
    public boolean equals(Object other) {
        // All empty ranges are equal whatever their bounds, so 2..1 equals 5..0. hashCode returns
        // -1 for every empty range to stay consistent with this.
        return other instanceof FloatRange && (isEmpty() && ((FloatRange) other).isEmpty() ||
                start == ((FloatRange)other).start && endInclusive == ((FloatRange)other).endInclusive);
    }

    @Override
    public int hashCode() {
        return isEmpty() ? -1 : Float.hashCode(start) * 31 + Float.hashCode(endInclusive);
    }

    /**
     * Checks whether the range is empty.
     *
     * The range is empty if its start value is greater than the end value.
     */
    @Override
    public boolean isEmpty() {
        // Written as a negated <=, so a NaN bound also makes the range empty.
        return !(start <= endInclusive);
    }
}
