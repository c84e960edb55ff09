/*
 * Capture result identified by its timestamp, which also serves as its key.
 */
package camera;

public class CaptureData {
    public final long timestamp;

    public CaptureData(long timestamp) {
        this.timestamp = timestamp;
    }

    public long key() {
        return timestamp;
    }
}
