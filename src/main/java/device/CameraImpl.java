package device;

import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.util.Log;

import java.util.Arrays;
import java.util.concurrent.Executor;

import app.channels.TaskRunner;
import processing.SettableResult;

// A camera2 camera: opens it, reopens it after errors, waits while it is unavailable.
public final class CameraImpl implements camera.CameraUnit {
    public volatile InternalState state = InternalState.INITIALIZED;
    public final CameraManager manager;
    public final String cameraId;
    public final Handler handler;
    public final Executor executor;
    public final ReopenTask.Scheduler scheduler = new ReopenTask.Scheduler(this);
    public CameraDevice device;
    public SettableResult closed = new SettableResult();

    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            device = camera;
            scheduler.firstFailure = -1;
            state = InternalState.OPENED;
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            onError(camera, ERROR_CAMERA_DEVICE);
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            camera.close();
            device = null;
            state = InternalState.REOPENING;
            scheduler.schedule();
        }

        @Override
        public void onClosed(CameraDevice camera) {
            state = InternalState.INITIALIZED;
            closed.set(null);
        }
    };

    public CameraImpl(CameraManager manager, String cameraId, Handler handler) {
        this.manager = manager;
        this.cameraId = cameraId;
        this.handler = handler;
        executor = handler::post;
        OpenRetry openRetry = new OpenRetry(this);
        manager.registerAvailabilityCallback(executor, new access.AvailabilityCallbackWrapper(new CameraManager.AvailabilityCallback() {
            @Override
            public void onCameraAvailable(String id) {
                if (id.equals(cameraId)) {
                    executor.execute(new TaskRunner(2, openRetry));
                }
            }

            @Override
            public void onCameraAccessPrioritiesChanged() {
                executor.execute(new TaskRunner(2, openRetry));
            }
        }, executor));
    }

    // Opens a listed camera, else waits for it to become available.
    public void tryOpen(boolean fromRetry) {
        try {
            if (Arrays.asList(manager.getCameraIdList()).contains(cameraId)) {
                openDirect(fromRetry);
                return;
            }
        } catch (Exception e) {
            Log.w("Camera", e);
        }
        state = InternalState.PENDING_OPEN;
    }

    public void openDirect(boolean fromRetry) {
        if (!fromRetry) {
            scheduler.firstFailure = -1;
        }
        state = InternalState.OPENING;
        try {
            manager.openCamera(cameraId, executor, stateCallback);
        } catch (Exception e) {
            state = InternalState.OPENING_WITH_ERROR;
        }
    }

    public void closeInternal() {
        state = InternalState.CLOSING;
        scheduler.current.cancelled = true;
        if (device != null) {
            executor.execute(new TaskRunner(21, device));
        } else {
            stateCallback.onClosed(null);
        }
    }

    @Override
    public async.ObservableFuture release() {
        closeInternal();
        return closed.future;
    }
}
