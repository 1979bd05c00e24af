/*
 * Turns an onboarding slides response into domain slides, offered as one shared function object
 * for network requests.
 */
package app.settings.repository

import app.content.OnBoardingSlide
import app.settings.entity.OnBoardingSlideEntity
import mapping.toModel
import settings.responses.OnBoardingSlidesResponse

/**
 * Mapper for [OnBoardingSlide] List .
 */
class OnBoardingSlidesMapper private constructor() :
    Function1<OnBoardingSlidesResponse, List<OnBoardingSlide>> {
    companion object {
        val instance = OnBoardingSlidesMapper()
    }

    /**
     * Maps each slide entity with toModel in order; an empty slide list gives an empty result.
     */
    override fun invoke(onBoardingSlidesResponse: OnBoardingSlidesResponse): List<OnBoardingSlide> =
        onBoardingSlidesResponse.onBoardingSlides.map(OnBoardingSlideEntity::toModel)
}
