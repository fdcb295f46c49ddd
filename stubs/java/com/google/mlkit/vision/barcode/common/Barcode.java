// Stand-in for ML Kit's Barcode: the format and raw text of one decoded barcode.
package com.google.mlkit.vision.barcode.common;

public final class Barcode {

    public static final int FORMAT_EAN_13 = 32;
    public static final int FORMAT_EAN_8 = 64;

    private final int format;
    private final String rawValue;

    // Made by BarcodeScanner.
    public Barcode(int format, String rawValue) {
        this.format = format;
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }

    public int getFormat() {
        return format;
    }
}
