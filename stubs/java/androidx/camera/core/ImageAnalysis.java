// Stand-in for CameraX's ImageAnalysis: hands camera frames to an Analyzer on the executor
// given with it. The frames come from ProcessCameraProvider's file-fed camera.
package androidx.camera.core;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {

    // The camera keeps no queue: a new frame is made only after the last one was closed.
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private Executor executor;
    private Analyzer analyzer;

    private ImageAnalysis() {
    }

    public synchronized void setAnalyzer(Executor executor, Analyzer analyzer) {
        if (executor == null || analyzer == null) {
            throw new NullPointerException("executor and analyzer must not be null");
        }
        this.executor = executor;
        this.analyzer = analyzer;
    }

    // Called by the camera (ProcessCameraProvider) for each new frame; not meant for the app.
    // Returns false, and leaves the frame to the caller, when no analyzer is set.
    public boolean deliverFrame(final ImageProxy frame) {
        final Executor target;
        final Analyzer receiver;
        synchronized (this) {
            target = executor;
            receiver = analyzer;
        }
        if (receiver == null) {
            return false;
        }
        target.execute(new Runnable() {
            @Override
            public void run() {
                receiver.analyze(frame);
            }
        });
        return true;
    }

    public static final class Builder {

        public Builder() {
        }

        public Builder setBackpressureStrategy(int strategy) {
            if (strategy != STRATEGY_KEEP_ONLY_LATEST) {
                throw new IllegalArgumentException("Only STRATEGY_KEEP_ONLY_LATEST is supported: " + strategy);
            }
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
