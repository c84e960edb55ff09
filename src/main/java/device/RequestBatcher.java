/*
 * Collects capture requests under a lock and, on each add, queues a task on the executor; submit
 * sends a list to the session as one burst.
 */
package device;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class RequestBatcher {
    public final Object lock = new Object();
    public final ArrayList<CaptureRequest> pending = new ArrayList<>();
    public final CameraCaptureSession session;
    public final Executor executor;

    public RequestBatcher(CameraCaptureSession session, Executor executor) {
        this.session = session;
        this.executor = executor;
    }

    public void add(CaptureRequest request) {
        synchronized (lock) {
            // Only the append holds the lock; the task is queued after it, outside the lock.
            pending.add(request);
        }
        executor.execute(new app.channels.TaskRunner(23, this));
    }

    public void submit(ArrayList<CaptureRequest> requests) {
        try {
            // Copies the list, so later changes by the caller do not reach the session, and passes
            // no listener or handler; any failure is rethrown unchecked as IllegalStateException.
            session.captureBurst(new ArrayList<>(requests), null, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
