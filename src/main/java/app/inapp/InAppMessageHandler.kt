/*
 * Contract for dismissing, displaying and previewing in-app messages; both display calls suspend
 * and return a Boolean.
 */
package app.inapp

interface InAppMessageHandler {
    fun dismissCurrentInAppMessage()

    suspend fun displayMessage(message: com.onesignal.inAppMessages.internal.a): Boolean

    suspend fun displayPreviewMessage(previewUUID: String): Boolean
}
