/*
 * Completes its future normally with a value; only the first set takes effect.
 */
package futures;

public final class FutureCompleter {
    public final AdapterFuture future;

    public FutureCompleter(AdapterFuture future) {
        this.future = future;
    }

    public void set(Object value) {
        future.complete(value, false);
    }
}
