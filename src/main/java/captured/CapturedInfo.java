/*
 * Capture result metadata that ImageBuffer matches to a frame by timestamp.
 */
package captured;

import camera.CaptureData;

public final class CapturedInfo {
    public final CaptureData data;

    public CapturedInfo(CaptureData data) {
        this.data = data;
    }
}
