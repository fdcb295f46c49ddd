// Stand-in for CameraX's ImageProxy: one camera frame handed to an ImageAnalysis.Analyzer.
// The camera sends no further frame until this one is closed.
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy {

    @ExperimentalGetImage
    Image getImage();

    ImageInfo getImageInfo();

    void close();
}
