package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import app.commonui.models.ExperienceUiModel
import app.navigation.result.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import app.nav.args.ExperienceArrayNavTypes
import app.nav.args.ExperienceNavTypes
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import dorralix.SelectExperienceBottomSheetScreen

object SelectExperienceBottomSheetScreenDestination :
    TypedDestination<SelectExperienceBottomSheetScreenDestination.NavArgs> {
    private const val ROUTE = "select_experience_bottom_sheet_screen"
    /**
     * screenName and experiencesList are required path segments. selectedExperience may be null,
     * so it goes in the query part.
     */
    private const val ROUTE_PATTERN_WITH_ARGS =
        "select_experience_bottom_sheet_screen/{screenName}/{experiencesList}?selectedExperience={selectedExperience}"

    data class NavArgs(
        val screenName: String,
        val experiencesList: kotlin.Array<ExperienceUiModel>,
        val selectedExperience: ExperienceUiModel?
    )

    override fun getArguments(): List<NamedNavArgument> {
        return listOf(
            navArgument("screenName") {
                type = DestinationsStringNavType
            },
            navArgument("experiencesList") {
                type = ExperienceArrayNavTypes.getInstance()
            },
            navArgument("selectedExperience") {
                type = ExperienceNavTypes.getInstance()
                nullable = true
            }
        )
    }

    override fun getDeepLinks(): List<NavDeepLink> {
        return super.getDeepLinks()
    }

    override fun getRoute(): String {
        return ROUTE_PATTERN_WITH_ARGS
    }

    override fun getRouteName(): String {
        return ROUTE
    }

    override fun getStyle(): Presentation {
        return Presentations.BottomSheet
    }

    override fun fromBundle(bundle: Bundle): NavArgs {
        return NavArgs(
            screenName = DestinationsStringNavType.get(bundle, "screenName") ?: throw RuntimeException(
                "'screenName' argument is mandatory, but was not present!"
            ),
            experiencesList = ExperienceArrayNavTypes.getInstance()
                .get(bundle, "experiencesList") ?: throw RuntimeException(
                "'experiencesList' argument is mandatory, but was not present!"
            ),
            selectedExperience = ExperienceNavTypes.getInstance().get(bundle, "selectedExperience")
        )
    }

    /**
     * Segments must follow ROUTE_PATTERN_WITH_ARGS in order: screenName, then the whole
     * experiencesList as one segment, then the query. Each value uses the nav type declared for it
     * in getArguments.
     */
    fun buildRoute(
        screenName: String,
        experiencesList: Array<ExperienceUiModel>,
        selectedExperience: ExperienceUiModel?
    ): NavRoute {
        return NavRoutes.create(
            getRouteName() + "/" + DestinationsStringNavType.serializeValue("screenName", screenName) + "/" + ExperienceArrayNavTypes.getInstance()
                .serializeAsValue(
                    experiencesList
                ) + "?selectedExperience=" + ExperienceNavTypes.getInstance()
                .serializeAsValue(selectedExperience)
        )
    }

    @Composable
    override fun Content(scope: DestinationScope<NavArgs>) {
        val screenName = scope.args.screenName
        val experiencesList = scope.args.experiencesList
        val selectedExperience = scope.args.selectedExperience
        // The raw navController is passed on as the navigator, not the dependency container.
        val navigator = scope.navController
        // The chosen ExperienceUiModel is sent back to the caller's back stack entry.
        val resultRecipient =
            resultBackNavigator(
                scope.destination, ExperienceUiModel::class.java, scope.navController, scope.navBackStackEntry
            )
        SelectExperienceBottomSheetScreen(
            screenName, navigator, experiencesList, selectedExperience,
            resultRecipient
        )
    }

}
