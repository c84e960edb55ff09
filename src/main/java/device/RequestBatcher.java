package device;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import app.channels.TaskRunner;

// Collects capture requests and sends those queued together as one burst.
public final class RequestBatcher {
    public final Object lock = new Object();
    public final List<CaptureRequest> pending = new ArrayList<>();
    public final CameraCaptureSession session;
    public final Executor executor;

    public RequestBatcher(CameraCaptureSession session, Executor executor) {
        this.session = session;
        this.executor = executor;
    }

    public void add(CaptureRequest request) {
        synchronized (lock) {
            pending.add(request);
        }
        executor.execute(new TaskRunner(23, this));
    }

    public void submit(List<CaptureRequest> requests) {
        try {
            session.captureBurst(new ArrayList<>(requests), null, null);
        } catch (CameraAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
