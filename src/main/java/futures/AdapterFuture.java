/*
 * Completable future whose listeners run once. complete stores the value and cancel flag and runs
 * every queued listener. A listener added afterward runs at once.
 */
package futures;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class AdapterFuture implements async.ObservableFuture {
    public Object tag;
    public Object value;
    public boolean done;
    public boolean cancelled;
    private final ArrayList<Runnable> listeners = new ArrayList<>();

    @Override
    public synchronized void addListener(Runnable listener, Executor executor) {
        // Each listener is wrapped to run through its own executor.
        listeners.add(() -> executor.execute(listener));
        if (done) {
            // Once done the list is empty, so index 0 is the listener just added.
            listeners.remove(0).run();
        }
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return complete(null, true);
    }

    public synchronized boolean complete(Object value, boolean cancelled) {
        // Only the first completion counts; later calls return false and keep the stored value.
        if (done) {
            return false;
        }
        this.value = value;
        this.cancelled = cancelled;
        done = true;
        // Listeners are dispatched while this object's monitor is held.
        listeners.forEach(Runnable::run);
        listeners.clear();
        return true;
    }

    @Override
    public String toString() {
        return "AdapterFuture[" + tag + "]";
    }
}
