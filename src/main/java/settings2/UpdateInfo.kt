/*
 * Wraps an optional UpdateStatus; the status itself may be null.
 */
package settings2

data class UpdateInfo(val status: UpdateStatus?)
