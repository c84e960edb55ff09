package imaging;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

import app.channels.ResultConsumer;

public final class SurfaceOrder {
    public final Size resolution;
    public Surface surface;
    public boolean ended;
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

    public synchronized void end() {
        if (ended) {
            return;
        }
        ended = true;
        if (consumer != null) {
            executor.execute(() -> consumer.accept(this));
        }
    }
}
