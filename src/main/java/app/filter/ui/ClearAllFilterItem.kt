/*
 * Draws a pill-shaped, clickable "clear all" label. A box with a 30 dp rounded background in the
 * OTP background colour holds centred text, styled medium regular in the divider colour.
 */
package app.filter.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resource.R
import app.theme.CustomTextStyle
import app.theme.ThemeColors

@Composable
internal fun ClearAllFilterItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The caller's modifier comes before background and clickable, so any padding it adds sits
    // outside the pill. The whole tinted pill reacts to taps, not just the text.
    Box(
        modifier = modifier
            .background(
                color = ThemeColors.otpBackgroundColor,
                shape = RoundedCornerShape(size = 30.dp)
            )
            .clickable(onClick = onClick)
    ) {
        Text(
            text = stringResource(R.string.clear_all),
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 12.dp, vertical = 4.dp),
            style = CustomTextStyle.getMediumRegular().copy(
                color = ThemeColors.dividerColor,
            )
        )
    }
}
