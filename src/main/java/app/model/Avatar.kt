/*
 * Immutable value pairing an integer id with a url string.
 */
package app.model

data class Avatar(
    val id: Int,
    val url: String
)
