// Stand-in for CameraX (androidx.camera:camera-core), which the registry does not serve: base of Preview and ImageAnalysis.
package androidx.camera.core;

public abstract class UseCase {
}
