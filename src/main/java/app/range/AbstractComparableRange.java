/*
 * Abstract base declaring ComparableRange while implementing none of its methods.
 */
package app.range;

public abstract class AbstractComparableRange implements ComparableRange {
}
