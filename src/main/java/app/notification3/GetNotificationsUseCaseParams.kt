/*
 * Holds the page number passed to observePage.
 */
package app.notification3

data class GetNotificationsUseCaseParams(
    val page: Int
        )
