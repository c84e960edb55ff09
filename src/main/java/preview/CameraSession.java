/*
 * Sets a busy flag and posts a TaskRunner for this session to the main looper after the given
 * delay.
 */
package preview;

import android.os.Handler;
import android.os.Looper;

import app.channels.TaskRunner;

public final class CameraSession {
    /**
     * volatile so a write on one thread is seen by readers on other threads.
     */
    public volatile boolean busy;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void markBusy(long delayMillis) {
        busy = true;
        handler.postDelayed(new TaskRunner(17, this), delayMillis);
    }
}
