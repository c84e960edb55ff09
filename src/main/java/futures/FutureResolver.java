package futures;

public interface FutureResolver {
    // Keeps or uses the completer; what it returns tags the future.
    Object attach(FutureCompleter completer);
}
