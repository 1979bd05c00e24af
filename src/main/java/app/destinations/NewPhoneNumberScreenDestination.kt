/*
 * Routes to the new-phone-number screen with a mandatory otpCode path segment. Directions are
 * built by the string operator invoke, which the NavArgs overload delegates to. argsFrom recovers
 * the code from the bundle. Content passes the code to the screen together with a recipient for
 * ReportSubmissionStatus results sent back from ContactUsScreenDestination.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import contactus5.ReportSubmissionStatus
import app.newphone.NewPhoneNumberScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object NewPhoneNumberScreenDestination : TypedDestination<NewPhoneNumberScreenDestination.NavArgs> {
  override val baseRoute: String = "new_phone_number_screen"
  override val route: String = "$baseRoute/{otpCode}"
  override val arguments: List<NamedNavArgument>
    get() = listOf(
        navArgument("otpCode") {
          type = DestinationsStringNavType
        }
    )

  /**
   * Serializes the code through the same string nav type that parses it in argsFrom, so building
   * and reading the route stay consistent.
   */
  operator fun invoke(otpCode: String): Direction =
    Direction(baseRoute + "/" + DestinationsStringNavType.serializeValue("otpCode", otpCode))

  override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.otpCode)

  @Composable
  override fun DestinationScope<NavArgs>.Content() {
    val otpCode = navArgs.otpCode
    NewPhoneNumberScreen(
      otpCode = otpCode,
      navController = destinationsNavigator,
      contactUsScreenResultRecipient = resultRecipient<ContactUsScreenDestination, ReportSubmissionStatus>()
    )
  }

  /**
   * Fails with a RuntimeException when no otpCode is found, instead of opening the screen without
   * a code.
   */
  override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
    otpCode = DestinationsStringNavType.safeGet(bundle, "otpCode")
      ?: throw RuntimeException("'otpCode' argument is mandatory, but was not present!")
  )

  data class NavArgs(
    val otpCode: String
  )
}
