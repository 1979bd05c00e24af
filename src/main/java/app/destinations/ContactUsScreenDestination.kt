package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import app.commonui.models.CityUIModel
import app.navigation.result.resultBackNavigator
import app.navigation.result.resultRecipientFor
import com.ramcosta.composedestinations.scope.DestinationScope
import app.nav.args.ContactUsPreFilledFieldsNavTypes
import contactus5.ContactUsPreFilledFields
import contactus5.ReportSubmissionStatus
import contactus5.contactUsScreen
import presentation.components.upload_file_component.PickerSource
import dradevik.DradeVikBottomSheetResult
import support.contact.ComplaintReason
import support.contact.ContactCategory

object ContactUsScreenDestination : TypedDestination<ContactUsScreenDestination.NavArgs> {
    private const val ROUTE = "contact_us_screen"
    /**
     * preFilledFields is optional, so it sits in the query part and the route can be opened
     * without it.
     */
    private const val ROUTE_PATTERN_WITH_ARGS = "contact_us_screen?preFilledFields={preFilledFields}"

    data class NavArgs(
        val preFilledFields: ContactUsPreFilledFields? = null
    )

    override fun getArguments(): List<NamedNavArgument> {
        return listOf(
            navArgument("preFilledFields") {
                type = ContactUsPreFilledFieldsNavTypes.getInstance()
                nullable = true
                defaultValue = null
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
        return super.getStyle()
    }

    /**
     * A null preFilledFields is still written into the query; the nav type decides how null is
     * encoded. The same nav type instance decodes it in fromBundle, so the two must stay paired.
     */
    fun buildRoute(preFilledFields: ContactUsPreFilledFields?): NavRoute {
        return NavRoutes.create(
            getRouteName() + "?preFilledFields=" + ContactUsPreFilledFieldsNavTypes.getInstance()
                .serializeAsValue(
                    preFilledFields
                )
        )
    }

    /**
     * There is no throw here. An absent argument yields null, matching the declared default.
     */
    override fun fromBundle(bundle: Bundle): NavArgs {
        return NavArgs(
            preFilledFields = ContactUsPreFilledFieldsNavTypes.getInstance().get(bundle, "preFilledFields")
        )
    }

    @Composable
    override fun Content(scope: DestinationScope<NavArgs>) {
        val preFilledFields = scope.args.preFilledFields
        val navigator = scope.dependencyContainer

        // Each recipient is keyed by the sending destination class and the result type. Both must
        // match what that sheet sends back. For example,
        // SelectContactUsSubCategoryBottomSheetScreenDestination sends ComplaintReason.
        val selectCityResultRecipient = scope.navBackStackEntry.resultRecipientFor(
            SelectCityBottomSheetScreenDestination::class.java,
            CityUIModel::class.java
        )

        val dradeVikResultRecipient = scope.navBackStackEntry.resultRecipientFor(
            DradeVikBottomSheetScreenDestination::class.java,
            DradeVikBottomSheetResult::class.java
        )

        val selectCategoryResultRecipient = scope.navBackStackEntry.resultRecipientFor(
            SelectContactUsCategoryDestination::class.java,
            ContactCategory::class.java
        )

        val selectSubCategoryResultRecipient = scope.navBackStackEntry.resultRecipientFor(
            SelectContactUsSubCategoryBottomSheetScreenDestination::class.java,
            ComplaintReason::class.java
        )

        val uploadFileResultRecipient = scope.navBackStackEntry.resultRecipientFor(
            UploadFileBottomSheetScreenDestination::class.java,
            PickerSource::class.java
        )

        // Unlike the recipients above, this sends a ReportSubmissionStatus back to the screen that
        // opened this one.
        val dialogResultRecipient = resultBackNavigator(
            scope.destination,
            ReportSubmissionStatus::class.java,
            scope.navController,
            scope.navBackStackEntry
        )

        contactUsScreen(
            navigator = navigator,
            preFilledFields = preFilledFields,
            selectCityResultRecipient = selectCityResultRecipient,
            dradeVikResultRecipient = dradeVikResultRecipient,
            selectCategoryResultRecipient = selectCategoryResultRecipient,
            selectSubCategoryResultRecipient = selectSubCategoryResultRecipient,
            uploadFileResultRecipient = uploadFileResultRecipient,
            dialogResultRecipient = dialogResultRecipient
        )
    }
}
