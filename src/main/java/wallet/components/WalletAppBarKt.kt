/*
 * Wraps TextTopAppBarComponent with a title and back navigation, and adds a black 24dp action icon
 * only when showAction is true. Tapping that icon calls actionOnClick; the icon has no content
 * description.
 */
package wallet.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resource.ResourceIdsMain
import androidx.compose.foundation.clickable
import components.TextTopAppBarComponent

@Composable
fun WalletAppBar(
    title: String,
    showAction: Boolean,
    actionOnClick: () -> Unit,
    onBackClick: () -> Unit
) {

    TextTopAppBarComponent(
        title = title,
        onNavigationClick = onBackClick,
        actions = {
            if (showAction) {
                // Padding comes before clickable in the chain, so the 8dp end gap lies outside the
                // tappable 24dp area.
                Icon(
                    painter = painterResource(id = ResourceIdsMain.idLowerY0),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(24.dp)
                        .clickable(onClick = { actionOnClick() })
                    ,
                    tint = Color.Black
                )
            }
        })

}
