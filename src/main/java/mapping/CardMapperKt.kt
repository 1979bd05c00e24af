package mapping

import app.content.DynamicPage
import app.settings.entity.DynamicPageEntity

/**
 * photoUrl and content pass through unchanged; the content is kept as is.
 */
fun DynamicPageEntity.toModel(): DynamicPage = DynamicPage(
    photoUrl = photoUrl,
    content = content,

    )
