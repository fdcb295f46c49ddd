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
        try {
            return Tasks.forResult(decode(image));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Releases the detector; ZXing keeps no native one, so there is nothing to free.
     */
    public void close() {
    }

    private List<Barcode> decode(InputImage image) {
        if (formats.isEmpty()) {
            return Collections.emptyList();
        }
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] luminance = image.getLuminance();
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
        // Only one barcode per image is returned here; the ML Kit scanner lists every barcode it
        // finds.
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
}
