/*
 * Shows a centered empty-state message: an illustration above a centered line of text, with 26dp
 * between them.
 */
package finder3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import commonui.components.VerticalSpacer as SpacerHeight

@Composable
fun EmptySearchResultsComponent(modifier: Modifier = Modifier){
    // Centering works only within the space the caller's modifier gives the column; at
    // wrap-content size it has no visible effect.
    Column (
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // Left undescribed because the text below carries the message.
        Image(
            painter = painterResource(ResourceIdsMain.emptySearchResultsImage),
            contentDescription = null
        )
        SpacerHeight(26.dp)
        Text(
            stringResource(ResourceIds.emptySearchResultsText),
            textAlign = TextAlign.Center,
            style = CustomTextStyle.largeRegular.copy(ThemeColors.descriptionColor)
        )
    }
}
