package app.range;

/**
 * A range with an inclusive start and end.
 */
public interface BoundedRange {

    Comparable getStart();

    Comparable getEndInclusive();

    boolean isEmpty();
}
