/*
 * Holds one action that ScopeRegistry.dispatch runs.
 */
package scopes;

public final class ScopeEntry {
    public final Runnable action;

    public ScopeEntry(Runnable action) {
        this.action = action;
    }
}
