/*
 * Keeps entries by key next to a lock object; dispatch runs an entry's action on the caller's
 * thread.
 */
package scopes;

import java.util.HashMap;
import java.util.Map;

public final class ScopeRegistry {
    public final Object lock = new Object();
    public final Map<ScopeKey, ScopeEntry> entries = new HashMap<>();

    public void dispatch(ScopeEntry entry) {
        entry.action.run();
    }
}
