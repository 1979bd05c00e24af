/*
 * Response body whose onBoardingSlides key carries the list of onboarding slide entities.
 */
package settings.responses

import app.settings.entity.OnBoardingSlideEntity
import kotlinx.serialization.Serializable

@Serializable
data class OnBoardingSlidesResponse(val onBoardingSlides: List<OnBoardingSlideEntity>)
