/*
 * Single-method callback asking its implementer to refresh its state.
 */
package app.channels;

public interface Refresher {
    void refresh();
}
