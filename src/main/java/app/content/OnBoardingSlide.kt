/*
 * Describes one onboarding slide as a title paired with an image URL.
 */
package app.content

data class OnBoardingSlide(
    val title: String,
    val imageUrl: String
)
