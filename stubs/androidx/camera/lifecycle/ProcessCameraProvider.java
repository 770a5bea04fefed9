// Stand-in for CameraX (androidx.camera:camera-lifecycle), which the registry does not serve.
// A plain camera: it has no device behind it; its frames are made from a test image set with setTestFrame
// (none by default, so nothing is seen). While bound and started, the preview shows the image and the
// analyzer gets one frame every FRAME_INTERVAL_MS, the next only after the previous one was closed.
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.core.TestFrameImage;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProcessCameraProvider {
    public static final long FRAME_INTERVAL_MS = 100;

    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private static volatile Bitmap testFrame;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<UseCase> bound = new ArrayList<>();
    private LifecycleOwner owner;
    private boolean frameOut;

    private ProcessCameraProvider() {
    }

    /** The image the stand-in camera "sees"; null for none. */
    public static void setTestFrame(Bitmap bitmap) {
        testFrame = bitmap;
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(INSTANCE);
        return future;
    }

    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector selector, UseCase... useCases) {
        owner = lifecycleOwner;
        bound.addAll(Arrays.asList(useCases));
        handler.post(this::tick);
        return new StandInCamera();
    }

    public void unbindAll() {
        bound.clear();
        owner = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void tick() {
        if (owner == null || bound.isEmpty()) {
            return;
        }
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            unbindAll();
            return;
        }
        Bitmap frame = testFrame;
        if (frame != null && owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            for (UseCase useCase : new ArrayList<>(bound)) {
                if (useCase instanceof Preview && ((Preview) useCase).getSurfaceProvider() != null) {
                    ((Preview) useCase).getSurfaceProvider().onFrame(frame);
                } else if (useCase instanceof ImageAnalysis && !frameOut) {
                    frameOut = ((ImageAnalysis) useCase).deliver(
                            TestFrameImage.frame(frame, () -> handler.post(() -> frameOut = false)));
                }
            }
        }
        handler.postDelayed(this::tick, FRAME_INTERVAL_MS);
    }

    private static final class StandInCamera implements Camera, Camera.CameraInfo, Camera.CameraControl {
        private final MutableLiveData<ZoomState> zoom = new MutableLiveData<>();
        private float ratio = 1f;

        StandInCamera() {
            zoom.setValue(state());
        }

        private ZoomState state() {
            final float current = ratio;
            return new ZoomState() {
                @Override
                public float getZoomRatio() {
                    return current;
                }

                @Override
                public float getMaxZoomRatio() {
                    return 1f;
                }

                @Override
                public float getMinZoomRatio() {
                    return 1f;
                }
            };
        }

        @Override
        public CameraInfo getCameraInfo() {
            return this;
        }

        @Override
        public CameraControl getCameraControl() {
            return this;
        }

        @Override
        public androidx.lifecycle.LiveData<ZoomState> getZoomState() {
            return zoom;
        }

        @Override
        public void setZoomRatio(float ratio) {
            this.ratio = ratio;
            zoom.postValue(state());
        }
    }
}
