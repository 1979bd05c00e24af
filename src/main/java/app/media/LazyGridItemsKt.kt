package app.media

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import commonui.components.HorizontalSpacer

/**
 * A LazyListScope.items function that supports composing items in rows/columns.
 *
 * This function calculates the number of required rows to fit the entire data set in the given
 * `columns` amount of columns, then makes sure to add a Row to display all items that are on
 * the current row.
 */
@OptIn(ExperimentalFoundationApi::class)
fun <T> LazyListScope.gridItems(
    data: List<T>,
    columns: Int,
    modifier: Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    itemContent: @Composable BoxScope.(T, Int) -> Unit
) {
    fun getContentFor(rowIndex: Int): @Composable LazyItemScope.() -> Unit {
        return {
            Row(
                modifier = modifier,
                horizontalArrangement = horizontalArrangement,
            ) {
                for (columnIndex in 0 until columns) {
                    // Row-major position, so row 2 with 3 columns at column 1 maps to item 7.
                    val itemIndex = (rowIndex * columns) + columnIndex
                    if (itemIndex < data.size) {
                        Box(
                            modifier = Modifier.weight(1f, fill = true).animateItemPlacement(),
                            propagateMinConstraints = true,
                            contentAlignment = Alignment.TopStart,
                        ) {
                            itemContent.invoke(this, data[itemIndex], itemIndex)
                        }
                        // The 16.dp gap goes only between cells, never after the last column.
                        if (columnIndex < columns - 1) {
                            HorizontalSpacer(16.dp)
                        }
                    } else {
                        // Cells past the end of the data on the last row get a weighted spacer.
                        // This keeps the remaining items at the same width as in full rows.
                        Spacer(Modifier.weight(1f, fill = true))
                    }
                }
            }
        }
    }

    // Ceiling division: 7 items in 3 columns gives ((7 - 1) / 3) + 1 = 3 rows. Empty data gives 0
    // rows instead of 1. With columns at 0 and non-empty data, this throws a divide-by-zero.
    val rowCount = if (data.isEmpty()) 0 else ((data.size - 1) / columns) + 1
    items(
        count = rowCount,
        key = { it },
        itemContent = { rowIndex -> getContentFor(rowIndex).invoke(this) },
    )
}
