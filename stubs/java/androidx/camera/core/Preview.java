// Stand-in for CameraX's Preview: remembers the surface provider it was given; no picture is
// drawn, since the stand-in camera only feeds image analysis.
package androidx.camera.core;

public final class Preview extends UseCase {

    // Supplied by androidx.camera.view.PreviewView.
    public interface SurfaceProvider {
    }

    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public static final class Builder {

        public Builder() {
        }

        public Preview build() {
            return new Preview();
        }
    }
}
