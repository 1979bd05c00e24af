/*
 * Maps each static page type to its data-layer page type with the same name. Because the when has
 * no else branch, a new StaticPageType case must be mapped here before the code compiles.
 */
package mapping

import app.content.StaticPageType
import app.settings.entity.DynamicPageType

fun StaticPageType.toDataPageType() = when (this) {
    StaticPageType.TermsAndConditions -> DynamicPageType.TermsAndConditions
    StaticPageType.AboutUs -> DynamicPageType.AboutUs
    StaticPageType.PrivacyAndPolicy -> DynamicPageType.PrivacyAndPolicy
    StaticPageType.HouseRule -> DynamicPageType.HouseRule
}
