package camera;

// A capture result; its key is its timestamp.
public class CaptureData {
    public final long timestamp;

    public CaptureData(long timestamp) {
        this.timestamp = timestamp;
    }

    public long key() {
        return timestamp;
    }
}
