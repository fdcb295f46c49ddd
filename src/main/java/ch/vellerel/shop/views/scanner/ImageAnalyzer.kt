/*
 * Reads EAN-13 and EAN-8 barcodes from CameraX analysis frames with ML Kit and reports each
 * decoded value to the ScannerFragment it was built with. Each frame passed to analyze is wrapped
 * as an InputImage together with its rotation and handed to a barcode client. The completion
 * listener closes the frame and the client before it passes the raw values on.
 */
package ch.vellerel.shop.views.scanner

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

class ImageAnalyzer(val scanner: ScannerFragment): ImageAnalysis.Analyzer {
    override fun analyze(imageProxy: ImageProxy) {
        scanBarcode(imageProxy)
    }

    @androidx.camera.core.ExperimentalGetImage
    private fun scanBarcode(imageProxy: ImageProxy) {
        imageProxy.image?.let {
            // The rotation is passed along so ML Kit can read a frame captured sideways in upright
            // orientation.
            val image = InputImage.fromMediaImage(it, imageProxy.imageInfo.rotationDegrees)

            val options = BarcodeScannerOptions.Builder().setBarcodeFormats(
                Barcode.FORMAT_EAN_13,
                Barcode.FORMAT_EAN_8
            ).build()

            val barcodeScanner = BarcodeScanning.getClient(options)

            barcodeScanner.process(image)
                .addOnCompleteListener { task ->
                    imageProxy.close()
                    // Each frame gets its own client, released once its detection is done.
                    barcodeScanner.close()
                    // A failed detection only prints the exception, so nothing reaches the
                    // fragment for that frame.
                    if (task.isSuccessful) {
                        readBarcodeData(task.result)
                    } else {
                        println("exception")
                        task.exception?.printStackTrace()
                    }
                }
        }
    }

    /**
     * Runs once per finished detection. A frame holding several barcodes calls resultFound once
     * for each of them, in list order, and barcodes without a raw value are skipped.
     */
    private fun readBarcodeData(barcodes: List<Barcode>) {
        for (barcode in barcodes) {
            barcode.rawValue?.let {
                scanner.resultFound(it)
            }
        }
    }

}
