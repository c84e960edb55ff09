/*
 * Receives the completer for a new future and returns an object.
 */
package futures;

public interface FutureResolver {
    Object attach(FutureCompleter completer);
}
