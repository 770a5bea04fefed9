// Stand-in for CameraX (androidx.camera:camera-core), which the registry does not serve: frame metadata.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();

    long getTimestamp();
}
