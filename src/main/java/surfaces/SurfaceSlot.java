/*
 * Tracks release and user count; checkState marks closed once released with no users left.
 */
package surfaces;

public class SurfaceSlot {
    public boolean released;
    public boolean closed;
    public int users;

    public synchronized void checkState() {
        if (released && users == 0) {
            closed = true;
        }
    }
}
