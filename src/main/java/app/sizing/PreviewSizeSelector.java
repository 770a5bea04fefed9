/*
 * Picks a preview size for a viewfinder. Subclasses define how a candidate is scored against the
 * viewfinder and which framing rect results. This base class sorts the candidates by that score,
 * logs the viewfinder and the ranked list, and returns the top entry.
 */
package app.sizing;

import android.graphics.Rect;
import android.util.Log;

import com.journeyapps.barcodescanner.Size;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class PreviewSizeSelector {
    public static final String TAG = "n";

    public abstract Rect getFramingRect(Size f, Size p);

    public abstract float scoreSize(Size f, Size p);

    /**
     * Sorts the caller's list in place, highest score first, and returns that same list. Scores
     * are recomputed on every comparison, and the stable sort keeps equal-scoring sizes in their
     * input order. A null viewfinder leaves the order untouched.
     */
    public List<Size> sortByScore(List<Size> sizes, final Size viewfinder) {
        if (viewfinder != null) {
            Collections.sort(sizes, new Comparator() {
                public int compareScores(Size left, Size right) {
                    float centerScore = scoreSize(left, viewfinder);
                    float rightScore = scoreSize(right, viewfinder);
                    // Comparing right before left puts higher scores first. Each candidate is
                    // scoreSize's first argument and the viewfinder its second.
                    return Float.compare(rightScore, centerScore);
                }

                @Override
                public int compare(Object left, Object right) {
                    // The raw Comparator casts both elements to Size, so any non-Size element
                    // throws ClassCastException.
                    return this.compareScores((Size) left, (Size) right);
                }
            });
            return sizes;
        }
        return sizes;
    }

    public Size selectBestSize(List<Size> sizes, Size viewfinder) {
        List<Size> sortedSizes = this.sortByScore(sizes, viewfinder);
        Log.i(TAG, "Viewfinder size: " + viewfinder);
        Log.i(TAG, "Preview in order of preference: " + sortedSizes);
        // Throws IndexOutOfBoundsException on an empty list, after the logging has already run.
        // With a null viewfinder this is simply the first size given.
        return sortedSizes.get(0);
    }
}
