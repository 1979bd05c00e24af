/*
 * Carries a page's optional photo URL and text content; either may be null.
 */
package app.content

data class DynamicPage(
    val photoUrl: String?,
    val content: String?
)
