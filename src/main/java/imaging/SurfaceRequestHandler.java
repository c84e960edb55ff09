/*
 * Answers a surface request by supplying a surface for it.
 */
package imaging;

public interface SurfaceRequestHandler {
    void provideSurface(SurfaceOrder request);
}
