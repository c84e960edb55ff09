/*
 * Attaches a dispatcher to an image source and keeps the three newest image frames in a bounded
 * queue.
 */
package device;

import java.util.ArrayDeque;

import app.channels.CallbackDispatcher;
import camera.ImageSource;
import imaging.ImageFrame;

public final class ZslControl {
    public final FrameQueue imageQueue = new FrameQueue();

    public ZslControl(ImageSource source) {
        source.setListener(new CallbackDispatcher(16, this));
    }

    public static final class FrameQueue extends ArrayDeque<ImageFrame> {
        public synchronized void enqueue(ImageFrame frame) {
            // At three frames the oldest is closed before the new one is added. Example: with A, B
            // and C held, D arriving closes A and leaves B, C, D.
            if (size() == 3) {
                removeFirst().close();
            }
            addLast(frame);
        }
    }
}
