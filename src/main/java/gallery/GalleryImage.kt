package gallery

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resource.ResourceIds
import coil.compose.AsyncImage

// GalleryImage composable displays an individual image from the gallery.
@Composable
fun GalleryImage(
    imageUrl: String, // URL of the image to be displayed.
    onClick: () -> Unit, // Callback triggered when the image is clicked.
    isActive: Boolean // Indicates if the current image is active (selected).
) {
    // Accessing string resource for content description.
    val contentDescMedia = stringResource(ResourceIds.galleryImageDescription)

    // Setting image transparency based on the active state.
    val alpha = if (isActive) 1f else 0.2f

    // Setting up image placeholder and fallback.
    val imagePainter = ColorPainter(Color.Gray)

    // Displaying the image using AsyncImage from Coil.
    AsyncImage(
        model = imageUrl, // Image URL.
        contentDescription = contentDescMedia, // Accessibility content description.
        modifier = Modifier
            .size(110.dp) // Setting image size.
            .clip(MaterialTheme.shapes.extraSmall) // Clipping to the theme shape.
            .clickable(onClick = onClick), // Making the image clickable.
        placeholder = imagePainter, // Placeholder while loading.
        error = imagePainter, // Placeholder if the image fails to load.
        fallback = imagePainter, // Shown when the model is null.
        contentScale = ContentScale.Crop, // Scaling the image to fill the container.
        alpha = alpha // Applying transparency based on whether it's active.
    )
}
