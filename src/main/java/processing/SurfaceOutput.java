/*
 * Exposes a close future built through a CallbackDispatcher; close settles it with null through
 * closeCompleter, which must be set first.
 */
package processing;

import app.channels.CallbackDispatcher;
import futures.AdapterFuture;
import futures.FutureCompleter;
import util.FutureUtils;

public final class SurfaceOutput {
    public FutureCompleter closeCompleter;
    public final AdapterFuture closeFuture = FutureUtils.fromResolver(new CallbackDispatcher(3, this));

    public void close() {
        closeCompleter.set(null);
    }
}
