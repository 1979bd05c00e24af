package app.nav.args

import app.commonui.models.ExperienceUiModel

object ExperienceNavTypes {

    /**
     * The class passed here must match the cast in f, or decoding throws.
     */
    val instance: ExperienceNavType =
        ExperienceNavType(ev.a(ExperienceUiModel::class.java))

}
