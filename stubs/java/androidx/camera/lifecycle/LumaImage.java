// Part of the stand-in camera: an android.media.Image holding a single luminance (Y) plane,
// rowStride = width, pixelStride = 1.
package androidx.camera.lifecycle;

import android.graphics.ImageFormat;
import android.media.Image;
import java.nio.ByteBuffer;

final class LumaImage extends Image {

    private final int width;
    private final int height;
    private final long timestamp;
    private final Plane[] planes;
    private volatile boolean closed;

    LumaImage(ByteBuffer luminance, int width, int height, long timestamp) {
        this.width = width;
        this.height = height;
        this.timestamp = timestamp;
        this.planes = new Plane[] {new LumaPlane(luminance.duplicate(), width)};
    }

    @Override
    public int getFormat() {
        // The image reports YUV_420_888 but carries a single plane. A platform Image of this
        // format has three planes (Y, U, V), so reading getPlanes()[1] or getPlanes()[2] fails on
        // this stub.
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
        if (closed) {
            throw new IllegalStateException("Image is already closed");
        }
        return planes.clone();
    }

    @Override
    public void close() {
        closed = true;
    }

    private static final class LumaPlane extends Plane {

        private final ByteBuffer buffer;
        private final int rowStride;

        LumaPlane(ByteBuffer buffer, int rowStride) {
            this.buffer = buffer;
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
            return buffer;
        }
    }
}
