/*
 * Identity-only key: with no equals override, every instance is a distinct map key.
 */
package scopes;

public final class ScopeKey {
}
