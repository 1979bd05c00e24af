/*
 * Holds two shared composable lambdas: one shows a repeating loading animation, the other is an
 * empty column-scoped body.
 */
package checkout

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resource.ResourceIdsQuinary
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

object CheckoutScreenComposableSingletons {
    /**
     * Loads the Lottie composition from the raw resource and draws it at 42 dp; an iteration count
     * of Int.MAX_VALUE keeps it repeating for as long as it stays on screen.
     */
    val `lambda-1`: @Composable () -> Unit = {
        val composition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(ResourceIdsQuinary.loadingAnimation)
        )
        LottieAnimation(
            composition = composition,
            modifier = Modifier.size(42.dp),
            iterations = Int.MAX_VALUE,
        )
    }
    /**
     * Draws nothing, for places where a ColumnScope content slot must still be filled.
     */
    val `lambda-2`: @Composable ColumnScope.() -> Unit = {
    }
}
