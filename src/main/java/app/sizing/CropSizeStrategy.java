/*
 * Ranks candidate sizes against a viewfinder by how close they are in scale and aspect ratio, and
 * frames the whole viewfinder without cropping. Each axis and the aspect mismatch are folded to
 * ratios of 1 or more, inverted into scores in (0, 1], then multiplied together.
 */
package app.sizing;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.Size;

public class CropSizeStrategy extends PreviewSizeSelector {
    /**
     * Folds a ratio onto 1 or above, so 0.5 and 2 both become 2. A size half as large and one
     * twice as large then score the same.
     */
    public static float reciprocalIfBelowOne(float value) {
        if (value < 1.0F) {
            return 1.0F / value;
        }
        return value;
    }

    @Override
    public Rect getFramingRect(Size f, Size p) {
        // The rect always spans all of the second size from the origin.
        return new Rect(0, 0, p.width, p.height);
    }

    // Higher score for sizes close in scale and aspect ratio to the viewfinder
    @Override
    public float scoreSize(Size f, Size p) {
        // A candidate with a zero or negative dimension scores 0, ranking after any size with a
        // positive score.
        if (f.width <= 0 || f.height <= 0) {
            return 0.0F;
        }
        // Example: candidate 1280x720 against viewfinder 1920x1080. Both ratios are 0.667, folded
        // to 1.5, so xScore and yScore are each 0.667.
        float scaleX = f.width * 1.0F / p.width;
        float scaleY = f.height * 1.0F / p.height;
        float scaleX2 = reciprocalIfBelowOne(scaleX);
        float scaleY2 = reciprocalIfBelowOne(scaleY);
        float xScore = 1.0F / scaleX2;
        float yScore = 1.0F / scaleY2;
        // Aspect mismatch is folded the same way and cubed below, so shape weighs more than scale.
        // In the 16:9 example it is 1, giving 0.667 × 0.667 × 1 = 0.444.
        float distortion = reciprocalIfBelowOne(f.width * 1.0F / f.height / (p.width * 1.0F / p.height));
        float distortionScore = 1.0F / distortion;
        return xScore * yScore * distortionScore * distortionScore * distortionScore;
    }
}
