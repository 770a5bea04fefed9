/*
 * Combines SketchImage with Android's Animatable and MediaPlayerControl, adding recycle, a
 * recycled-state query and an allocation size.
 */
package sketch.image;

import android.graphics.drawable.Animatable;
import android.widget.MediaController;

public interface AnimatedImage extends SketchImage, Animatable, MediaController.MediaPlayerControl {

    void recycle();

    boolean isRecycled();

    long getAllocationByteCount();
}
