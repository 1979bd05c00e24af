/*
 * Shows a looping Lottie loader animation centered in a Box, at a square size that defaults to 180
 * dp, while the caller's modifier sizes and places the Box.
 */
package presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.resource.ResourceIdsQuinary
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun LoaderViewComponent(
    modifier: Modifier = Modifier,
    size: Dp = 180.dp
) {
    // The composition loads from a raw resource and is null until it is ready, so nothing is drawn
    // at first.
    val lottieComposition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(ResourceIdsQuinary.loaderAnimation)
    )

    Box(
        modifier = modifier
    ) {
        // IterateForever keeps the animation looping while it is shown.
        LottieAnimation(
            composition = lottieComposition,
            modifier = Modifier
                .align(Alignment.Center)
                .size(size),
            iterations = LottieConstants.IterateForever
        )
    }
}
