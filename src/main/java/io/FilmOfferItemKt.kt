/*
 * Draws one offer as a Compose row. The offer comes from offerProvider. A header shows the logo,
 * the subtitle, an optional badge and a trailing icon, and an optional title appears under the
 * subtitle. Below it sit an optional description and a footer with the expiry date and a read-more
 * link. A tap anywhere on the box calls onClick, while the read-more text has its own handler.
 * imageUrl only feeds the image's test tag; the picture itself loads from offer.logoUrl.
 */
package io

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import commonui.components.HorizontalSpacer
import commonui.components.VerticalSpacer
import app.drawable.R
import app.offers.applyoffer.OfferExpiryDateComponent
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import coil.compose.AsyncImage
import com.selmeto.commonui.core.utils.TestTagType
import offer.Offer
import ui.ext.getSubtitle
import ui.ext.isBin
import ui.ext.testTag

@Composable
fun FilmOfferItem(
    imageUrl: String = "",
    offerProvider: () -> Offer,
    showIcon: Boolean,

    onClick: () -> Unit,
    onReadMoreClick: () -> Unit,
) {

    // offerProvider is invoked once each time this function composes, and every field below is
    // read from that single Offer.
    val offer = offerProvider()
    // One painter serves as the placeholder, error and fallback image, so a loading, failed or
    // null logo URL all show the same drawable.
    val fallbackImage = painterResource(R.drawable.offer_placeholder)
    Box(
        modifier = Modifier
            .clickable { onClick.invoke() }
            .padding(horizontal = 20.dp, vertical = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A fixed 55dp height with a 16:9 ratio gives a width of about 97.8dp (55 × 16 /
                // 9). Crop fills that box, trimming logos of any other shape.
                AsyncImage(
                    model = offer.logoUrl,
                    contentDescription = stringResource(R.string.offer_image_description),
                    modifier = Modifier
                        .height(55.dp)
                        .aspectRatio(16f / 9f) // Maintain aspect ratio
                        .clip(RoundedCornerShape(5.dp))
                        .testTag(imageUrl, "offer_image", TestTagType.Image),
                    placeholder = fallbackImage,
                    error =     fallbackImage,
                    fallback =  fallbackImage,
                    contentScale = ContentScale.Crop
                )
                HorizontalSpacer(16.dp)

                // weight(1f) gives this column the width left after the logo, spacer and trailing
                // icon are measured, so the trailing icon keeps its place at the row's end.
                Column(
                    modifier = Modifier
                        .weight(1f)
                ) {
                    Row {
                        Text(
                            text = offer.getSubtitle(),
                            style = CustomTextStyle.mediumBold.copy(color = ThemeColors.titleColor),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        // With showIcon set, a 4dp gap and a 16dp badge follow the subtitle;
                        // without it the subtitle stands alone.
                        if (showIcon) {
                            HorizontalSpacer(4.dp)
                            Icon(
                                painter = painterResource(R.drawable.ic_offer_badge),
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = ThemeColors.accentColor
                            )
                        }
                    }

                    // The title line appears only when isBin() holds for the offer. A null title
                    // renders as empty text, at most two lines at a 16sp line height.
                    if (offer.isBin()) {
                        Text(
                            text = offer.title.orEmpty(),
                            style = CustomTextStyle.smallRegular.copy(
                                color = ThemeColors.descriptionColor,
                                lineHeight = 16.sp
                            ),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )
                    }

                }
                // This icon is decorative: its null contentDescription keeps it out of
                // accessibility services.
                Icon(
                    painter = painterResource(R.drawable.ic_offer_trailing),
                    contentDescription = null,
                    tint = ThemeColors.iconColor
                )

            }
            VerticalSpacer(16.dp)

            // The whole block, spacer included, is skipped when the description is null or empty.
            // It has no maxLines, so it grows to the full text.
            if (!offer.description.isNullOrEmpty()) {
                Text(
                    text = offer.description.orEmpty(),
                    style = CustomTextStyle.smallRegular.copy(color = ThemeColors.descriptionColor),
                    overflow = TextOverflow.Ellipsis
                )
                VerticalSpacer()
            }

            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // The expiry component shows only when endAt is non-null and then takes the row's
                // spare width. Without it, the read-more text sits at the start of the row.
                offer.endAt?.let { endAt->
                    OfferExpiryDateComponent(endAt, Modifier.weight(1f))
                }

                // Taps on this text are consumed by its own clickable, so they call
                // onReadMoreClick rather than the outer box's onClick.
                Text(
                    text = stringResource(R.string.read_more),
                    style = CustomTextStyle.smallBold.copy(color = ThemeColors.successColor),
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .clickable { onReadMoreClick.invoke() },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

        }
    }
}
