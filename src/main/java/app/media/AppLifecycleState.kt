/*
 * Values published by the activity state tracker's flow.
 */
package app.media

enum class AppLifecycleState {
    Idle,
    OnForeground,
    OnBackground,
}
