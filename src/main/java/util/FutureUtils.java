/*
 * Builds an AdapterFuture, hands the resolver a completer for it, and stores what attach returns
 * as the future's tag.
 */
package util;

import futures.AdapterFuture;
import futures.FutureCompleter;
import futures.FutureResolver;

public final class FutureUtils {
    public static AdapterFuture fromResolver(FutureResolver resolver) {
        AdapterFuture future = new AdapterFuture();
        future.tag = resolver.attach(new FutureCompleter(future));
        return future;
    }
}
