package app.nav.args

import app.commonui.models.ExperienceUiModel
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

/**
 * Exposes one shared ExperienceArrayNavType whose element serializer is bound to the
 * ExperienceUiModel class.
 */
object ExperienceArrayNavTypes {

    val instance: ExperienceArrayNavType =
        ExperienceArrayNavType(DefaultParcelableNavTypeSerializer(ExperienceUiModel::class.java))

}
