package engine;

public final class EngineHolder {
    public final Object engine;

    public EngineHolder(Object engine) {
        this.engine = engine;
    }
}
