/*
 * Wraps the camera that availability events queue for another open attempt.
 */
package device;

public final class OpenRetry {
    public final CameraImpl camera;

    public OpenRetry(CameraImpl camera) {
        this.camera = camera;
    }
}
