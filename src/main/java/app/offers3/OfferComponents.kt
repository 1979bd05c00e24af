/*
 * Renders one offer as a bordered card, with an image loaded from the offer's logo URL on top and,
 * below it, the title, the description, an optional expiry date and an explore button. OfferItem
 * calls the provider once and uses that offer for all of its text. OfferImage receives the
 * provider itself and calls it again for the URL, title and description. Only the button click is
 * passed back to the caller, through onExploreClick.
 */
package app.offers3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import commonui.components.VerticalSpacer
import commonui.components.ButtonComponent
import app.offers.applyoffer.OfferExpiryDateComponent
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.theme.ThemeDimens
import app.theme.ThemeDimens2
import com.selmeto.commonui.core.utils.ComponentType
import offer.Offer
import ui.ext.getFullTitle
import ui.ext.testTag
import coil.compose.SubcomposeAsyncImage

@Composable
fun OfferItem(
    offerProvider: () -> Offer,
    testTagName: String = "",
    onExploreClick: () -> Unit
) {
    // This offer is read once and reused for every text field below, while OfferImage calls
    // offerProvider again on its own.
    val offer = offerProvider()
    Card(
        backgroundColor = Color.Transparent,
        border = BorderStroke(1.dp, ThemeColors.borderColor),
        shape = ThemeDimens2.spacingLarge
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top
        ) {
            OfferImage(offerProvider = offerProvider)
            Column(
                modifier = Modifier
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = offer.getFullTitle(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = CustomTextStyle.sp18LargeBold
                )
                VerticalSpacer(16.dp)
                // A null description becomes an empty string, so this Text is still drawn and the
                // spacing around it stays the same.
                Text(
                    text = offer.description ?: "",
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = CustomTextStyle.mediumRegular.copy(
                        color = ThemeColors.descriptionColor
                    )
                )
                VerticalSpacer(16.dp)

                // With no end date the expiry component is skipped, but the spacers on both sides
                // remain, leaving 32dp between the description and the button.
                offer.endAt?.let {
                    OfferExpiryDateComponent(expiryDate = it)
                }
                VerticalSpacer(16.dp)
                // fillMaxWidth(0.5f) sizes the button to half the column's width after the 16dp
                // padding on each side, and its height comes from the shared app bar height.
                ButtonComponent(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .height(ThemeDimens.shared.appBarHeight)
                        .testTag(
                            screenName = testTagName,
                            componentName = "",
                            componentType = ComponentType.Button
                        ),
                    labelRes = ResourceIdsMain.explore,
                    onClick = { onExploreClick() },
                )
            }
        }
    }
}

@Composable
private fun OfferImage(
    offerProvider: () -> Offer
) {
    // The painter is resolved here, outside the lambda, so the loading and error slots both draw
    // this one painter.
    val noImageCover = painterResource(id = ResourceIds.noImageCover)
    // Shown while the logo is loading and when it fails to load
    val placeHolderContent = @Composable {
        Image(
            painter = noImageCover,
            contentDescription = offerProvider().title,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.7777778f),
            contentScale = ContentScale.Crop
        )
    }
    // SubcomposeAsyncImage composes the loading or error slot in place of the image, and both
    // slots show the placeholder. The placeholder uses the same aspect ratio and crop as the
    // loaded image.
    SubcomposeAsyncImage(
        model = offerProvider().logoUrl,
        contentDescription = offerProvider().title,
        modifier = Modifier
            .fillMaxHeight()
            .aspectRatio(1.7777778f)
            .clip(
                shape = ThemeDimens2.spacingLarge
            ),
        loading = { placeHolderContent() },
        error = { placeHolderContent() },
        contentScale = ContentScale.Crop,
    )
}
