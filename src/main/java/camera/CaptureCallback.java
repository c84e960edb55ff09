/*
 * Base capture listener whose completion and cancel hooks do nothing unless overridden.
 */
package camera;

public abstract class CaptureCallback {
    public void onCompleted(int id, CaptureData data) {
    }

    public void onCancelled(int id) {
    }
}
