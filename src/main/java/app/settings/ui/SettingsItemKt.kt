/*
 * Renders one settings row: icon and title on one line, optional value text below, then either a
 * caller-supplied trailing composable or a default trailing image, with a bottom border painted
 * behind. The enabled flag drives both clicks and colors: when false, taps do nothing and the
 * icons and texts use the disabled color. Test tags for icon, title and value are built from the
 * resolved title plus a fixed suffix, alongside the caller's testTag.
 */
package app.settings.ui

import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.ThemeColors
import app.theme.CustomTextStyle
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import commonui.components.HorizontalSpacer
import commonui.components.VerticalSpacer
import ui.ext.addTestTag
import tags.toTagId
import com.selmeto.commonui.core.utils.ComponentType

@Composable
fun SettingsItem(

    iconRes: Int,
    titleRes: Int,
    value: String? = null,
    trailing: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    testTag : String ="",
    onClick: () -> Unit
) {

    // Resolved once and shared by the icon's content description and all three test tag ids.
    val title = stringResource(id = titleRes)
    // The 24dp top spacer, 24dp icon line and 24dp bottom spacer already add up to 72dp, so this
    // minimum matches a row without a value, and a value line grows the row past it. A disabled
    // row stays clickable but skips onClick.
    Column(modifier = Modifier
        .defaultMinSize(minHeight = 72.dp)
        .clickable { if (enabled) onClick() }
        .drawBehind(BottomBorderDrawer)) {
        VerticalSpacer(24.dp)
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            HorizontalSpacer(20.dp)
            Column {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Disabled tints the icon; enabled applies no filter, so the drawable keeps
                    // its own colors.
                    Image(
                        painter = painterResource(id = iconRes),
                        contentDescription = title,
                        modifier = Modifier
                            .size(24.dp)
                            .addTestTag(testTag, title.toTagId() + "settings_icon", ComponentType.Image)
                        ,
                        colorFilter = if (!enabled) ColorFilter.tint(ThemeColors.disabledColor) else null
                    )
                    HorizontalSpacer()
                    androidx.compose.material.Text(
                        text = title,
                        style = CustomTextStyle.getMediumRegular()
                            .copy(color = if (enabled) ThemeColors.titleColor else ThemeColors.disabledColor),
                        modifier = Modifier
                            .addTestTag(testTag, title.toTagId() + "settings_title", ComponentType.Text)
                    )
                }
                // Only null hides this line; an empty string still adds the spacer and an empty
                // text.
                if (value != null) {
                    VerticalSpacer()
                    androidx.compose.material.Text(
                        text = value,
                        style = CustomTextStyle.getMediumRegular()
                            .copy(color = if (enabled) ThemeColors.secondaryColor else ThemeColors.disabledColor),
                        modifier = Modifier
                            .padding(start = 32.dp)
                            .addTestTag(testTag, title.toTagId() + "settings_value", ComponentType.Text),

                        )
                }
            }
            // The weighted spacer pushes the trailing content to the right, just inside the 20dp
            // end inset.
            Spacer(modifier = Modifier.weight(1f))
            // A supplied trailing composable replaces the default image entirely and gets no
            // disabled tint from this row.
            if (trailing != null) {
                trailing()
            } else {
                Image(
                    painter = painterResource(id = ResourceIdsMain.idLowerG),
                    contentDescription = stringResource(id = ResourceIds.resIdLo6),
                    modifier = Modifier.size(24.dp),
                    colorFilter = if (!enabled) ColorFilter.tint(ThemeColors.disabledColor) else null
                )
            }
            HorizontalSpacer(20.dp)
        }
        VerticalSpacer(24.dp)
    }
}
