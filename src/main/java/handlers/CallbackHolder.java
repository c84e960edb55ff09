/*
 * Empty class with no state or behaviour.
 */
package handlers;

public final class CallbackHolder {
}
