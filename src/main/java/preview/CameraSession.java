package preview;

import android.os.Handler;
import android.os.Looper;

import app.channels.TaskRunner;

// A scanning session: busy while a result is shown, free again after the delay.
public final class CameraSession {
    public volatile boolean busy;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void markBusy(long delayMillis) {
        busy = true;
        handler.postDelayed(new TaskRunner(17, this), delayMillis);
    }
}
