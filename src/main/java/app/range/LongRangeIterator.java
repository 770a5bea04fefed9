/*
 * Kotlin-style long progression iterator yielding first, first plus step, and so on through last
 * inclusive.
 */
package app.range;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

public final class LongRangeIterator extends LongIterator {

    public final long last;
    public boolean hasNextElement;
    public final long step;
    public long nextValue;

    public LongRangeIterator(long first, long last, long step) {
        this.step = step;
        this.last = last;
        boolean hasNextElement = true;
        // A positive step with first above last, or a non-positive step with first below last,
        // gives an empty iterator whose value is parked at last.
        if (step > 0) {
            if (first > last) {
                hasNextElement = false;
            }
        } else if (first < last) {
            hasNextElement = false;
        }
        this.hasNextElement = hasNextElement;
        this.nextValue = this.hasNextElement ? first : this.last;
    }


    @Override
    public boolean hasNext() {
        return hasNextElement;
    }

    @Override
    public long nextLong() {
        long value = nextValue;
        // Ending relies on reaching last exactly, e.g. 10 to 0 with step -5 yields 10, 5, 0;
        // another call after that throws.
        if (nextValue == last) {
            if (!hasNextElement) throw new NoSuchElementException();
            hasNextElement = false;
        } else {
            nextValue += step;
        }
        return value;
    }
}
