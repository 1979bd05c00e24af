/*
 * Wraps the static page type that selects which page is observed.
 */
package dynamicpage2

import app.content.StaticPageType

data class GetDynamicPageUseCaseParams(
    val dynamicPageType: StaticPageType
)
