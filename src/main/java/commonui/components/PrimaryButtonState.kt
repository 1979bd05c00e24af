/*
 * Three button states, with flags only for Disabled and Idle.
 */
package commonui.components

enum class PrimaryButtonState {
    Idle,
    Loading,
    Disabled;

    val isDisabled
        get() = this == Disabled

    val isIdle
        get() = this == Idle
}
