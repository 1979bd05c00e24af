/*
 * Pairs possibly null in-app message content with a flag saying whether to retry.
 */
package content.retry

import com.onesignal.inAppMessages.internal.InAppMessageContent

class RetryableContent(val content: InAppMessageContent?, val shouldRetry: Boolean)
