package mapping

import app.settings.entity.OnBoardingSlideEntity

/**
 * title becomes text, and imageUrl is passed unchanged into imageResId.
 */
fun OnBoardingSlideEntity.toModel(): app.content.OnBoardingSlide {
    return app.content.OnBoardingSlide(
        text = title,
        imageResId = imageUrl
    )
}
