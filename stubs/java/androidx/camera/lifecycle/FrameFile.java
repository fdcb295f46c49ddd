// Part of the stand-in camera: the luminance (Y) plane of an image file, read once per bind.
package androidx.camera.lifecycle;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import javax.imageio.ImageIO;

final class FrameFile {

    final int width;
    final int height;
    // width * height bytes, row after row; read-only, shared by all frames of one bind
    final ByteBuffer luminance;

    private FrameFile(int width, int height, byte[] y) {
        this.width = width;
        this.height = height;
        ByteBuffer buffer = ByteBuffer.allocateDirect(y.length);
        buffer.put(y);
        buffer.flip();
        this.luminance = buffer.asReadOnlyBuffer();
    }

    // Returns null when the file is missing or not an image ImageIO can read.
    static FrameFile read(String path) {
        BufferedImage image;
        try {
            image = ImageIO.read(new File(path));
        } catch (IOException | RuntimeException e) {
            return null;
        }
        if (image == null || image.getWidth() <= 0 || image.getHeight() <= 0) {
            return null;
        }
        return new FrameFile(image.getWidth(), image.getHeight(), toLuminance(image));
    }

    static byte[] toLuminance(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] y = new byte[width * height];
        if (image.getType() == BufferedImage.TYPE_BYTE_GRAY) {
            int[] samples = image.getRaster().getSamples(0, 0, width, height, 0, (int[]) null);
            for (int i = 0; i < samples.length; i++) {
                y[i] = (byte) samples[i];
            }
            return y;
        }
        int[] argb = image.getRGB(0, 0, width, height, null, 0, width);
        for (int i = 0; i < argb.length; i++) {
            int p = argb[i];
            int a = p >>> 24;
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            // BT.601 luma; transparent pixels are laid over white
            int luma = (299 * r + 587 * g + 114 * b + 500) / 1000;
            luma = (luma * a + 255 * (255 - a) + 127) / 255;
            y[i] = (byte) luma;
        }
        return y;
    }
}
