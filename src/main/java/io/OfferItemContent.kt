/*
 * Draws one offer row in which the whole row and the radio mark both call onClick, while the
 * details link calls onDetailsClick. The offer is read through the lambda each time the row
 * composes. A missing title shows as empty text, and a missing bank name drops its line.
 */
package io

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resource.R
import app.theme.CustomTextStyle
import offer.Offer

/**
 * One row of the film offers picker: a radio mark for the applied offer, the offer's title and
 * bank, and a link to the offer's details.
 */
@Composable
fun OfferItemContent(
    offer: () -> Offer,
    selected: Boolean,
    onClick: () -> Unit,
    onDetailsClick: () -> Unit,
) {
    val item = offer()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Uses the same handler as the row, so tapping the mark or the row does the same thing.
        // The selected state comes from the caller and isn't kept here.
        RadioButton(selected = selected, onClick = onClick)
        Column(modifier = Modifier.weight(1f).padding(horizontal = 8.dp)) {
            Text(text = item.title ?: "", style = CustomTextStyle.sp18LargeBold)
            item.bankName?.let { Text(text = it, style = CustomTextStyle.mediumRegular) }
        }
        // Has its own click handler inside the row, so a tap on it goes to onDetailsClick and not
        // to onClick.
        TextButton(onClick = onDetailsClick) {
            Text(text = stringResource(R.string.offer_details_title))
        }
    }
}
