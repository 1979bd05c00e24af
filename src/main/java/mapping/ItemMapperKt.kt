package mapping

import app.settings.entity.OnBoardingSlideEntity

/**
 * title and imageUrl are passed unchanged.
 */
fun OnBoardingSlideEntity.toModel(): app.content.OnBoardingSlide {
    return app.content.OnBoardingSlide(
        title = title,
        imageUrl = imageUrl
    )
}
