/*
 * Renders a centered authentication header: a bold, large, primary-colored title over a regular,
 * secondary-colored description, separated by a vertical spacer. The column and both texts each
 * get a test tag built from the shared testTagPrefix plus its own component name, so UI tests can
 * locate each piece. With the default empty prefix, the tags differ only by component name.
 */
package com.selmeto.presentation.common

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.selmeto.commonui.core.utils.TestTagType as Role
import commonui.components.VerticalSpacer
import app.theme.CustomTextStyle
import app.theme.primaryTextColor
import app.theme.secondaryTextColor
import ui.ext.testTag

@Composable
fun AuthenticationScreenHeader(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    testTagPrefix: String = "",
) {
    // The caller's modifier applies only to the outer column, which is tagged as the header
    // container. The two texts start from a fresh Modifier, so caller padding or size never
    // reaches them directly.
    Column(
        modifier = modifier.testTag(
            screenName = testTagPrefix,
            componentName = "auth_header",
            componentType = Role.Text,
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            modifier = Modifier.testTag(
                screenName = testTagPrefix,
                componentName = "header_title",
                componentType = Role.Text,
            ),
            textAlign = TextAlign.Center,
            style = CustomTextStyle.getSp20LargeBold().copy(
                color = primaryTextColor,
            ),
        )
        VerticalSpacer()
        Text(
            text = description,
            modifier = Modifier.testTag(
                screenName = testTagPrefix,
                componentName = "header_desc",
                componentType = Role.Text,
            ),
            textAlign = TextAlign.Center,
            style = CustomTextStyle.getLargeRegular().copy(
                color = secondaryTextColor,
            ),
        )
    }
}
