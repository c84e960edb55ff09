/*
 * Runnable that completes its completer with null when run, marking the work finished with no
 * value.
 */
package imaging;

public final class RuntimeTask implements Runnable {
    public final int kind;
    public final CameraRuntime runtime;
    public final futures.FutureCompleter completer;

    public RuntimeTask(int kind, CameraRuntime runtime, futures.FutureCompleter completer) {
        this.kind = kind;
        this.runtime = runtime;
        this.completer = completer;
    }

    @Override
    public void run() {
        completer.set(null);
    }
}
