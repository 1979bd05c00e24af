/*
 * Draws one selectable experience card for the seats footer: a rounded card box around an image
 * that Coil loads, with a colored outline while selected. The caller owns the selection state; the
 * card only shows isSelected and reports taps through onClick.
 */
package app.seats.footer

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.film.FilmExperience
import app.resource.ResourceIdsMain
import app.theme.ThemeColors
import coil.compose.AsyncImage
import ui.ext.paddingDefault

@Composable
fun BookingExperienceItem(
  experience: () -> FilmExperience,
  isSelected: Boolean,
  modifier: Modifier = Modifier,
  onClick: () -> Unit,
) {
  // The 2 dp border is always drawn; unselected cards just draw it in Transparent.
  val borderColor = if (isSelected) MaterialTheme.colorScheme.primary else Color.Transparent
  // Shown while the image loads, on error and when there is no image
  val placeholder = painterResource(id = ResourceIdsMain.experiencePlaceholder)
  val shape = RoundedCornerShape(10.dp)
  // Padding comes first, so the outer padding is not part of the tap area; clip comes before
  // clickable, so the press ripple stays inside the rounded corners.
  Box(
    modifier = modifier
      .paddingDefault()
      .clip(shape)
      .background(ThemeColors.cardColor(), shape)
      .border(BorderStroke(2.dp, borderColor), shape)
      .clickable(onClick = onClick)
  ) {
    // The experience's name string is the Coil model, read each time this composes; FillHeight
    // scales the image to the fixed 40 dp height and lets its width follow the aspect ratio.
    AsyncImage(
      model = experience().name,
      contentDescription = null,
      modifier = Modifier
        .align(Alignment.Center)
        .height(40.dp)
        .padding(4.dp),
      placeholder = placeholder,
      error = placeholder,
      fallback = placeholder,
      contentScale = ContentScale.FillHeight
    )
  }
}
