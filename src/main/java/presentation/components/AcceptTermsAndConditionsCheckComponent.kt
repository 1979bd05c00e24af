/*
 * Lays out a checkbox beside two tappable texts: tapping the agreement text flips the check state,
 * and tapping the terms link calls onTermsClicked. The enabled flag gates all three inputs but
 * leaves the text colours unchanged. The caller owns isChecked, so the component only reports
 * requested changes through onCheckedChange.
 */
package presentation.components

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import app.resource.ResourceIds
import app.theme.ThemeColors
import com.selmeto.commonui.core.utils.TestTagRole
import ui.ext.testTag

@Composable
fun AcceptTermsAndConditionsCheckComponent(
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true,
    @StringRes termsTextRes: Int,
    textStyle: TextStyle,
    termsTextStyle: TextStyle,
    onTermsClicked: () -> Unit,
    testTagPrefix: String = ""
) {
    // This is the shared base for both text test tags, with _text and
    // _open_terms_and_conditions_screen appended after testTagPrefix.
    val elementId = "accept_terms_and_conditions"

    Row(verticalAlignment = Alignment.CenterVertically) {
        // When disabled, a lambda that ignores its argument replaces onCheckedChange, so taps on
        // the box report nothing; testTagPrefix becomes its tag.
        RoundedCheckboxComponent(
            checked = isChecked,
            onCheckedChange = if (enabled) onCheckedChange else { _ -> },
            tag = testTagPrefix
        )

        // A tap here requests the opposite of isChecked (false becomes true) only while enabled.
        // The trailing space separates it from the link text.
        Text(
            text = stringResource(id = termsTextRes) + " ",
            modifier = Modifier
                .clickable { if (enabled) onCheckedChange(!isChecked) }
                .testTag(testTagPrefix, "${elementId}_text", TestTagRole.Text),
            color = ThemeColors.getDescriptionColor(),
            style = textStyle
        )

        // The link wording comes from ResourceIds.termsAndConditions rather than a parameter, and
        // the primary colour sets it apart from the description-coloured agreement text.
        Text(
            text = "${stringResource(id = ResourceIds.termsAndConditions)} ",
            modifier = Modifier
                .clickable { if (enabled) onTermsClicked() }
                .testTag(testTagPrefix, "${elementId}_open_terms_and_conditions_screen", TestTagRole.Button),
            color = ThemeColors.getPrimaryColor(),
            style = termsTextStyle
        )
    }
}
