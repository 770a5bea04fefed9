// Stand-in for CameraX (androidx.camera:camera-core), which the registry does not serve: zoom range of the stand-in camera.
package androidx.camera.core;

public interface ZoomState {
    float getZoomRatio();

    float getMaxZoomRatio();

    float getMinZoomRatio();
}
