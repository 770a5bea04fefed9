// Stand-in for CameraX (androidx.camera:camera-view), which the registry does not serve: shows the frames of the
// stand-in camera (ProcessCameraProvider) as a bitmap.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import androidx.camera.core.Preview;

public class PreviewView extends ImageView {
    private final Preview.SurfaceProvider surfaceProvider = this::show;
    private Bitmap shown;

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    private void show(Bitmap frame) {
        if (frame != shown) {
            shown = frame;
            setImageBitmap(frame);
        }
    }
}
