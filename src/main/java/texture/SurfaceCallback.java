/*
 * Flutter surface-producer callback; on surface cleanup it casts target to SurfaceOrder and ends
 * it, so target must be one.
 */
package texture;

import imaging.SurfaceOrder;
import io.flutter.view.TextureRegistry.SurfaceProducer;

public final class SurfaceCallback implements SurfaceProducer.Callback {
    public final int kind;
    public final Object target;

    public SurfaceCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSurfaceCleanup() {
        ((SurfaceOrder) target).end();
    }
}
