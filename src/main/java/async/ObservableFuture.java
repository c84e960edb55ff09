package async;

import java.util.concurrent.Executor;

// A future that runs listeners on their executors once it is done.
public interface ObservableFuture {
    void addListener(Runnable listener, Executor executor);
}
