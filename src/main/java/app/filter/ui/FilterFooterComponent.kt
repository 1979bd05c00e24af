/*
 * Renders the bottom bar of a filter screen: a divider with 8 dp below it, then a full-width row
 * of two equally wide buttons. The first is a text-style reset-all button and the second a
 * show-results button. Each button gets its own click callback and a state that defaults to Idle.
 * Each also gets a test tag built from screenName plus a fixed component name. The divider and box
 * are emitted as siblings, so the caller's layout decides how they are stacked.
 */
package app.filter.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resource.R
import app.theme.ThemeColors
import commonui.components.PrimaryButtonComponent
import commonui.components.PrimaryButtonComponentStyle
import commonui.components.PrimaryButtonState
import com.selmeto.commonui.core.utils.TestTagType
import ui.ext.testTag

@Composable
internal fun FilterFooterComponent(
    screenName: String,
    resetAllOnClick: () -> Unit,
    resetAllState: PrimaryButtonState = PrimaryButtonState.Idle,
    showResultOnClick: () -> Unit,
    showResultState: PrimaryButtonState = PrimaryButtonState.Idle
) {
    Divider(
        modifier = Modifier
            .padding(bottom = 8.dp),
        color = ThemeColors.containerColor
    )
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) on both buttons splits the row's width into two equal halves, after the
            // 20 dp padding is taken off. The tag's component name here is reset_all.
            PrimaryButtonComponent(
                labelRes = R.string.reset_all,
                style = PrimaryButtonComponentStyle.Text,
                modifier = Modifier
                    .weight(1f)
                    .testTag(
                        screenName = screenName,
                        componentName = "reset_all",
                        componentType = TestTagType.Button
                    ),
                state = resetAllState,
                onClick = resetAllOnClick
            )
            // No style is passed, so this button takes the component's default style, unlike the
            // text-styled reset button.
            PrimaryButtonComponent(
                labelRes = R.string.show_results,
                modifier = Modifier
                    .weight(1f)
                    .testTag(
                        screenName = screenName,
                        componentName = "show_results",
                        componentType = TestTagType.Button
                    ),
                state = showResultState,
                onClick = showResultOnClick,
            )
        }
    }
}
