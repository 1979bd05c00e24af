/*
 * Registers the experience picker as a bottom sheet with three arguments: a screen name and an
 * array of ExperienceUiModel in the path, and an optional selected ExperienceUiModel in the query.
 * buildRoute serializes them in that order with DestinationsStringNavType, ExperienceArrayNavTypes
 * and ExperienceNavTypes. argsFrom reads them back with the same types and throws when either path
 * argument is absent. Content hands the decoded values, the NavController and a result back
 * navigator to SelectExperienceBottomSheetScreen, which sends an ExperienceUiModel back to the
 * screen that opened it.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import app.commonui.models.ExperienceUiModel
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.scope.DestinationScope
import app.nav.args.ExperienceArrayNavTypes
import app.nav.args.ExperienceNavTypes
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import dorralix.SelectExperienceBottomSheetScreen

object SelectExperienceBottomSheetScreenDestination :
    TypedDestination<SelectExperienceBottomSheetScreenDestination.NavArgs> {
    private const val ROUTE = "select_experience_bottom_sheet_screen"
    /**
     * The two path placeholders are required; the query placeholder is the only optional part,
     * matching the nullable flag on selectedExperience.
     */
    private const val ROUTE_PATTERN_WITH_ARGS =
        "select_experience_bottom_sheet_screen/{screenName}/{experiencesList}?selectedExperience={selectedExperience}"

    /**
     * The whole experiences array travels inside the route string, so ExperienceArrayNavTypes must
     * be able to serialize every entry.
     */
    data class NavArgs(
        val screenName: String,
        val experiencesList: kotlin.Array<ExperienceUiModel>,
        val selectedExperience: ExperienceUiModel?
    )

    override val arguments: List<NamedNavArgument>
        get() {
        return listOf(
            navArgument("screenName") {
                // A built-in string nav type, unlike the two custom types below it.
                type = DestinationsStringNavType
            },
            navArgument("experiencesList") {
                type = ExperienceArrayNavTypes.instance
            },
            navArgument("selectedExperience") {
                type = ExperienceNavTypes.instance
                nullable = true
            }
        )
    }

    override val deepLinks: List<NavDeepLink>
        get() {
        return super.deepLinks
    }

    override val route: String
        get() {
        return ROUTE_PATTERN_WITH_ARGS
    }

    override val baseRoute: String
        get() {
        return ROUTE
    }

    override val style: DestinationStyle
        get() {
        return DestinationStyleBottomSheet
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // Both path arguments fail fast with a RuntimeException when absent; only
        // selectedExperience may come back null.
        return NavArgs(
            screenName = DestinationsStringNavType.safeGet(bundle, "screenName") ?: throw RuntimeException(
                "'screenName' argument is mandatory, but was not present!"
            ),
            experiencesList = ExperienceArrayNavTypes.instance
                .safeGet(bundle, "experiencesList") ?: throw RuntimeException(
                "'experiencesList' argument is mandatory, but was not present!"
            ),
            selectedExperience = ExperienceNavTypes.instance.safeGet(bundle, "selectedExperience")
        )
    }

    fun buildRoute(
        screenName: String,
        experiencesList: Array<ExperienceUiModel>,
        selectedExperience: ExperienceUiModel?
    ): Direction {
        // The string nav type takes the argument name as well as the value, while the custom types
        // take only the value. For example, name N, list L and selection S give
        // select_experience_bottom_sheet_screen/N/L?selectedExperience=S, with each part in
        // serialized form.
        return Direction(
            baseRoute + "/" + DestinationsStringNavType.serializeValue("screenName", screenName) + "/" + ExperienceArrayNavTypes.instance
                .serializeValue(
                    experiencesList
                ) + "?selectedExperience=" + ExperienceNavTypes.instance
                .serializeValue(selectedExperience)
        )
    }

    override fun invoke(navArgs: NavArgs): Direction = buildRoute(navArgs.screenName, navArgs.experiencesList, navArgs.selectedExperience)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val screenName = navArgs.screenName
        val experiencesList = navArgs.experiencesList
        val selectedExperience = navArgs.selectedExperience
        // Passed as the screen's second argument; this destination uses navController where the
        // others use destinationsNavigator.
        val navigator = navController
        // Typed to ExperienceUiModel, so the value sent back has the same type as the list entries
        // and selectedExperience.
        val resultRecipient =
            resultBackNavigator<ExperienceUiModel>()
        SelectExperienceBottomSheetScreen(
            screenName, navigator, experiencesList, selectedExperience,
            resultRecipient
        )
    }

}
