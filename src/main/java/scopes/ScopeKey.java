package scopes;

public final class ScopeKey {
    public final String name;

    public ScopeKey(String name) {
        this.name = name;
    }
}
