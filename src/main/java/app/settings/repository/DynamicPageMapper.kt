/*
 * Wraps the entity-to-model conversion for one dynamic page in a shared function object, so
 * requests can take it as their output mapper.
 */
package app.settings.repository

import app.content.DynamicPage
import app.settings.entity.DynamicPageEntity
import mapping.toModel

/**
 * Mapper for [DynamicPage].
 */
class DynamicPageMapper private constructor() : Function1<DynamicPageEntity, DynamicPage> {
    companion object {
        val instance = DynamicPageMapper()
    }

    override fun invoke(response: DynamicPageEntity): DynamicPage =
        response.toModel()
}
