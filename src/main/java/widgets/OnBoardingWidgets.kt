/*
 * Provides the onboarding screen's three views: a slide page, the load error and the loading view.
 * The tag argument feeds the testTag calls of the slide and error views.
 */
package widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.content.OnBoardingSlide
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import coil.compose.AsyncImage
import com.selmeto.commonui.core.utils.ElementType
import presentation.components.ErrorViewComponent
import presentation.components.LoaderViewComponent
import ui.ext.testTag

/** One onboarding page: the slide's image above its title. */
@Composable
fun OnBoardingSlideItem(slide: OnBoardingSlide, tag: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // weight(1f) gives the image only the column height the title leaves, so the title is
        // measured first and keeps its full height. ContentScale.Fit scales the image to fit
        // inside that area without cropping.
        AsyncImage(
            model = slide.imageUrl,
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier.fillMaxWidth().weight(1f).testTag(tag, "slide_image", ElementType.Image)
        )
        // The image and the title are tagged from the same tag with the fixed names slide_image
        // and slide_title, so UI tests can find each part of a slide.
        Text(
            text = slide.title,
            textAlign = TextAlign.Center,
            style = CustomTextStyle.title,
            color = ThemeColors.textPrimary(),
            modifier = Modifier.padding(20.dp).testTag(tag, "slide_title", ElementType.Text)
        )
    }
}

/** Shown when the slides could not be loaded. */
@Composable
fun OnBoardingErrorContent(tag: String, modifier: Modifier = Modifier) {
    ErrorViewComponent(modifier = modifier.testTag(tag, "slides_error", ElementType.Component))
}

/** Shown while the slides load. */
@Composable
fun OnBoardingLoading(modifier: Modifier = Modifier) {
    LoaderViewComponent(modifier = modifier)
}
