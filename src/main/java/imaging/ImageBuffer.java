/*
 * Pairs camera images with capture results by matching timestamps. readImage stores each new frame
 * by its timestamp and runs matching. Matching passes at most one frame-and-result pair per call
 * to the output listener, and lock guards both maps.
 */
package imaging;

import java.util.HashMap;
import java.util.TreeMap;

import app.channels.CallbackDispatcher;
import app.channels.ListenerAdapter;
import camera.ImageSource;
import captured.CapturedInfo;

public final class ImageBuffer {
    public final Object lock = new Object();
    public int imageCount;
    public boolean closed;
    public final HashMap<Long, CapturedInfo> captureInfo = new HashMap<>();
    public final TreeMap<Long, ImageFrame> frames = new TreeMap<>();
    public final OutputListener listener;
    public final ListenerAdapter captureCallback = new ListenerAdapter(2, this);

    public ImageBuffer(ImageSource source, OutputListener listener) {
        this.listener = listener;
        source.setListener(new CallbackDispatcher(1, this));
    }

    public void readImage(ImageSource source) {
        // Acquired outside the lock; a null frame means no new image and is ignored.
        ImageFrame frame = source.acquireLatestImage();
        synchronized (lock) {
            if (frame != null) {
                frames.put(frame.timestamp, frame);
                matchImages();
            }
        }
    }

    // Pairs go out together; unpaired frames older than a pair are closed, older results dropped.
    public void matchImages() {
        synchronized (lock) {
            // Example: frames at 10, 20 and 30 with results at 20 and 25. Newest first, 30 has no
            // result but 20 does, so frame 20 and its result go out. Frame 10 is closed, result 25
            // stays, and frame 30 remains.
            for (Long timestamp : frames.descendingKeySet()) {
                CapturedInfo info = captureInfo.remove(timestamp);
                if (info != null) {
                    // The listener runs while the lock is held.
                    listener.onOutput(new OutputInfo(frames.remove(timestamp), info));
                    while (!frames.isEmpty() && frames.firstKey() < timestamp) {
                        frames.pollFirstEntry().getValue().close();
                    }
                    captureInfo.keySet().removeIf(key -> key < timestamp);
                    return;
                }
            }
        }
    }
}
