/*
 * Receives each matched frame and capture result pair.
 */
package imaging;

public interface OutputListener {
    void onOutput(OutputInfo info);
}
