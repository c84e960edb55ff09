package device;

// Retries opening its camera when it may have become available.
public final class OpenRetry {
    public final CameraImpl camera;

    public OpenRetry(CameraImpl camera) {
        this.camera = camera;
    }
}
