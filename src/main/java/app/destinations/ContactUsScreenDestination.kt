/*
 * Registers the contact-us screen with Compose Destinations and carries one optional argument, a
 * ContactUsPreFilledFields value, as a query parameter. Callers get a Direction from buildRoute or
 * invoke, which serialize the value with ContactUsPreFilledFieldsNavTypes. On arrival, argsFrom
 * reads the value back from the Bundle with that same nav type, so both sides must keep using it.
 * Content then creates result recipients for five other destinations, plus one result back
 * navigator, and hands them all to ContactUsScreen, so chosen cities, categories, sub-categories
 * and files come in and a submission status goes out.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import app.commonui.models.CityUIModel
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.scope.DestinationScope
import app.nav.args.ContactUsPreFilledFieldsNavTypes
import contactus5.ContactUsPreFilledFields
import contactus5.ReportSubmissionStatus
import contactus5.ContactUsScreen
import presentation.components.upload_file_component.PickerSource
import dradevik.DradeVikBottomSheetResult
import support.contact.ComplaintReason
import support.contact.ContactCategory

object ContactUsScreenDestination : TypedDestination<ContactUsScreenDestination.NavArgs> {
    private const val ROUTE = "contact_us_screen"
    /**
     * The name in braces must match the argument declared in arguments and read in argsFrom.
     * buildRoute produces the concrete form: contact_us_screen?preFilledFields= followed by the
     * serialized value.
     */
    private const val ROUTE_PATTERN_WITH_ARGS = "contact_us_screen?preFilledFields={preFilledFields}"

    data class NavArgs(
        val preFilledFields: ContactUsPreFilledFields? = null
    )

    override val arguments: List<NamedNavArgument>
        get() {
        return listOf(
            navArgument("preFilledFields") {
                type = ContactUsPreFilledFieldsNavTypes.instance
                // Nullable with a null default, so the screen can be opened with no pre-filled
                // fields and NavArgs then holds null.
                nullable = true
                defaultValue = null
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
        return super.style
    }

    /**
     * Appends the query to baseRoute rather than route, so the placeholder pattern never appears
     * in a real navigation target.
     */
    fun buildRoute(preFilledFields: ContactUsPreFilledFields?): Direction {
        return Direction(
            baseRoute + "?preFilledFields=" + ContactUsPreFilledFieldsNavTypes.instance
                .serializeValue(
                    preFilledFields
                )
        )
    }

    /**
     * A null from safeGet is kept as it is, because the NavArgs field is optional; nothing here
     * treats the key as mandatory.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            preFilledFields = ContactUsPreFilledFieldsNavTypes.instance.safeGet(bundle, "preFilledFields")
        )
    }

    override fun invoke(navArgs: NavArgs): Direction = buildRoute(navArgs.preFilledFields)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val preFilledFields = navArgs.preFilledFields
        val navigator = destinationsNavigator

        // Each recipient is keyed by the sending destination type and the result type, so it only
        // takes results of that type from that destination.
        val selectCityResultRecipient = resultRecipient<SelectCityBottomSheetScreenDestination, CityUIModel>()

        val dradeVikResultRecipient = resultRecipient<DradeVikBottomSheetScreenDestination, DradeVikBottomSheetResult>()

        val selectCategoryResultRecipient = resultRecipient<SelectContactUsCategoryDestination, ContactCategory>()

        val selectSubCategoryResultRecipient = resultRecipient<SelectContactUsSubCategoryBottomSheetScreenDestination, ComplaintReason>()

        val uploadFileResultRecipient = resultRecipient<UploadFileBottomSheetScreenDestination, PickerSource>()

        // Unlike the recipients above, this sends a ReportSubmissionStatus back to the screen that
        // opened contact us.
        val dialogResultRecipient = resultBackNavigator<ReportSubmissionStatus>()

        ContactUsScreen(
            navigator = navigator,
            navArgs = preFilledFields,
            cityResultRecipient = selectCityResultRecipient,
            cinemaResultRecipient = dradeVikResultRecipient,
            categoryResultRecipient = selectCategoryResultRecipient,
            subCategoryResultRecipient = selectSubCategoryResultRecipient,
            uploadFileResultRecipient = uploadFileResultRecipient,
            resultNavigator = dialogResultRecipient
        )
    }
}
