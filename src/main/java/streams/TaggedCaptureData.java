package streams;

import camera.CaptureData;

// A result carrying a use case's tag; a timestamp of -1 keeps the result's own.
public final class TaggedCaptureData extends CaptureData {
    public final CaptureData data;
    public final Object tag;

    public TaggedCaptureData(CaptureData data, Object tag, long timestamp) {
        super(timestamp == -1L ? data.timestamp : timestamp);
        this.data = data;
        this.tag = tag;
    }
}
