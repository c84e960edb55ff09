package camera;

public interface CameraUnit {
    // Closes the camera; the future completes once it is closed.
    async.ObservableFuture release();
}
