/*
 * Maps an input value to a new observable future for chaining.
 */
package chain;

public interface FutureTransform {
    async.ObservableFuture apply(Object input);
}
