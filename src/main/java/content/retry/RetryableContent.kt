package content.retry

import com.onesignal.inAppMessages.internal.d_2

/**
 * content may be null; shouldRetry is set independently of it.
 */
class RetryableContent(val content: d_2?, val shouldRetry: Boolean)
