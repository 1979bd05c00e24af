/*
 * Shows text cut to maxLines, and once a layout reports overflow it adds a styled label and makes
 * the block tappable. All three state values are keyed on text, so new text starts collapsed with
 * no overflow recorded. The first pass draws the plain text. onTextLayout then records the
 * overflow and the cut offset, which recomposes the block with shortened text plus collapsedText.
 * A tap flips to the full text plus expandedText, unless onClick is given, in which case the
 * caller handles the tap.
 */
package commonui.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.material.Text
import app.resource.ResourceIds
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import kotlin.math.min

@Composable
fun ExpandableTextComponent(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    collapsedText: String = stringResource(id = ResourceIds.showMoreLabel),
    expandedText: String = stringResource(id = ResourceIds.showLessLabel),
    textStyle: TextStyle = CustomTextStyle.getMediumRegular()
        .copy(
            color = ThemeColors.getDescriptionColor(),
            textAlign = TextAlign.Start
        ),
    buttonStyle: TextStyle = CustomTextStyle.getMediumBold()
        .copy(
            color = ThemeColors.getOutlineColor(),
            textAlign = TextAlign.Start
        ),
    onClick: (() -> Unit)? = null,
) {
    // Keyed on text, so any new text goes back to collapsed.
    val isExpanded = remember(text) { mutableStateOf(false) }
    // Set only from onTextLayout once overflow is seen, and reset only when the text changes.
    val isTextLongerThanMax = remember(text) { mutableStateOf(false) }
    // Character offset where line maxLines - 1 ends in a collapsed layout that overflowed, and 0
    // until then.
    val maxTextLength = remember(text) { mutableStateOf(0) }
    // Not keyed on text, so the same source lives across text changes; with indication = null a
    // press draws no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Left off until overflow is detected, so text that fits is not tappable and a tap on it
    // reaches the parent (a disabled clickable would still take the tap).
    val clickableModifier = Modifier.clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = isTextLongerThanMax.value
    ) {
        // With a callback the component never expands itself: isExpanded stays false and only the
        // caller reacts.
        if (onClick == null) {
            isExpanded.value = isExpanded.value.not()
        } else {
            onClick.invoke()
        }
    }
    // The clickable goes before the caller's modifier in the chain.
    Box(modifier = (if (isTextLongerThanMax.value) clickableModifier else Modifier) then modifier) {
        val annotatedText = if (isTextLongerThanMax.value) {
            // Example: maxTextLength 40, text of 100 chars, collapsedText of 9 chars gives
            // substring(0, 40), then 31 chars after dropLast. Trailing spaces and dots are then
            // trimmed and two spaces plus the label are added. The min with lastIndex keeps
            // endIndex inside the string.
            if (isExpanded.value.not()) {
                // Cut the text to leave room for the label, then trim trailing whitespace and dots
                val textFormatted = text
                    .substring(
                        startIndex = 0,
                        endIndex = min(maxTextLength.value, text.lastIndex)
                    )
                    .dropLast(collapsedText.length)
                    .dropLastWhile { char ->
                        char.isWhitespace() || char == '.'
                    }

                buildAnnotatedString {
                    append(textFormatted)

                    withStyle(style = buttonStyle.toSpanStyle()) {
                        append("  $collapsedText")
                    }
                }
            } else {
                // The expanded form keeps the whole text and only adds expandedText.
                buildAnnotatedString {
                    append(text)

                    withStyle(style = buttonStyle.toSpanStyle()) {
                        append("  $expandedText")
                    }
                }
            }
        } else {
            // No overflow was seen, so the text is plain with no label.
            AnnotatedString(text = text)
        }
        // maxLines becomes Int.MAX_VALUE when expanded, and animateContentSize animates the height
        // change.
        Text(
            text = annotatedText,
            style = textStyle,
            modifier = Modifier
                .fillMaxWidth()
                .animateContentSize(),
            textAlign = TextAlign.Start,
            maxLines = if (isExpanded.value) Int.MAX_VALUE else maxLines,
            onTextLayout = {
                if (!isExpanded.value && it.hasVisualOverflow) {
                    isTextLongerThanMax.value = true
                    // The offset is measured only in collapsed layouts, and the flag is only ever
                    // set true, so later layouts that fit do not clear it.
                    maxTextLength.value = it.getLineEnd(maxLines - 1)
                }
            }
        )
    }
}
