/*
 * Declares calls that report a notification's receipt and opening by id and target, plus an
 * influence open event.
 */
package app.analytics

interface AnalyticsTracker {
    fun trackReceivedEvent(notificationId: String, target: String)
    fun trackOpenedEvent(notificationId: String, target: String)
    fun trackInfluenceOpenEvent()
}
