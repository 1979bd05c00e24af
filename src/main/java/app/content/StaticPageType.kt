/*
 * Enumerates the four kinds of static page, one constant per page.
 */
package app.content

enum class StaticPageType {
    TermsAndConditions,
    AboutUs,
    PrivacyAndPolicy,
    HouseRule,
}
