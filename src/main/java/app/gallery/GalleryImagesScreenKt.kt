/*
 * Shows one image from the passed list as a large preview, with a horizontal strip of thumbnails
 * for the whole list below it. The selected position lives in GalleryImagesViewModel's index flow.
 * Tapping a thumbnail calls selectIndex, the flow emits, and the screen recomposes with the new
 * preview and highlighted thumbnail. Tapping the preview navigates to ImageViewScreenDestination
 * with that image's string, and the top bar's back click pops the back stack.
 */
package app.gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.resource.R

import coil.compose.AsyncImage

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import commonui.components.SpacerComponent

import app.destinations.ImageViewScreenDestination

import gallery.GalleryImage

import java.util.ArrayList

import org.koin.androidx.compose.koinViewModel

import presentation.components.TextOnlyTopAppBarComponent

@Composable
fun GalleryImagesScreen(
    navController: DestinationsNavigator,
    title: String,
    images: ArrayList<String>,
    viewModel: GalleryImagesViewModel = koinViewModel()
) {
    // region Local Variables
    val screenHeight = LocalConfiguration.current.screenHeightDp
    // Starts at 0 and is only set here from thumbnail positions of this same list, so it is used
    // directly as an index into images.
    val selectedImage by viewModel.index.collectAsState()
    // Shown while the image loads, on error and when the model is null
    val placeholder = ColorPainter(Color.Gray)
    // endregion

    // region UI
    Scaffold(
        topBar = {
            Box(modifier = Modifier.background(Color.Black)) {
                TextOnlyTopAppBarComponent(
                    title = title,
                    onBackClick = { navController.popBackStack() }
                )
            }
        }
    ) {
        // padding(it) applies the Scaffold's inner padding so content starts below the top bar,
        // and the vertical scroll keeps the strip reachable on short screens.
        Column(
            modifier = Modifier.fillMaxSize().padding(it).verticalScroll(state = rememberScrollState(), enabled = true, reverseScrolling = false),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With an empty list, images[selectedImage] would throw on index 0, so neither the
            // preview nor the strip is drawn.
            if (images.isNotEmpty()) {
                // The preview box is half the screen height in dp, so an 800 dp tall screen gives
                // 400 dp, and ContentScale.Fit keeps the whole image visible inside it. A click
                // passes the currently selected image string to the full-view route.
                AsyncImage(
                    model = images[selectedImage],
                    contentDescription = stringResource(R.string.image_description),
                    modifier = Modifier.fillMaxWidth()
                        .height((screenHeight * 0.5).dp)
                        .clickable { navController.navigate(ImageViewScreenDestination.createRoute(images[selectedImage])) },
                    placeholder = placeholder,
                    error = placeholder,
                    fallback = placeholder,
                    contentScale = ContentScale.Fit
                )

                SpacerComponent(padding = 16.dp)
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Each thumbnail's list position is both the value sent to selectIndex and the
                    // value compared with selectedImage, so only the thumbnail at the selected
                    // position is marked active.
                    itemsIndexed(images) { index, image ->
                        GalleryImage(
                            imageUrl = image,
                            onClick = { viewModel.selectIndex(index) },
                            isActive = index == selectedImage
                        )
                    }
                }
            }
        }
    }
    // endregion
}
