package texture;

import imaging.SurfaceOrder;
import io.flutter.view.TextureRegistry.SurfaceProducer;

// A texture's callback selected by kind. Kind 23 ends the surface order when the texture's
// surface goes away.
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
