/*
 * Registers the new-email screen as a typed destination. It takes a phone number as a required
 * path segment and an OTP code as an optional query parameter that defaults to an empty string.
 * createRoute encodes both with the string nav type, and argsFrom reads them back from the Bundle.
 * Content passes them to NewEmailScreenRoute along with the navigator, a root navigation holder
 * taken from the built dependencies, and a recipient for results from the contact-us destination.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.changeemail.newemail.NewEmailScreenRoute
import contactus5.ReportSubmissionStatus
import app.navigation.RootNavigationHolder
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

public object NewEmailScreenDestination : TypedDestination<app.destinations.NewEmailScreenDestination.NavArgs> {
  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("otpCode") {
        type = DestinationsStringNavType
        defaultValue = ""
      },
      navArgument("phoneNumber") {
        type = DestinationsStringNavType
      },
    )


  public override val baseRoute: String = "new_email_screen_route"

  public override val route: String = baseRoute + "/{phoneNumber}?otpCode={otpCode}"

  /**
   * phoneNumber throws when absent because it has no default. otpCode throws only if not even its
   * empty-string default reached the Bundle.
   */
  override fun argsFrom(bundle: Bundle?): NavArgs {
    val result0 = DestinationsStringNavType.safeGet(bundle, "otpCode") ?:
        throw RuntimeException("'otpCode' argument is not mandatory and not nullable but was not present!")
    val result1 = DestinationsStringNavType.safeGet(bundle, "phoneNumber") ?:
        throw RuntimeException("'phoneNumber' argument is mandatory, but was not present!")
    return NavArgs(otpCode = result0, phoneNumber = result1)
  }

  @Composable
  public override fun DestinationScope<NavArgs>.Content() {
    // The container has to be built first so that require can look up RootNavigationHolder in it.
    val dependenciesContainer = buildDependencies()
    val args = navArgs
    // The result recipient is typed to ContactUsScreenDestination and ReportSubmissionStatus, so
    // it receives only results of that type sent back by that destination.
    NewEmailScreenRoute(
      confirmationEmail = args.otpCode,
      phoneNumber = args.phoneNumber,
      navController = destinationsNavigator,
      rootNavController = dependenciesContainer.require<RootNavigationHolder>(),
      contactUsScreenResultRecipient = resultRecipient<ContactUsScreenDestination,
          ReportSubmissionStatus>(),
    )
  }

  override fun invoke(navArgs: NavArgs): Direction = createRoute(navArgs.otpCode, navArgs.phoneNumber)

  public data class NavArgs(
    public val otpCode: String,
    public val phoneNumber: String,
  )

  // Serializes both arguments into the route pattern's placeholders.
  public fun createRoute(otpCode: String, phoneNumber: String): Direction {
    // Both values use the same string nav type; the phone number fills the path segment and the
    // code fills the query. For example, createRoute("1234", "555") gives new_email_screen_route/,
    // then the encoded "555", then ?otpCode= and the encoded "1234".
    val otpCodeNavArgValue = DestinationsStringNavType.serializeValue("otpCode", otpCode)
    val phoneNumberPathParamValue =
        DestinationsStringNavType.serializeValue("phoneNumber", phoneNumber)
    val route = baseRoute + "/$phoneNumberPathParamValue" +
        "?otpCode=$otpCodeNavArgValue"
    return Direction(route)
  }
}
