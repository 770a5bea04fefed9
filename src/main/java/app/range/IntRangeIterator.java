/*
 * Kotlin-style int progression iterator yielding first, first plus step, and so on through last
 * inclusive.
 */
package app.range;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator {

    public final int last;
    public boolean hasNextElement;
    public final int step;
    public int nextValue;

    public IntRangeIterator(int first, int last, int step) {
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
    public int nextInt() {
        int value = nextValue;
        // Ending relies on reaching last exactly, e.g. 1 to 5 with step 2 yields 1, 3, 5; another
        // call after that throws.
        if (nextValue == last) {
            if (!hasNextElement) throw new NoSuchElementException();
            hasNextElement = false;
        } else {
            nextValue += step;
        }
        return value;
    }
}
