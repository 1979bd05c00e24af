/*
 * Draws a scrollable maintenance screen under the shared top bar: an image, then a centered title
 * and subtitle. Each text comes from the caller when given, with escaped line breaks turned into
 * real ones, and falls back to a string resource when null.
 */
package app.undermaintenance

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import commonui.components.Spacer

/**
 * The content lambda does not read Scaffold's padding, which the suppression annotation covers.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun UnderMaintenanceScreen(
    title: String?,
    subtitle: String?,
) {
    Scaffold(
        topBar = ComposableSingletons.buttonContent,
    ) {
        // Scrolls vertically so long texts stay readable on small screens; the 20 dp side padding
        // keeps text off the edges.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Decorative image, so it has no content description.
            Image(
                painter = painterResource(id = ResourceIdsMain.underMaintenanceImage),
                contentDescription = null,
            )
            Spacer(size = 32.dp)

            // Server-provided text carries escaped line breaks
            val titleText =
                title?.replace("\\n", "\n") ?: stringResource(id = ResourceIds.underMaintenanceTitle)
            Text(
                text = titleText,
                style =
                    CustomTextStyle.sp18LargeBold.copy(
                        color = ThemeColors.dividerColor,
                        textAlign = TextAlign.Center,
                    ),
            )
            Spacer(size = 8.dp)

            val subtitleText =
                subtitle?.replace("\\n", "\n") ?: stringResource(id = ResourceIds.underMaintenanceSubtitle)
            Text(
                text = subtitleText,
                style =
                    CustomTextStyle.largeRegular.copy(
                        color = ThemeColors.descriptionColor,
                        textAlign = TextAlign.Center,
                    ),
            )
        }
    }
}
