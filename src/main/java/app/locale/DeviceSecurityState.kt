/*
 * Outcomes a device check can report; Secure means no check matched.
 */
package app.locale

enum class DeviceSecurityState {
    Debuggable,
    Emulator,
    Rooted,
    Secure
}
