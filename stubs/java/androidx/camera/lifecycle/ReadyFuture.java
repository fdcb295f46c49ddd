// Own small future type standing in for Guava's ListenableFuture, which is not on the class
// path: ProcessCameraProvider.getInstance returns one that is already done.
package androidx.camera.lifecycle;

import java.util.concurrent.Executor;

public final class ReadyFuture<V> {

    private final V value;

    ReadyFuture(V value) {
        this.value = value;
    }

    // The value is already there, so the listener is handed to the executor at once.
    public void addListener(Runnable listener, Executor executor) {
        executor.execute(listener);
    }

    public V get() {
        return value;
    }
}
