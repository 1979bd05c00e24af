/*
 * Shows one remote image at full width under a top bar whose back action navigates up, and lets
 * the user pinch to zoom it. A remembered scale value is updated by the transformable gesture
 * state and read by graphicsLayer on the content box, so each pinch redraws the box at the new
 * size. The image loads asynchronously from the given URL, and one light grey painter stands in
 * while loading, on failure and when the model is null.
 */
package com.selmeto.presentation.common

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import coil.compose.AsyncImage
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import presentation.components.TextOnlyTopAppBarComponent
import app.resource.ResourceIds
import app.theme.ThemeColors

@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun ImageViewScreen(navController: DestinationsNavigator, imageUrl: String) {
    // Zoom factor, where 1f means unscaled. Each pinch multiplies it, so 1f followed by changes of
    // 2f and then 0.5f returns to 1f.
    var scale by remember { mutableStateOf(1f) }

    // Define the gesture detection for pinch-to-zoom
    val state = rememberTransformableState { zoomChange, _, _ ->
        scale *= zoomChange
    }

    // A plain colour painter needs no loading, so it can be shown at once for all three image
    // states.
    val placeholder = ColorPainter(Color.LightGray)

    Scaffold(
        topBar = {
            Box {
                TextOnlyTopAppBarComponent(
                    modifier = Modifier.background(ThemeColors.appThemeColor(MaterialTheme.colors)),
                    onBackClick = {
                        navController.navigateUp()
                    },
                )
            }
        }
    ) {
        // The background comes before graphicsLayer in the chain, so it stays in place while the
        // padded area after it scales.
        Box(
            modifier = Modifier
                .background(ThemeColors.appThemeColor(MaterialTheme.colors))
                .padding(it)
                .fillMaxWidth()
                .graphicsLayer(scaleX = scale, scaleY = scale)
                .transformable(state = state, lockRotationOnZoomPan = false, enabled = true),
            contentAlignment = Alignment.Center
        ) {
            // Crop fills the bounds and trims any overflow, keeping the aspect ratio.
            AsyncImage(
                model = imageUrl,
                contentDescription = stringResource(ResourceIds.resIdLa),
                modifier = Modifier.align(Alignment.Center),
                placeholder = placeholder,
                error = placeholder,
                fallback = placeholder,
                contentScale = ContentScale.Crop
            )
        }
    }
}
