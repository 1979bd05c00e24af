/*
 * Keeps a single composable lambda in an object, so every caller reuses the same instance; it
 * draws a Lottie raw-resource animation at a fixed 42 dp.
 */
package booking.selectseats

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resource.ResourceIdsQuinary
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

internal object SeatsScreenSingletons {
    // Looping loading animation shown on the seat selection screen
    internal val seatsScreenLambda : @Composable () -> Unit = @Composable {
        // The getValue delegate unwraps the loading result into a composition that stays null
        // until parsing finishes, and LottieAnimation draws nothing until then.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(ResourceIdsQuinary.idThree))
        LottieAnimation(
            composition = composition,
            modifier = Modifier.size(42.dp),
            iterations = LottieConstants.IterateForever
        )
    }
}
