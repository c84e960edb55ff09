/*
 * Relays camera availability events to a wrapped callback, running each one on a given executor
 * instead of on the thread the camera manager calls from.
 */
package access;

import android.hardware.camera2.CameraManager;

import java.util.concurrent.Executor;

public final class AvailabilityCallbackWrapper extends CameraManager.AvailabilityCallback {
    public final CameraManager.AvailabilityCallback callback;
    public final Executor executor;

    public AvailabilityCallbackWrapper(CameraManager.AvailabilityCallback callback, Executor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onCameraAvailable(String cameraId) {
        executor.execute(() -> callback.onCameraAvailable(cameraId));
    }

    /**
     * Unlike availability, this event is not passed to the wrapped callback here; the wrapper
     * itself goes to a TaskRunner on the executor.
     */
    @Override
    public void onCameraAccessPrioritiesChanged() {
        executor.execute(new app.channels.TaskRunner(26, this));
    }
}
