/*
 * Shows a video from a URL under a white top bar that carries the given title and a back action
 * that navigates up. The player is centred in a full-width box that takes the scaffold's inner
 * padding, so it sits below the bar.
 */
package com.selmeto.presentation.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import presentation.components.TextOnlyTopAppBarComponent
import presentation.components.VideoPlayer

@Composable
fun VideoScreen(url: String, screenTitle: String, navController: DestinationsNavigator) {
    Scaffold(
        topBar = {
            Box(modifier = Modifier.background(Color.White)) {
                // Unlike the image screen, this bar is given a title, and its white backing comes
                // from the wrapping Box.
                TextOnlyTopAppBarComponent(
                    title = screenTitle,
                    onBackClick = {
                        navController.navigateUp()
                    },
                )
            }
        }
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(it)
        ) {

            // The lifecycle owner is read from composition and handed to the player, which follows it.
            VideoPlayer(sourceUrl = url, modifier = Modifier.align(Alignment.Center), lifeCycleOwner = LocalLifecycleOwner.current)
        }
    }
}
