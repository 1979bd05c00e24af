package app.nav.args

import app.commonui.models.ExperienceUiModel

object ExperienceArrayNavTypes {

    /**
     * The class passed here must match the cast in f, or decoding throws.
     */
    val instance: ExperienceArrayNavType =
        ExperienceArrayNavType(ev.a(ExperienceUiModel::class.java))

}
