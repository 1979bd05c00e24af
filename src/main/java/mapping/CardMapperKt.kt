package mapping

import app.content.DynamicPage
import app.settings.entity.DynamicPageEntity

/**
 * photoUrl and content pass through unchanged; the content goes into bodyHtml as is.
 */
fun DynamicPageEntity.toModel(): DynamicPage = DynamicPage(
    media = photoUrl,
    bodyHtml = content,

    )
