/*
 * Draws the transactions header: a title with a filter button at the right end, then, while
 * filters are applied, their chips and a divider. It holds no state of its own. A tap on the
 * button, clear-all and single-filter removal go straight to the caller's lambdas, and screenName
 * is only passed on to FiltersChipsComponent.
 */
package wallet.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.commonui.models.FilterDataItem
import app.filter.ui.FiltersChipsComponent
import app.resource.R
import app.theme.CustomTextStyle
import app.theme.containerColor
import app.theme.defaultShape
import app.theme.titleColor
import commonui.components.VerticalSpacer

@Composable
fun TransactionsFilterComponent(
    screenName: String,
    transactionIconOnClick: () -> Unit,
    filterItems: List<FilterDataItem>,
    onClearAllFilters: () -> Unit,
    onRemoveFilter: (FilterDataItem) -> Unit,
    showEmptyState: Boolean,
    noInternetConnection: Boolean
) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.transactions),
                style = CustomTextStyle.titleBar.copy(color = titleColor),
            )

            // An empty weighted box fills the free space, pushing the filter button to the end of
            // the row.
            Box(modifier = Modifier.weight(1f))

            // The filter button stays visible while filters are applied
            if (!showEmptyState && !noInternetConnection || filterItems.isNotEmpty()) {
                // Clipping before background and clickable keeps both the fill and the click
                // ripple inside defaultShape.
                Box(
                    modifier = Modifier
                        .clip(defaultShape)
                        .background(MaterialTheme.colors.surface, defaultShape)
                        .clickable(onClick = transactionIconOnClick)
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_filter),
                        contentDescription = null,
                        modifier = Modifier.padding(8.dp),
                        tint = Color.White
                    )
                }
            }
        }
        VerticalSpacer(10.dp)

        // The chips and the padded divider appear only while at least one filter is applied;
        // otherwise the header is just the title row and the spacer.
        if (filterItems.isNotEmpty()) {
            FiltersChipsComponent(
                screenName = screenName,
                onClearAll = onClearAllFilters,
                filterItems = filterItems,
                onRemoveFilter = onRemoveFilter
            )
            Divider(
                modifier = Modifier.padding(20.dp),
                color = containerColor
            )
        }
    }
}
