/*
 * Shows one experience's images and description. The screen reads the selected position from the
 * view model's index flow and reports thumbnail taps through selectIndex. A large image shows the
 * entry at that position, and a tap on it navigates to the full image view with that URL. When the
 * experience has no images, only the top bar and the description are drawn.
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.commonui.models.ExperienceUiModel
import app.destinations.ImageViewScreenDestination
import app.resource.R
import app.theme.CustomTextStyle
import app.theme.descriptionColor
import app.theme.titleColor
import coil.compose.AsyncImage
import commonui.components.VerticalSpacer
import gallery.GalleryImage
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.androidx.compose.koinViewModel
import presentation.components.TextOnlyTopAppBarComponent

@Composable
fun ExperienceGalleryImages(
    experience: ExperienceUiModel,
    galleryImagesViewModel: GalleryImagesViewModel = koinViewModel(),
    navController: DestinationsNavigator
)
{


    // The screen height in dp sets the main image to half the screen, so an 800 dp tall screen
    // gives a 400 dp image.
    val configuration =
        LocalConfiguration.current
    val screenHeight =
        configuration.screenHeightDp

    // Collecting the flow as Compose state recomposes the screen whenever the selected position
    // changes, which swaps the main image and the highlighted thumbnail together.
    val index by galleryImagesViewModel.index
        .collectAsState()
    // Used as placeholder, error and fallback image
    val placeholderPainter = ColorPainter(Color.LightGray)
    val experienceTitle = experience.name
    val gymDesc = experience.description
    // A null list is treated as empty, so the whole image section below is skipped rather than
    // indexed.
    val imagesList = experience.imagesList ?: listOf()
    // The top bar shows the experience name, and its back action pops this screen off the
    // navigation stack.
    Scaffold(topBar = {
        Box(
            modifier = Modifier
                .background(color = Color.Transparent)
        ) {
            TextOnlyTopAppBarComponent(
                title = experienceTitle,
                onBackClick = { navController.navigateUp() }
            )
        }
    }) {
        // Applying the Scaffold's inner padding keeps the content clear of the top bar, and
        // vertical scrolling lets a long description extend past the screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
                .verticalScroll(rememberScrollState())
        )
        {

            // This guard ensures imagesList[index] is only read when there is at least one image,
            // and index must be a valid position in the list.
            if (imagesList.isNotEmpty())
            {
                val value = imagesList[index]
                AsyncImage(
                    model = value,
                    contentDescription = stringResource(R.string.gallery),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height((screenHeight * 0.5).dp)
                        .clickable {
                            // The URL is read with the index captured in the current composition,
                            // so the full view opens whichever image is shown at tap time.
                            navController.navigate(
                                ImageViewScreenDestination.createRoute(
                                    imageUrl = imagesList[index]
                                )
                            )
                        },
                    placeholder = placeholderPainter,
                    error = placeholderPainter,
                    fallback = placeholderPainter,
                    contentScale = ContentScale.Crop
                )
                VerticalSpacer(16.dp)


                // The thumbnail strip lays out items lazily with 8 dp gaps and 16 dp side padding.
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Each thumbnail passes its own position to selectIndex, and isActive is true
                    // only for the one whose position equals the selected index.
                    itemsIndexed(imagesList) { indexItem, item ->
                        GalleryImage(
                            imageUrl = item,
                            onClick = {
                                galleryImagesViewModel.selectIndex(indexItem)
                            },
                            isActive = indexItem == index
                        )
                    }
                }
                VerticalSpacer(24.dp)
            }

            // The description heading and text are drawn whether or not there are images.
            Text(
                text = stringResource(R.string.description),
                style = CustomTextStyle.getLargeBold().copy(color = titleColor),
                modifier = Modifier.padding(horizontal = 20.dp)
            )

            VerticalSpacer()

            Text(
                text = gymDesc,
                style = CustomTextStyle.getLargeRegular()
                    .copy(color = descriptionColor),
                modifier = Modifier.padding(horizontal = 20.dp)
            )
            VerticalSpacer(16.dp)
        }
    }
}
