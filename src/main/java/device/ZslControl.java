package device;

import android.os.Handler;

import java.util.ArrayDeque;

import app.channels.CallbackDispatcher;
import camera.ImageSource;
import imaging.ImageFrame;

// Keeps the latest frames for zero-shutter-lag capture.
public final class ZslControl {
    public final FrameQueue imageQueue = new FrameQueue(3);

    public ZslControl(ImageSource source, Handler handler) {
        source.setListener(new CallbackDispatcher(16, this), handler);
    }

    // A bounded queue: when full, the oldest frame is dropped and closed.
    public static final class FrameQueue {
        public final ArrayDeque<ImageFrame> frames = new ArrayDeque<>();
        public final int capacity;

        public FrameQueue(int capacity) {
            this.capacity = capacity;
        }

        public synchronized void enqueue(ImageFrame frame) {
            if (frames.size() >= capacity) {
                frames.removeFirst().close();
            }
            frames.addLast(frame);
        }
    }
}
