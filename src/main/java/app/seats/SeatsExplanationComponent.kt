/*
 * Builds the seat legend: a centered column holding a row of three icon-and-label items and a row
 * of two. Vertical spacers sit above, between and below the rows. Each item is drawn by
 * SeatExplanationItem from one drawable id and one string id, so changing an entry means changing
 * the paired ids in its call.
 */
package app.seats

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.dividerColor
import commonui.components.spacer
import commonui.components.verticalSpacer

/**
 * iconId must name a drawable resource and textId a string resource, since both go straight to
 * resource lookups.
 */
@Composable
fun SeatExplanationItem(iconId: Int, textId: Int){
    // The label is resolved once and used both as the icon's content description and as the
    // visible text, so accessibility services read exactly what is shown.
    val lText = stringResource(textId)
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ){
        // The icon is fixed to a 24dp square, and FillWidth scales it to that width while keeping
        // its aspect ratio.
        Image(
            painter = painterResource(id = iconId),
            contentDescription = lText ,
            contentScale = ContentScale.FillWidth,
            modifier = Modifier.size(24.0.dp)
        )
        // A 3dp gap separates the icon from its label.
        spacer(3.dp)
        Text(
            text = lText,
            style = CustomTextStyle.sp12Regular.copy(color = dividerColor)
        )
    }
}

@Composable
fun SeatsExplanationComponent(
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        verticalSpacer()
        // First Row
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 10dp gaps separate the items. Arrangement.Center keeps the two-item second row
            // centered under the three-item first row.
            SeatExplanationItem(ResourceIds.legendIconTopStart, ResourceIdsMain.legendLabelTopStart)
            spacer(10.dp)
            SeatExplanationItem(ResourceIds.legendIconTopMiddle, ResourceIdsMain.legendLabelTopMiddle)
            spacer(10.dp)
            SeatExplanationItem(ResourceIds.legendIconTopEnd, ResourceIdsMain.legendLabelTopEnd)
        }
        // Second Row
        verticalSpacer()
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            SeatExplanationItem(ResourceIds.legendIconBottomStart, ResourceIdsMain.legendLabelBottomStart)
            spacer(10.dp)
            SeatExplanationItem(ResourceIds.legendIconBottomEnd, ResourceIdsMain.legendLabelBottomEnd)
        }
        // The trailing spacer mirrors the leading one, so the legend has equal space above and
        // below.
        verticalSpacer()
    }
}
