/*
 * Validity flag that starts true and can only be switched off by invalidate.
 */
package processing;

public final class OutputEdge {
    public boolean valid = true;

    public void invalidate() {
        valid = false;
    }
}
