package app.range;

/**
 * A range over Comparable values; membership is decided by contains and isEmpty.
 */
public interface ComparableRange extends BoundedRange {
    /**
     * Returns {@code true} if the first value is less than or equal to the second.
     */
    public boolean lessThanOrEqual(Comparable start, Comparable endInclusive);

    public boolean contains(Comparable value);

    @Override
    public boolean isEmpty();
}
