package app.media

/**
 * Tells HTML text (offer terms, page bodies) from plain text, so it can go to the rich-text view.
 */
object HtmlUtils {
    private val tag = Regex("<\\s*/?\\s*[a-zA-Z][^>]*>")

    fun isHtml(text: String): Boolean = tag.containsMatchIn(text)
}
