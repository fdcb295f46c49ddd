// Stand-in for CameraX's CameraSelector: names which camera to bind. The stand-in has a single
// (file-fed) camera, the back one.
package androidx.camera.core;

public final class CameraSelector {

    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {
    }
}
