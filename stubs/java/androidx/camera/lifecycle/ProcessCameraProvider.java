// Stand-in for CameraX's ProcessCameraProvider: binds use cases to a lifecycle. The camera is
// an image file (system property camera.frame) whose luminance is sent as frames to each
// bound ImageAnalysis.
package androidx.camera.lifecycle;

import android.content.Context;
import android.util.Log;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import java.util.ArrayList;
import java.util.List;

public final class ProcessCameraProvider {

    // Path of the PNG/JPEG file that the camera "sees".
    static final String FRAME_PROPERTY = "camera.frame";

    private static final String TAG = "ProcessCameraProvider";
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<FrameSource> sources = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    public static ReadyFuture<ProcessCameraProvider> getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException("context must not be null");
        }
        return new ReadyFuture<>(INSTANCE);
    }

    // Call on the main thread. Each ImageAnalysis gets frames while the owner is at least
    // STARTED, until the owner is destroyed or unbindAll() is called.
    public void bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        if (lifecycleOwner == null || cameraSelector == null) {
            throw new NullPointerException("lifecycleOwner and cameraSelector must not be null");
        }
        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        for (UseCase useCase : useCases) {
            if (!(useCase instanceof ImageAnalysis)) {
                continue;
            }
            ImageAnalysis analysis = (ImageAnalysis) useCase;
            stopSourceOf(analysis);
            FrameFile file = readFrameFile();
            if (file == null) {
                continue;
            }
            FrameSource source = new FrameSource(this, lifecycleOwner, analysis, file);
            sources.add(source);
            source.start();
        }
    }

    // Call on the main thread.
    public void unbindAll() {
        List<FrameSource> running = new ArrayList<>(sources);
        sources.clear();
        for (FrameSource source : running) {
            source.stop();
        }
    }

    void sourceStopped(FrameSource source) {
        sources.remove(source);
    }

    private void stopSourceOf(ImageAnalysis analysis) {
        for (FrameSource source : new ArrayList<>(sources)) {
            if (source.feeds(analysis)) {
                sources.remove(source);
                source.stop();
            }
        }
    }

    private static FrameFile readFrameFile() {
        String path = System.getProperty(FRAME_PROPERTY);
        if (path == null || path.isEmpty()) {
            Log.i(TAG, "No " + FRAME_PROPERTY + " set: the camera delivers no frames");
            return null;
        }
        FrameFile file = FrameFile.read(path);
        if (file == null) {
            Log.w(TAG, "Cannot read " + path + ": the camera delivers no frames");
        }
        return file;
    }
}
