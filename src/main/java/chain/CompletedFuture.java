package chain;

import java.util.concurrent.Executor;

import async.ObservableFuture;

public final class CompletedFuture implements ObservableFuture {
    public static final CompletedFuture EMPTY = new CompletedFuture(null);
    public final Object value;

    public CompletedFuture(Object value) {
        this.value = value;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        executor.execute(listener);
    }
}
