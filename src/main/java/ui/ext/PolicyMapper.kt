/*
 * Maps each static page type to its title resource id. The when has no else branch, so every type
 * must be handled here.
 */
package ui.ext

import app.content.StaticPageType
import app.resource.ResourceIds

fun StaticPageType.getTitleRes(): Int {
    return when (this) {
        StaticPageType.TermsAndConditions -> ResourceIds.termsAndConditionsTitle
        StaticPageType.AboutUs -> ResourceIds.aboutUsTitle
        StaticPageType.PrivacyAndPolicy -> ResourceIds.privacyPolicyTitle
        StaticPageType.HouseRule -> ResourceIds.houseRuleTitle
    }
}
