/*
 * Lists the two forms a piece of content can take.
 */
package appstate

enum class ContentType {
    Html,
    Url
}
