package processing;

// A link to an output; invalidated once the node's outputs must be rebuilt.
public final class OutputEdge {
    public volatile boolean valid = true;

    public void invalidate() {
        valid = false;
    }
}
