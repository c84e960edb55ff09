/*
 * Holds the Flutter engine's native bridge object, set once at construction.
 */
package engine;

import io.flutter.embedding.engine.FlutterJNI;

public final class EngineContext {
    public final FlutterJNI nativeBridge;

    public EngineContext(FlutterJNI nativeBridge) {
        this.nativeBridge = nativeBridge;
    }
}
