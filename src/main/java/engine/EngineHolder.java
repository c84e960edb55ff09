/*
 * Holds one engine context, set once at construction.
 */
package engine;

public final class EngineHolder {
    public final EngineContext engine;

    public EngineHolder(EngineContext engine) {
        this.engine = engine;
    }
}
