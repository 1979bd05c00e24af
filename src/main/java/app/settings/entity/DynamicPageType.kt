/*
 * Names the dynamic page kinds. toString returns the same upper-case text as each @SerialName, and
 * its exhaustive when makes a new constant fail to compile until it gets a branch.
 */
package app.settings.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DynamicPageType {
    @SerialName("TERMS_AND_CONDITIONS")
    TermsAndConditions,

    @SerialName("ABOUT_US")
    AboutUs,

    @SerialName("PRIVACY_AND_POLICY")
    PrivacyAndPolicy,

    @SerialName("HOUSE_RULE")
    HouseRule;

    override fun toString(): String {
        return when (this) {
            TermsAndConditions -> "TERMS_AND_CONDITIONS"
            AboutUs -> "ABOUT_US"
            PrivacyAndPolicy -> "PRIVACY_AND_POLICY"
            HouseRule -> "HOUSE_RULE"
        }
    }

}
