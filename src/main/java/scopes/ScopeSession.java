/*
 * Ties a key set to a registry and starts attached; detach only clears the flag, leaving keys and
 * registry untouched.
 */
package scopes;

import java.util.Set;

public final class ScopeSession {
    public final ScopeRegistry scopeRegistry;
    public final Set<ScopeKey> keys;
    public boolean attached = true;

    public ScopeSession(ScopeRegistry scopeRegistry, Set<ScopeKey> keys) {
        this.scopeRegistry = scopeRegistry;
        this.keys = keys;
    }

    public void detach() {
        attached = false;
    }
}
