/*
 * Exposes a future built through a CallbackDispatcher; set passes its value to completer, which
 * must be non-null by then.
 */
package processing;

import app.channels.CallbackDispatcher;
import futures.AdapterFuture;
import futures.FutureCompleter;
import util.FutureUtils;

public final class SettableResult {
    public FutureCompleter completer;
    public final AdapterFuture future = FutureUtils.fromResolver(new CallbackDispatcher(2, this));

    public void set(Object value) {
        completer.set(value);
    }
}
