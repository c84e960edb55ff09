package processing;

import app.channels.CallbackDispatcher;
import futures.AdapterFuture;
import futures.FutureCompleter;
import util.FutureUtils;

// An output surface of the processing pipeline; its close future completes when it is closed.
public final class SurfaceOutput {
    public FutureCompleter closeCompleter;
    public final AdapterFuture closeFuture = FutureUtils.fromResolver(new CallbackDispatcher(3, this));

    public void close() {
        closeCompleter.set(null);
    }
}
