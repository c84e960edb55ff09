/*
 * Drives one camera2 device through InternalState. tryOpen opens only a listed id, and the state
 * callback records the device. On errors or disconnects it closes the device and asks the
 * scheduler for a delayed reopen. release moves to CLOSING and returns a future finished when the
 * close completes, while availability and priority events queue another open attempt.
 */
package device;

import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;

import java.util.Arrays;
import java.util.concurrent.Executor;

import app.channels.TaskRunner;
import processing.SettableResult;

// A camera2 camera: opens it, reopens it after errors, retries when it becomes available.
public final class CameraImpl extends CameraManager.AvailabilityCallback implements camera.CameraUnit {
    public volatile InternalState state = InternalState.INITIALIZED;
    public final CameraManager manager;
    public final String cameraId;
    public final Handler handler;
    public final Executor executor;
    public final ReopenTask.Scheduler scheduler = new ReopenTask.Scheduler(this);
    public CameraDevice device;
    /**
     * Completed with null by onClosed while CLOSING; release returns its future.
     */
    public SettableResult closed = new SettableResult();

    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            device = camera;
            // A successful open ends the failure window, so the next error starts a new 10 s
            // allowance.
            scheduler.firstFailure = -1;
            // Released while it opened: it closes now.
            if (state == InternalState.CLOSING) {
                closeInternal();
                return;
            }
            state = InternalState.OPENED;
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // Handled as a device error, so a disconnect also takes the reopen path.
            onError(camera, ERROR_CAMERA_DEVICE);
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            camera.close();
            device = null;
            // While CLOSING no reopen is scheduled, so a release is not undone by recovery.
            if (state != InternalState.CLOSING) {
                state = InternalState.REOPENING;
                scheduler.schedule();
            }
        }

        @Override
        public void onClosed(CameraDevice camera) {
            // A device closed after an error is being reopened, not released.
            if (state != InternalState.CLOSING) {
                return;
            }
            state = InternalState.INITIALIZED;
            closed.set(null);
        }
    };

    public CameraImpl(CameraManager manager, String cameraId, Handler handler) {
        this.manager = manager;
        this.cameraId = cameraId;
        this.handler = handler;
        // handler::post makes the handler's thread run every callback, retry and camera event
        // delivered through this executor.
        executor = handler::post;
        manager.registerAvailabilityCallback(executor, new access.AvailabilityCallbackWrapper(this, executor));
    }

    @Override
    public void onCameraAvailable(String id) {
        // Availability of other cameras is ignored, while priority changes below trigger a retry
        // for any id.
        if (id.equals(cameraId)) {
            executor.execute(new TaskRunner(2, new OpenRetry(this)));
        }
    }

    @Override
    public void onCameraAccessPrioritiesChanged() {
        executor.execute(new TaskRunner(2, new OpenRetry(this)));
    }

    public void tryOpen(boolean fromRetry) {
        try {
            // If listing throws or the id is absent, state becomes PENDING_OPEN and waits for an
            // availability event.
            if (Arrays.asList(manager.getCameraIdList()).contains(cameraId)) {
                openDirect(fromRetry);
                return;
            }
        } catch (Exception e) {
            // Not listed: it waits.
        }
        state = InternalState.PENDING_OPEN;
    }

    public void openDirect(boolean fromRetry) {
        // A fresh open starts a new failure window; a retry keeps the old start, so the 10 s limit
        // counts from the first failure.
        if (!fromRetry) {
            scheduler.firstFailure = -1;
        }
        state = InternalState.OPENING;
        try {
            manager.openCamera(cameraId, executor, stateCallback);
        } catch (Exception e) {
            // No reopen is scheduled from this state here.
            state = InternalState.OPENING_WITH_ERROR;
        }
    }

    public void closeInternal() {
        // Read before state is overwritten: an open in flight will reach onOpened, which sees
        // CLOSING and comes back here with the device set.
        boolean opening = state == InternalState.OPENING;
        state = InternalState.CLOSING;
        // Marks any reopen task already posted by the scheduler as cancelled.
        scheduler.current.cancelled = true;
        if (device != null) {
            executor.execute(new TaskRunner(21, device));
        } else if (!opening) {
            // With no device and no open in flight, nothing else will call back, so the close is
            // finished directly; onClosed does not read its argument.
            stateCallback.onClosed(null);
        }
    }

    @Override
    public async.ObservableFuture release() {
        closeInternal();
        return closed.future;
    }
}
