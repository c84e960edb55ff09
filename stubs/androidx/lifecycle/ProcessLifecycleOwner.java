// Stand-in for the androidx process lifecycle owner: pause and stop follow the last pause, delayed.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import app.channels.TaskRunner;

public class ProcessLifecycleOwner {
    public final LifecycleRegistry registry = new LifecycleRegistry();
    public int resumedCounter;
    public int startedCounter;
    public boolean pauseSent;
    public boolean stopSent;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TaskRunner delayedPause = new TaskRunner(15, this);

    public void activityResumed() {
        if (++resumedCounter == 1) {
            handler.removeCallbacks(delayedPause);
        }
    }

    public void activityPaused() {
        if (--resumedCounter == 0) {
            handler.postDelayed(delayedPause, 700);
        }
    }
}
