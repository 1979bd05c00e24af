/*
 * Renders a tappable row showing the selected city's name, or a select-city prompt when the
 * provider returns null, followed by an icon. The row holds no selection state of its own. It gets
 * the city by invoking the selectedCity function during composition, and it reports taps through
 * onTap.
 */
package presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.city2.City
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import com.selmeto.commonui.core.utils.TestTagType
import ui.ext.testTag

@Composable
fun SelectCityDropDownComponent(
    selectedCity: () -> City?,
    modifier: Modifier = Modifier,
    testTagPrefix: String = "",
    onTap: () -> Unit
) {
    // Remembered, so the same interaction source survives recompositions instead of a new one
    // being created on each pass.
    val interactionSource = remember { MutableInteractionSource() }
    // clickable comes before padding, so the 8 dp padding counts as part of the touch area. With
    // indication set to null, taps show no visual feedback. The test tag is built from the prefix,
    // "select_city" and the Button type.
    Row(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onTap
            )
            .padding(8.dp)
            .testTag(
                testTagPrefix,
                "select_city",
                TestTagType.Button
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = selectedCity()?.name ?: stringResource(ResourceIds.selectCityText),
            style = CustomTextStyle.getLargeRegular()
        )
        // The icon's description reuses the prompt string, so accessibility services announce the
        // same action even when a city name is displayed.
        Icon(
            painter = painterResource(ResourceIdsMain.selectCityIcon),
            contentDescription = stringResource(ResourceIds.selectCityText)
        )
    }
}
