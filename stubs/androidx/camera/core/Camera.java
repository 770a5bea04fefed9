// Stand-in for CameraX (androidx.camera:camera-core), which the registry does not serve: a bound camera.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface Camera {
    CameraInfo getCameraInfo();

    CameraControl getCameraControl();

    interface CameraInfo {
        LiveData<ZoomState> getZoomState();
    }

    interface CameraControl {
        void setZoomRatio(float ratio);
    }
}
