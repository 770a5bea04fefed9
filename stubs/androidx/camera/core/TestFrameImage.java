// Part of the CameraX stand-in (androidx.camera is not served): a YUV_420_888 media image made from a test bitmap,
// so that frames of the stand-in camera look like camera frames to their readers.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;
import java.nio.ByteBuffer;

public final class TestFrameImage extends Image {
    private final int width;
    private final int height;
    private final long timestamp;
    private final Plane[] planes;

    TestFrameImage(Bitmap bitmap, long timestamp) {
        width = bitmap.getWidth() & ~1;
        height = bitmap.getHeight() & ~1;
        this.timestamp = timestamp;
        byte[] y = new byte[width * height];
        byte[] u = new byte[width * height / 4];
        byte[] v = new byte[width * height / 4];
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int c = argb[row * width + col];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                y[row * width + col] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((row & 1) == 0 && (col & 1) == 0) {
                    int i = (row / 2) * (width / 2) + col / 2;
                    u[i] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    v[i] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        planes = new Plane[] {new BytePlane(y, width), new BytePlane(u, width / 2), new BytePlane(v, width / 2)};
    }

    @Override
    public int getFormat() {
        return ImageFormat.YUV_420_888;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int getTransform() {
        return 0;
    }

    @Override
    public int getScalingMode() {
        return 0;
    }

    @Override
    public Plane[] getPlanes() {
        return planes;
    }

    @Override
    public void close() {
    }

    private static final class BytePlane extends Plane {
        private final byte[] data;
        private final int rowStride;

        BytePlane(byte[] data, int rowStride) {
            this.data = data;
            this.rowStride = rowStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return 1;
        }

        @Override
        public ByteBuffer getBuffer() {
            return ByteBuffer.wrap(data);
        }
    }

    /** The frame handed to ImageAnalysis; closing it lets the camera send the next one. */
    static final class Proxy implements ImageProxy {
        private final TestFrameImage image;
        private final Runnable onClose;

        Proxy(TestFrameImage image, Runnable onClose) {
            this.image = image;
            this.onClose = onClose;
        }

        @Override
        public Image getImage() {
            return image;
        }

        @Override
        public ImageInfo getImageInfo() {
            return new ImageInfo() {
                @Override
                public int getRotationDegrees() {
                    return 0;
                }

                @Override
                public long getTimestamp() {
                    return image.getTimestamp();
                }
            };
        }

        @Override
        public int getWidth() {
            return image.getWidth();
        }

        @Override
        public int getHeight() {
            return image.getHeight();
        }

        @Override
        public void close() {
            onClose.run();
        }
    }

    /** Makes the next analysis frame of the stand-in camera. */
    public static ImageProxy frame(Bitmap bitmap, Runnable onClose) {
        return new Proxy(new TestFrameImage(bitmap, System.nanoTime()), onClose);
    }
}
