/*
 * Request for a surface of a given size. provide supplies the surface with an executor and
 * consumer, and end hands this request to the consumer on that executor.
 */
package imaging;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

import app.channels.ResultConsumer;

public final class SurfaceOrder {
    public final Size resolution;
    public Surface surface;
    private Executor executor;
    private ResultConsumer consumer;

    public SurfaceOrder(Size resolution) {
        this.resolution = resolution;
    }

    public void provide(Surface surface, Executor executor, ResultConsumer consumer) {
        this.surface = surface;
        this.executor = executor;
        this.consumer = consumer;
    }

    public void end() {
        // Before provide has been called, end does nothing.
        if (consumer != null) {
            executor.execute(() -> consumer.accept(this));
        }
    }
}
