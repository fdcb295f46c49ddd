// Stand-in for ML Kit's InputImage: a copy of a camera image's luminance (first plane) with
// its size, ready for barcode decoding. The stand-in camera's frames are upright (rotation 0).
package com.google.mlkit.vision.common;

import android.media.Image;
import java.nio.ByteBuffer;

public final class InputImage {

    private final byte[] luminance;
    private final int width;
    private final int height;

    private InputImage(byte[] luminance, int width, int height) {
        this.luminance = luminance;
        this.width = width;
        this.height = height;
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        if (image == null) {
            throw new NullPointerException("image must not be null");
        }
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer().duplicate();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        byte[] y = new byte[width * height];
        for (int row = 0; row < height; row++) {
            int start = row * rowStride;
            if (pixelStride == 1) {
                buffer.position(start);
                buffer.get(y, row * width, width);
            } else {
                for (int col = 0; col < width; col++) {
                    y[row * width + col] = buffer.get(start + col * pixelStride);
                }
            }
        }
        return new InputImage(y, width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    // A copy of the luminance, width * height bytes row after row.
    public byte[] getLuminance() {
        return luminance.clone();
    }
}
