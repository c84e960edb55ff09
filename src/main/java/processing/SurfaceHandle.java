/*
 * A SurfaceSlot subtype adding no fields or methods.
 */
package processing;

public final class SurfaceHandle extends surfaces.SurfaceSlot {
}
