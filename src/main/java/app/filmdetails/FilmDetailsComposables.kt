/*
 * Holds reusable composable slot lambdas: two text labels for row content and two looping 42 dp
 * Lottie animations. Each label reads its string resource and copies a theme text style with a
 * theme color, leaving the base style untouched.
 */
package app.filmdetails

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resource.ResourceIds
import app.resource.ResourceIdsQuinary
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

object FilmDetailsComposables {

    /**
     * Large bold text in the card color; the RowScope receiver lets it fill a row-content slot
     * such as a button's.
     */
    val textButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = ResourceIds.textButtonLabel),
            style = CustomTextStyle.getLargeBold().copy(color = ThemeColors.getCardColor())
        )
    }

    /**
     * Same pattern as textButtonContent, but medium bold in the divider color.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = ResourceIds.buttonLabel),
            style = CustomTextStyle.getMediumBold().copy(color = ThemeColors.getDividerColor())
        )
    }

    /**
     * rememberLottieComposition loads the raw resource asynchronously, so composition is null and
     * nothing is drawn until loading finishes.
     */
    val contentLambda3: @Composable () -> Unit = {
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(ResourceIdsQuinary.idTwo))
        // Loops the animation without end
        LottieAnimation(
            composition = composition,
            modifier = Modifier.size(42.dp),
            iterations = Int.MAX_VALUE
        )
    }

    /**
     * Identical to contentLambda3 apart from the raw resource it plays.
     */
    val contentLambda4: @Composable () -> Unit = {
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(ResourceIdsQuinary.idThree))
        // Loops the animation without end
        LottieAnimation(
            composition = composition,
            modifier = Modifier.size(42.dp),
            iterations = Int.MAX_VALUE
        )
    }
}
