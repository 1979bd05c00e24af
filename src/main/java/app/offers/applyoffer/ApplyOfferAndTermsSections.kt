/*
 * Draws the offer's terms block: a title, then a row with the acceptance checkbox and an expand
 * arrow, then the terms text, which animates in only while the section is expanded. Every flag and
 * callback comes from ApplyOfferTermsSectionState, so the caller owns the accepted and expanded
 * values and this function only reads them. Its children are emitted without a wrapping layout, so
 * they stack only when the caller places it inside a Column or similar.
 */
package app.offers.applyoffer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import commonui.components.VerticalSpacer
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import presentation.components.AcceptTermsAndConditionsCheckComponent
import app.offers.applyoffer.components.TermsAndConditionsComponent

@Composable
fun ApplyOfferAndTermsSections(applyOfferTermsSectionState: ApplyOfferTermsSectionState) {
    Text(
        text = stringResource(ResourceIds.termsSectionTitle),
        style = CustomTextStyle.mediumRegular.copy(color = ThemeColors.descriptionColor),
    )
    VerticalSpacer(8.dp)
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The checkbox change, the terms link and the arrow click all call the same onToggle, and
        // the checkbox's new value is ignored, so the state object decides what a toggle changes.
        AcceptTermsAndConditionsCheckComponent(isChecked = applyOfferTermsSectionState.isAccepted,
            onCheckedChange = { applyOfferTermsSectionState.onToggle() },
            termsTextRes = applyOfferTermsSectionState.termsText,
            textStyle = CustomTextStyle.mediumRegular,
            termsTextStyle = CustomTextStyle.mediumLink,
            onTermsClicked = applyOfferTermsSectionState.onToggle)
        // The arrow points up while the terms are expanded
        Icon(painter = painterResource(ResourceIdsMain.expandArrowIcon),
            contentDescription = null,
            modifier = Modifier
                .clickable { applyOfferTermsSectionState.onToggle() }
                .rotate(if (applyOfferTermsSectionState.isExpanded) 180f else 0f)
                .size(16.dp),
            tint = ThemeColors.borderColor)
    }
    VerticalSpacer(8.dp)

    // Fully qualified to call the top-level AnimatedVisibility; the terms animate in and out as
    // isExpanded changes instead of appearing at once.
    androidx.compose.animation.AnimatedVisibility(visible = applyOfferTermsSectionState.isExpanded) {
        TermsAndConditionsComponent(terms = applyOfferTermsSectionState.termsContent)
    }
    VerticalSpacer(16.dp)
}
