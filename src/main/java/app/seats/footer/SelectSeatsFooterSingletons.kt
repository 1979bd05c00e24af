/*
 * Holds two fixed composable lambdas, each drawing one footer icon resource tinted with the theme
 * icon color. Because they live in an object, each lambda is created once and shared, so callers
 * pass the same instance on every recomposition.
 */
package app.seats.footer

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resource.ResourceIdsMain
import app.theme.ThemeColors

internal object SelectSeatsFooterSingletons {
  val FooterLambda1: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = ResourceIdsMain.footerIcon),
      contentDescription = null,
      tint = ThemeColors.iconColor()
    )
  }
  val FooterLambda2: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = ResourceIdsMain.footerSecondaryIcon),
      contentDescription = null,
      tint = ThemeColors.iconColor()
    )
  }
}
