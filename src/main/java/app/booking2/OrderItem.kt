/*
 * Draws one order as a fixed-height card with the film poster on the left and text details on the
 * right. A tap anywhere on the card calls onTap. The poster loads asynchronously from
 * order.film?.image. It shows a progress spinner while loading and a cropped placeholder drawable
 * if loading fails. The details column pins the title, and a chip for cancelled orders, to the
 * top. A flexible gap pushes the summary, detail line, seat line and action icon to the bottom.
 */
package app.booking2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.booking3.Order
import app.resource.R
import app.theme.CardShape
import app.theme.CustomTextStyle
import app.theme.TextSecondaryColor
import appstate.PaymentStatus
import coil.compose.SubcomposeAsyncImage
import commonui.components.HorizontalSpacer
import commonui.components.VerticalSpacer
import presentation.components.ChipItem
import ui.ext.getDetailLine
import utils.customScaledSp
import utils.withFontScalingDp
import ui.ext.getSummary

@Composable
fun OrderItem(
    modifier: Modifier = Modifier,
    order: Order,
    onTap: () -> Unit,
) {
    // The same height is used for the Surface and for the poster, so the poster fills the card
    // from top to bottom. Changing only one of them leaves a gap or crops the poster.
    val itemHeight = 154.withFontScalingDp
    // This painter is resolved once and reused by the poster's error slot.
    val placeholder = painterResource(R.drawable.poster_placeholder)

    Surface(
        modifier = modifier
            .height(itemHeight)
            .fillMaxWidth(),
        shape = CardShape,
        elevation = 5.dp,
    ) {
        // The click handler sits on the Row inside the Surface, so taps on either the poster or
        // the details call onTap.
        Row(
            modifier = Modifier.clickable(onClick = onTap)
        ) {
            // Poster
            SubcomposeAsyncImage(
                model = order.film?.image,
                contentDescription = order.filmTitle,
                modifier = Modifier
                    .clip(CardShape)
                    .height(itemHeight)
                    .width(102.withFontScalingDp),
                loading = {
                    CircularProgressIndicator()
                },
                error = {
                    Image(
                        painter = placeholder,
                        contentDescription = order.filmTitle,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                },
                contentScale = ContentScale.Crop,
            )

            // Details
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .padding(16.dp),
            ) {
                // Title
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 4.dp)
                ) {
                    // A weight with fill = true gives the title all the width the chip does not
                    // use. The chip therefore keeps its natural size at the end, and a long title
                    // is cut with an ellipsis after two lines.
                    Text(
                        text = order.filmTitle,
                        modifier = Modifier
                            .padding(vertical = 4.dp)
                            .weight(1f, fill = true),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = CustomTextStyle.getSp12Bold().copy(lineHeight = 18.customScaledSp),
                    )

                    // Status chip (Cancelled order)
                    if (order.status == PaymentStatus.Cancelled) {
                        // The chip is only added for PaymentStatus.Cancelled, so every other
                        // status leaves the title the full row width. Aligning it to the top keeps
                        // it level with the first line when the title wraps to two lines.
                        ChipItem(
                            title = stringResource(R.string.cancelled),
                            modifier = Modifier.align(Alignment.Top),
                        )
                    }
                }
                // This flexible spacer takes whatever height is left in the fixed-height card.
                // With a one-line title, the extra space lands here and the lower rows stay at the
                // bottom edge.
                Box(modifier = Modifier.weight(1f))

                // Summary
                Text(
                    text = order.getSummary(),
                    modifier = Modifier.height(24.withFontScalingDp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = CustomTextStyle.getSmallRegular().copy(color = TextSecondaryColor),
                )
                VerticalSpacer(4.dp)

                // The text column is weighted, so it takes the width left over after the 4dp gap
                // and the fixed 42dp icon box.
                Row(horizontalArrangement = Arrangement.SpaceBetween) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.SpaceBetween,
                    ) {
                        // Order detail line
                        Box(modifier = Modifier.weight(1f)) {
                            // Each of the two lines below is capped at one line with an ellipsis,
                            // so long values cannot push the layout past the card height.
                            Text(
                                text = order.getDetailLine(),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = CustomTextStyle.getSmallRegular().copy(color = TextSecondaryColor),
                            )
                        }
                        VerticalSpacer(4.dp)

                        // Seats
                        Box(modifier = Modifier.weight(1f)) {
                            // The plural form is chosen by numOfSeats, so a count of 1 and a count
                            // of 3 can read differently. The seats value is then appended after "
                            // . ".
                            Text(
                                text = pluralStringResource(R.plurals.seat_count, order.numOfSeats) + " . " + order.seats,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = CustomTextStyle.getSmallRegular().copy(color = TextSecondaryColor),
                            )
                        }
                    }
                    HorizontalSpacer(4.dp)

                    // Bottom alignment inside the Row puts the icon at the bottom edge, level with
                    // the seat line rather than the detail line.
                    Box(
                        modifier = Modifier
                            .align(Alignment.Bottom)
                            .size(42.dp)
                    ) {
                        // The icon has no click handler of its own, so tapping it falls through to
                        // the card's onTap.
                        Image(
                            painter = painterResource(R.drawable.ic_order_action),
                            contentDescription = stringResource(R.string.order_action),
                            modifier = Modifier.clip(CircleShape),
                        )
                    }
                }
            }
        }
    }
}
