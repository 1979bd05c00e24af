package app.entities

import kotlinx.serialization.Serializable

/**
 * How a payment redirect is to be shown: an HTML page or a url.
 */
@Serializable
enum class RedirectType {
    Html,
    Url
}
