/*
 * Camera that can be released, returning a future to observe the release.
 */
package camera;

public interface CameraUnit {
    async.ObservableFuture release();
}
