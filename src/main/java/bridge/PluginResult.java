/*
 * Decorates a channel result so that each reply is posted to the main thread's looper, letting
 * callers answer from any thread.
 */
package bridge;

import android.os.Handler;
import android.os.Looper;

import replies.ChannelResult;

public final class PluginResult implements ChannelResult {
    private final ChannelResult result;
    /**
     * Bound to the main looper at construction, so replies run there in posting order.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PluginResult(ChannelResult result) {
        this.result = result;
    }

    @Override
    public void success(Object value) {
        handler.post(() -> result.success(value));
    }

    @Override
    public void error(String code, String message, Object details) {
        handler.post(() -> result.error(code, message, details));
    }

    @Override
    public void notImplemented() {
        handler.post(new app.channels.TaskRunner(20, result));
    }
}
