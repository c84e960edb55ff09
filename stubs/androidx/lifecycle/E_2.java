// Stand-in for the androidx process lifecycle owner: pause and stop follow the last pause, delayed.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import app.channels.TaskRunner;

public class E_2 {
    public final t_2 U = new t_2();
    public int L;
    public int H;
    public boolean M;
    public boolean Q;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TaskRunner delayedPause = new TaskRunner(15, this);

    public void activityResumed() {
        if (++L == 1) {
            handler.removeCallbacks(delayedPause);
        }
    }

    public void activityPaused() {
        if (--L == 0) {
            handler.postDelayed(delayedPause, 700);
        }
    }
}
