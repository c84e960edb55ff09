/*
 * Creates an observable future from an untyped input value.
 */
package lambdas;

public interface FutureFactory {
    async.ObservableFuture create(Object input);
}
