/*
 * Shows an order's details as two columns of label-and-value pairs: cinema, date, booking id and
 * seats on the left, and experience, time and screen on the right. Each pair goes through
 * TextInfoItem, except an experience that has a logo, which uses ImageInfoItem, and the seats,
 * whose label SeatsItem pluralises by count. An empty experience title or screen is shown as "-".
 */
package app.order

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.booking3.Order
import commonui.components.VerticalSpacer
import app.image.compose.ImageFromUrl
import app.resource.ResourceIds
import app.resource.ResourceIdsQuaternary
import app.theme.CustomTextStyle
import app.theme.descriptionColor
import app.theme.dividerColor
import com.selmeto.commonui.core.utils.DateFormatter
import ui.ext.formatTime

/**
 * Puts a label above an image fixed to a 63 by 30 dp box. FillHeight scales the image to the box
 * height, so a wide logo can be cropped at the sides. A null content description keeps the image
 * out of accessibility readouts.
 */
@Composable
private fun ImageInfoItem(title: String, url: String?) {
    Column {
        Text(
            text = title,
            style = CustomTextStyle.mediumRegular.copy(color = descriptionColor),
        )
        ImageFromUrl(
            url = url,
            contentDescription = null,
            modifier = Modifier.size(width = 63.dp, height = 30.dp),
            contentScale = ContentScale.FillHeight
        )
    }

}
@Composable
fun OrderDetailsInfoComponent(
    order: Order,
    modifier: Modifier = Modifier
) {
    Row (
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // The weights 1.5 and 1 split the row 60/40: this column gets 1.5 / (1.5 + 1) = 0.6 of the
        // width.
        Column (
            modifier = Modifier
                .weight(1.5f)
        ){
            TextInfoItem(stringResource(ResourceIds.cinema), order.resolveCinemaTitle())
            VerticalSpacer(16.dp)
            // The date uses the pattern "MMM d, yyyy", with no time part. The time appears
            // separately in the right column.
            TextInfoItem(
                stringResource(ResourceIds.date),
                DateFormatter.formatDateTime(order.resolveShowtime(),"MMM d, yyyy")
            )
            VerticalSpacer(16.dp)
            // With a booking id, the order is booking id, then a spacer, then seats. Without one,
            // seats sit directly under the date. The second check only adds the trailing seats, so
            // seats appear exactly once in either case.
            if (order.vistaBookingId.isNotEmpty()){
                TextInfoItem(stringResource(ResourceIds.bookingId), order.vistaBookingId)
            }else{
                SeatsItem(order.seats, order.numOfSeats)
            }
            if (order.vistaBookingId.isNotEmpty()){
                VerticalSpacer(16.dp)

                SeatsItem(order.seats, order.numOfSeats)
            }
        }
        Column (
            modifier = Modifier
                .weight(1f)
        ){
            val experienceTitle = stringResource(ResourceIds.experience)
            val experience = order.experience
            // Without an experience object, the title text is shown, or "-" when it is empty. With
            // one, its logo is shown and a 6 dp gap follows instead of 16.
            if (experience == null) {
                val titleValue = order.resolveExperienceTitle()
                TextInfoItem(
                    label = experienceTitle,
                    value = titleValue.ifEmpty { "-" }
                )
                VerticalSpacer(16.dp)
            } else {
                ImageInfoItem(experienceTitle, experience.logo)
                VerticalSpacer(6.dp)
            }

            TextInfoItem(stringResource(ResourceIds.time), order.formatTime())

            VerticalSpacer(16.dp)

            TextInfoItem(
                stringResource(ResourceIds.screen),
                order.screen.takeUnless { it.isEmpty() } ?: "-"
            )

        }
    }

}
/**
 * The label's plural form follows numOfSeats, so 1 picks the singular form and 3 the plural. The
 * seats string is shown unchanged.
 */
@Composable
private fun SeatsItem(seats: String, numOfSeats: Int ){
    TextInfoItem( pluralStringResource( ResourceIdsQuaternary.seats, numOfSeats), seats )
}
/**
 * Label over value, both in the same text style, with the label in the description colour and the
 * value in the divider colour.
 */
@Composable
private fun TextInfoItem(label: String, value: String) {
    Column {
        Text(
            text = label,
            style = CustomTextStyle.mediumRegular.copy(color = descriptionColor),
        )
        Text(
            text = value,
            style = CustomTextStyle.mediumRegular.copy(color = dividerColor)
        )
    }

}
