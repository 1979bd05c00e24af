package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.commonui.models.ExperienceUiModel
import app.gallery.ExperienceGalleryImages
import com.ramcosta.composedestinations.scope.DestinationScope
import app.nav.args.experienceNavType
import routes.Route
import routes.routeOf

object ExperienceGalleryImagesDestination :
    TypedDestination<ExperienceGalleryImagesDestination.NavArgs> {
    override val name: String = "experience_gallery_images"

    /**
     * "experience" must match both the key in parseArguments and the argument declared in
     * arguments.
     */
    override val route = "${name}/{experience}"

    /**
     * Throws if the bundle lacks the experience, with no default value.
     */
    override fun parseArguments(bundle: Bundle?): NavArgs {
        return NavArgs(
            experience = experienceNavType[bundle, "experience"]
                ?: throw RuntimeException("'experience' argument is mandatory, but was not present!")
        )
    }

    fun createRoute(experience: ExperienceUiModel): Route {
        // The whole ExperienceUiModel is serialized into one path segment and read back by
        // experienceNavType.
        return routeOf("$name/${experienceNavType.serializeValue(experience)}")
    }

    data class NavArgs(val experience: ExperienceUiModel)

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("experience") {
                type = experienceNavType
            })

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        ExperienceGalleryImages(
            experience = args.experience, dependencyContainer = dependencyContainer
        )
    }
}
