/*
 * Reopen attempt token with a cancel flag; its Scheduler times attempts after failures and keeps
 * only the newest token uncancelled.
 */
package device;

import android.os.SystemClock;

public final class ReopenTask {
    /**
     * Set when a newer attempt replaces this one or when the camera closes.
     */
    public volatile boolean cancelled;
    public final Scheduler scheduler;

    public ReopenTask(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    // Reopens its camera after a delay, for 10 s from the first failure; then it waits, pending.
    public static final class Scheduler {
        public final CameraImpl camera;
        /**
         * -1 means no failure recorded; isRetryAllowed sets it on its first call, and a successful
         * open or fresh open resets it.
         */
        public long firstFailure = -1;
        public ReopenTask current = new ReopenTask(this);

        public Scheduler(CameraImpl camera) {
            this.camera = camera;
        }

        public boolean isRetryAllowed() {
            if (firstFailure == -1) {
                firstFailure = SystemClock.uptimeMillis();
            }
            // Example: the first failure is at uptime 5000 ms; a call at 14999 is allowed, one at
            // 15000 is not.
            return SystemClock.uptimeMillis() - firstFailure < 10000;
        }

        public void schedule() {
            // Cancelling the old token first leaves at most one posted reopen uncancelled.
            current.cancelled = true;
            current = new ReopenTask(this);
            if (isRetryAllowed()) {
                camera.handler.postDelayed(new app.channels.TaskRunner(22, current), 700);
            } else {
                camera.state = InternalState.PENDING_OPEN;
            }
        }
    }
}
