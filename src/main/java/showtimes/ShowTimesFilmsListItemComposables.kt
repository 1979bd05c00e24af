/*
 * Holds the two composable lambdas that fill the view-offer banner's icon and trailing slots: a
 * looping Lottie animation and a black-tinted static image. Each lambda is built once in a private
 * property and returned by a getter, so every film list item receives the same instance instead of
 * a new lambda on each recomposition.
 */
package showtimes

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import resources.R
import app.theme.Black

internal object ShowTimesFilmsListItemComposables {

    private val filmsListItemLambda1: @Composable (() -> Unit) = @Composable {
        // The composition loads asynchronously and stays null until ready, and during that time
        // LottieAnimation draws nothing.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.view_offer_animation))
        // IterateForever keeps the 24 dp icon looping for as long as the banner is shown.
        LottieAnimation(
            composition = composition,
            modifier = Modifier.size(24.dp),
            iterations = LottieConstants.IterateForever
        )
    }

    private val filmsListItemLambda2: @Composable (() -> Unit) = @Composable {
        // With a null contentDescription, accessibility services skip the image, and the tint
        // paints it Black whatever colours the drawable has.
        Image(
            painter = painterResource(R.drawable.view_offer_icon),
            contentDescription = null,
            colorFilter = ColorFilter.tint(Black)
        )
    }

    val FilmsListItemLambda1: @Composable (() -> Unit)
        get() = filmsListItemLambda1

    val FilmsListItemLambda2: @Composable (() -> Unit)
        get() = filmsListItemLambda2
}
