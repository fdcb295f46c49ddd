// Stand-in for ML Kit's BarcodeScanning: the entry point that makes barcode scanners.
package com.google.mlkit.vision.barcode;

public final class BarcodeScanning {

    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        if (options == null) {
            throw new NullPointerException("options must not be null");
        }
        return new BarcodeScanner(options);
    }
}
