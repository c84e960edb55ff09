/*
 * Minimal completion holder: finish records a result or exception and runs queued listeners, while
 * listeners added after completion run at once on the adding thread. The three add methods filter
 * by outcome and return this for chaining.
 */
package tasks;

import java.util.ArrayList;

public final class Task {
    public Object result;
    public Exception exception;
    public boolean complete;
    private final ArrayList<Runnable> listeners = new ArrayList<>();

    public Task addOnSuccessListener(SuccessListener listener) {
        return whenComplete(() -> {
            // Success means a null exception, so a null result still counts as success.
            if (exception == null) {
                listener.accept(result);
            }
        });
    }

    public Task addOnFailureListener(FailureListener listener) {
        return whenComplete(() -> {
            if (exception != null) {
                listener.onFailure(exception);
            }
        });
    }

    public Task addOnCompleteListener(CompleteListener listener) {
        return whenComplete(() -> listener.onComplete(this));
    }

    public synchronized void finish(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
        complete = true;
        // Listeners run on the thread calling finish, while the task's lock is held.
        listeners.forEach(Runnable::run);
    }

    /**
     * Shares the lock with finish, so a listener is either queued before completion or run
     * immediately, never missed.
     */
    private synchronized Task whenComplete(Runnable listener) {
        if (complete) {
            listener.run();
        } else {
            listeners.add(listener);
        }
        return this;
    }
}
