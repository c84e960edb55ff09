/*
 * Lets callers register a listener to be run through a given executor.
 */
package async;

import java.util.concurrent.Executor;

public interface ObservableFuture {
    void addListener(Runnable listener, Executor executor);
}
