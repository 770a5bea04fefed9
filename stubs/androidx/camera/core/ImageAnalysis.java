// Stand-in for CameraX (androidx.camera:camera-core), which the registry does not serve: the frame analysis use case.
// The stand-in camera feeds it frames made from its test image (see ProcessCameraProvider.setTestFrame).
package androidx.camera.core;

import android.util.Size;
import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int STRATEGY_BLOCK_PRODUCER = 1;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private final Size targetResolution;
    private Executor executor;
    private Analyzer analyzer;

    private ImageAnalysis(Size targetResolution) {
        this.targetResolution = targetResolution;
    }

    public synchronized void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public synchronized void clearAnalyzer() {
        executor = null;
        analyzer = null;
    }

    public Size getTargetResolution() {
        return targetResolution;
    }

    /** Hands one frame to the analyzer on its executor; returns false when no analyzer is set. */
    public boolean deliver(ImageProxy frame) {
        final Executor e;
        final Analyzer a;
        synchronized (this) {
            e = executor;
            a = analyzer;
        }
        if (e == null || a == null) {
            return false;
        }
        e.execute(() -> a.analyze(frame));
        return true;
    }

    public static final class Builder {
        private Size targetResolution = new Size(640, 480);

        public Builder setTargetResolution(Size size) {
            targetResolution = size;
            return this;
        }

        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(targetResolution);
        }
    }
}
