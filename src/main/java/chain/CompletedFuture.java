/*
 * Future that is already done: each listener is handed to its executor at once, and EMPTY is a
 * shared instance carrying no value.
 */
package chain;

import java.util.concurrent.Executor;

import async.ObservableFuture;

public final class CompletedFuture implements ObservableFuture {
    public static final CompletedFuture EMPTY = new CompletedFuture();

    @Override
    public void addListener(Runnable listener, Executor executor) {
        executor.execute(listener);
    }
}
