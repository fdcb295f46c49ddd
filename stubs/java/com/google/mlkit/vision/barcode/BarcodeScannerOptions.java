// Stand-in for ML Kit's BarcodeScannerOptions: which barcode formats a scanner looks for
// (Barcode.FORMAT_* flags; none set means all the stand-in knows, EAN-13 and EAN-8).
package com.google.mlkit.vision.barcode;

public final class BarcodeScannerOptions {

    private final int formats;

    private BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }

    int getFormats() {
        return formats;
    }

    public static final class Builder {

        private int formats;

        public Builder() {
        }

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            int all = format;
            for (int more : moreFormats) {
                all |= more;
            }
            formats = all;
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }
}
