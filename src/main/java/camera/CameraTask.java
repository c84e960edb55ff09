/*
 * Runnable whose kind picks the job. It can report a watched print job's end once, report a print
 * error, or list camera ids into a completer. Any other kind marks a camera unit released and
 * finishes deinitialization when none remain.
 */
package camera;

import java.util.Arrays;

import futures.FutureCompleter;
import jobs.JobWatcher;

public final class CameraTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public CameraTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 0 falls to the default branch, the release step.
     */
    public CameraTask(CameraRegistry registry, CameraUnit unit) {
        this(0, registry, unit);
    }

    @Override
    public void run() {
        switch (kind) {
            case 14: {
                JobWatcher watcher = (JobWatcher) target;
                boolean[] running = (boolean[]) argument;
                // running[0] is shared with the caller; clearing it makes the reply go out once
                // even if this runs again, and success carries isCompleted, so a failed or
                // cancelled job replies false.
                if (running[0] && (watcher.job.isCompleted() || watcher.job.isFailed() || watcher.job.isCancelled())) {
                    running[0] = false;
                    watcher.result.success(watcher.job.isCompleted());
                }
                return;
            }
            case 15:
                ((JobWatcher) target).result.error("PRINT_JOB_ERROR", ((Exception) argument).getMessage(), null);
                return;
            case 28:
                // A failure to list the cameras completes the future with the exception.
                try {
                    ((FutureCompleter) argument).set(Arrays.asList(((device.AvailabilityFetcher) target).manager.getCameraIdList()));
                } catch (Exception e) {
                    ((FutureCompleter) argument).set(e);
                }
                return;
            default: {
                CameraRegistry registry = (CameraRegistry) target;
                synchronized (registry.lock) {
                    registry.releasing.remove(argument);
                    // Example: releasing holds A and B; A finishing leaves B and nothing else
                    // happens; B finishing empties the set, completes the future with null and
                    // resets both fields for the next deinit, so deinitCompleter must be set by
                    // then.
                    if (registry.releasing.isEmpty()) {
                        registry.deinitCompleter.set(null);
                        registry.deinitCompleter = null;
                        registry.deinitFuture = null;
                    }
                }
            }
        }
    }
}
