/*
 * Holds one language option as a numeric id paired with its name.
 */
package app.content

data class CommunicationLanguage(
    val id: Int,
    val language: String
)
