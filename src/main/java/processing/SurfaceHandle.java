package processing;

// A processing pipeline's surface.
public final class SurfaceHandle extends surfaces.SurfaceSlot {
}
