// Stand-in for ML Kit's BarcodeScanner: decodes EAN-13 / EAN-8 in an InputImage with ZXing.
// The Task is complete on return; its listeners run on the main thread.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class BarcodeScanner {

    private final List<BarcodeFormat> formats = new ArrayList<>();
    private volatile boolean closed;

    BarcodeScanner(BarcodeScannerOptions options) {
        int asked = options.getFormats();
        if (asked == 0 || (asked & Barcode.FORMAT_EAN_13) != 0) {
            formats.add(BarcodeFormat.EAN_13);
        }
        if (asked == 0 || (asked & Barcode.FORMAT_EAN_8) != 0) {
            formats.add(BarcodeFormat.EAN_8);
        }
    }

    public Task<List<Barcode>> process(InputImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("BarcodeScanner is closed"));
        }
        try {
            return Tasks.forResult(decode(image));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    public void close() {
        closed = true;
    }

    private List<Barcode> decode(InputImage image) {
        if (formats.isEmpty()) {
            return Collections.emptyList();
        }
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] luminance = image.getLuminance();
        int rotation = image.getRotationDegrees();
        if (rotation != 0) {
            luminance = rotateClockwise(luminance, width, height, rotation);
            if (rotation != 180) {
                int swap = width;
                width = height;
                height = swap;
            }
        }
        PlanarYUVLuminanceSource source =
                new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result result;
        try {
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException e) {
            return Collections.emptyList();
        }
        int format = toMlKitFormat(result.getBarcodeFormat());
        if (format == 0) {
            return Collections.emptyList();
        }
        return Collections.singletonList(new Barcode(format, result.getText()));
    }

    private static int toMlKitFormat(BarcodeFormat format) {
        switch (format) {
            case EAN_13:
                return Barcode.FORMAT_EAN_13;
            case EAN_8:
                return Barcode.FORMAT_EAN_8;
            default:
                return 0;
        }
    }

    // Turns the image by 90, 180 or 270 degrees clockwise, so that it stands upright.
    static byte[] rotateClockwise(byte[] in, int width, int height, int degrees) {
        byte[] out = new byte[in.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                byte value = in[y * width + x];
                switch (degrees) {
                    case 90:
                        out[x * height + (height - 1 - y)] = value;
                        break;
                    case 180:
                        out[(height - 1 - y) * width + (width - 1 - x)] = value;
                        break;
                    case 270:
                        out[(width - 1 - x) * height + y] = value;
                        break;
                    default:
                        throw new IllegalArgumentException("Rotation must be 90, 180 or 270: " + degrees);
                }
            }
        }
        return out;
    }
}
