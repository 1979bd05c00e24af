/*
 * Two states a loader can be in: idle or loading.
 */
package app.notificationcenter

enum class LoadStatus {
    Idle,
    Loading
}
