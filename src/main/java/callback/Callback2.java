/*
 * Callback reporting a change with a boolean flag, a position and a count.
 */
package callback;

public interface Callback2 {
    void onChanged(boolean dataSet, int position, int count);
}
