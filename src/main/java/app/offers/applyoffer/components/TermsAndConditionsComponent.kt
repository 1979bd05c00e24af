package app.offers.applyoffer.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.media.HtmlUtils
import app.theme.CustomTextStyle
import app.theme.SecondaryTextColor
import presentation.components.RichTextComponent

/**
 * The offer's terms text: HTML goes to the rich-text renderer, anything else is plain text.
 */
@Composable
fun TermsAndConditionsComponent(terms: String) {
    if (HtmlUtils.isHtml(terms))
        RichTextComponent(text = terms)
    else Text(
        text = terms,
        style = CustomTextStyle.body.copy(color = SecondaryTextColor)
    )
}
