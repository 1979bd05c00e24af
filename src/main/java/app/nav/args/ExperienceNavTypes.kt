package app.nav.args

import app.commonui.models.ExperienceUiModel
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

/**
 * Exposes one shared ExperienceNavType whose Parcelable serializer is bound to the
 * ExperienceUiModel class.
 */
object ExperienceNavTypes {

    val instance: ExperienceNavType =
        ExperienceNavType(DefaultParcelableNavTypeSerializer(ExperienceUiModel::class.java))

}
