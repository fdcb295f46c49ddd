// Stand-in for CameraX's UseCase: common base of Preview and ImageAnalysis, the things a
// camera can be bound to.
package androidx.camera.core;

public abstract class UseCase {

    UseCase() {
    }
}
