/*
 * Lifecycle states of a camera, from initialized through opening, open, closing and reopening.
 */
package device;

public enum InternalState {
    INITIALIZED,
    PENDING_OPEN,
    OPENING,
    OPENED,
    CLOSING,
    REOPENING,
    REOPENING_QUIRK,
    OPENING_WITH_ERROR
}
