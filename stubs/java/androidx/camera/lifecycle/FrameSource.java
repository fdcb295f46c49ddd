// Part of the stand-in camera: sends frames of one FrameFile to one ImageAnalysis, one at a
// time, FRAME_INTERVAL_MS apart, while the bound lifecycle is at least STARTED.
package androidx.camera.lifecycle;

import android.media.Image;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import java.util.concurrent.atomic.AtomicBoolean;

final class FrameSource implements LifecycleEventObserver {

    // Delay before the first frame, and between a frame's close() and the next frame.
    static final long FRAME_INTERVAL_MS = 300;

    // Frames from a file are upright.
    private static final ImageInfo UPRIGHT = new ImageInfo() {
        @Override
        public int getRotationDegrees() {
            // This is always 0 in this stub, while CameraX reports the rotation that depends on
            // the camera sensor and the target rotation.
            return 0;
        }
    };

    private final ProcessCameraProvider provider;
    private final LifecycleOwner owner;
    private final ImageAnalysis analysis;
    private final FrameFile file;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            deliver();
        }
    };

    // Touched on the main thread only.
    private boolean running;
    private Frame pending;

    FrameSource(ProcessCameraProvider provider, LifecycleOwner owner, ImageAnalysis analysis, FrameFile file) {
        this.provider = provider;
        this.owner = owner;
        this.analysis = analysis;
        this.file = file;
    }

    boolean feeds(ImageAnalysis other) {
        return analysis == other;
    }

    void start() {
        running = true;
        // Replays the events up to the current state, so ON_START schedules the first frame.
        owner.getLifecycle().addObserver(this);
    }

    void stop() {
        running = false;
        handler.removeCallbacks(nextFrame);
        owner.getLifecycle().removeObserver(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            scheduleNext();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            stop();
            provider.sourceStopped(this);
        }
    }

    private void scheduleNext() {
        if (!running || pending != null) {
            return;
        }
        handler.removeCallbacks(nextFrame);
        // CameraX with STRATEGY_KEEP_ONLY_LATEST keeps capturing at the camera's rate and drops
        // frames while one is open. Here a new frame is made only FRAME_INTERVAL_MS after the last
        // one was closed.
        handler.postDelayed(nextFrame, FRAME_INTERVAL_MS);
    }

    private void deliver() {
        if (!running || pending != null) {
            return;
        }
        // Below STARTED nothing is sent; the next ON_START starts again.
        if (!owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        Frame frame = new Frame(new LumaImage(file.luminance, file.width, file.height,
                SystemClock.elapsedRealtimeNanos()));
        pending = frame;
        if (!analysis.deliverFrame(frame)) {
            frame.close();
        }
    }

    private void frameClosed(final Frame frame) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            afterClose(frame);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    afterClose(frame);
                }
            });
        }
    }

    private void afterClose(Frame frame) {
        if (pending == frame) {
            pending = null;
            scheduleNext();
        }
    }

    private final class Frame implements ImageProxy {

        private final LumaImage image;
        private final AtomicBoolean closed = new AtomicBoolean();

        Frame(LumaImage image) {
            this.image = image;
        }

        @Override
        public Image getImage() {
            return image;
        }

        @Override
        public ImageInfo getImageInfo() {
            return UPRIGHT;
        }

        @Override
        public void close() {
            if (closed.compareAndSet(false, true)) {
                image.close();
                frameClosed(this);
            }
        }
    }
}
