/*
 * Registers the experience gallery as a destination with one argument: a whole ExperienceUiModel
 * held in the single {experience} path segment. createRoute writes it and argsFrom reads it back
 * through ExperienceNavTypes.instance. That is also the type declared in arguments, so both
 * directions use the same conversion. Content passes the decoded model and the navigator to
 * ExperienceGalleryImages.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.commonui.models.ExperienceUiModel
import app.gallery.ExperienceGalleryImages
import com.ramcosta.composedestinations.scope.DestinationScope
import app.nav.args.ExperienceNavTypes
import com.ramcosta.composedestinations.spec.Direction

object ExperienceGalleryImagesDestination :
    TypedDestination<ExperienceGalleryImagesDestination.NavArgs> {
    override val baseRoute: String = "experience_gallery_images"

    override val route = "${baseRoute}/{experience}"

    /**
     * Throws when no experience value can be read, because this destination has no default model
     * to fall back on.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            experience = ExperienceNavTypes.instance.safeGet(bundle, "experience")
                ?: throw RuntimeException("'experience' argument is mandatory, but was not present!")
        )
    }

    fun createRoute(experience: ExperienceUiModel): Direction {
        // The whole ExperienceUiModel is serialized into one path segment and read back by
        // ExperienceNavTypes.instance.
        return Direction("$baseRoute/${ExperienceNavTypes.instance.serializeValue(experience)}")
    }

    override fun invoke(navArgs: NavArgs): Direction = createRoute(navArgs.experience)

    data class NavArgs(val experience: ExperienceUiModel)

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("experience") {
                type = ExperienceNavTypes.instance
            })

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        ExperienceGalleryImages(
            experience = navArgs.experience, navController = destinationsNavigator
        )
    }
}
