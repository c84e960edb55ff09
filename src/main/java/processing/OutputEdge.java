package processing;

public final class OutputEdge {
    public volatile boolean valid = true;

    public void invalidate() {
        valid = false;
    }
}
