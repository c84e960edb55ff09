/*
 * Pairs an AdapterFuture with the completer that settles it, captured while the future is being
 * built.
 */
package pending;

import futures.AdapterFuture;
import futures.FutureCompleter;
import futures.FutureResolver;
import util.FutureUtils;

public final class PendingRequest implements FutureResolver {
    public FutureCompleter completer;
    /**
     * FutureUtils.fromResolver calls attach during this initializer, which stores the completer;
     * completer has no initializer of its own, so nothing resets it afterwards.
     */
    public final AdapterFuture future = FutureUtils.fromResolver(this);

    @Override
    public Object attach(FutureCompleter completer) {
        this.completer = completer;
        return "PendingRequest";
    }
}
