// Stand-in for CameraX's ImageInfo: metadata of one camera frame.
package androidx.camera.core;

public interface ImageInfo {

    // Clockwise rotation (0, 90, 180 or 270) that makes the frame upright.
    int getRotationDegrees();
}
