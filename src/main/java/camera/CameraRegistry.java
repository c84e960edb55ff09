/*
 * Shared bookkeeping for cameras: units by id in insertion order, units still being released, and
 * the future finished once releasing drains. CameraTask's release step guards all of these with
 * lock.
 */
package camera;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import futures.AdapterFuture;
import futures.FutureCompleter;

public final class CameraRegistry {
    public final Object lock = new Object();
    public final Map<String, CameraUnit> cameras = new LinkedHashMap<>();
    public final Set<CameraUnit> releasing = new HashSet<>();
    public AdapterFuture deinitFuture;
    public FutureCompleter deinitCompleter;
}
