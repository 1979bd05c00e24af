/*
 * Carries the integer id handed to removeById.
 */
package app.notification3

data class MarkNotificationAsReadByTemplateIdUseCaseParams(
    val id: Int,
)
