/*
 * Lists the display states that pick SecondaryButtonComponent's content.
 */
package commonui.components

enum class SecondaryButtonState {
    Idle,
    Loading,
    Disabled
}
