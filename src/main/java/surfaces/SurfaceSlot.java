package surfaces;

public class SurfaceSlot {
    public volatile boolean released;
    public volatile boolean closed;
    public int users;

    public synchronized void checkState() {
        if (released && users == 0) {
            closed = true;
        }
    }
}
