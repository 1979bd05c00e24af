package com.selmeto.commonui.core.utils

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Draws a thin vertical scrollbar thumb at the end edge of a lazy list, sized and placed by the
 * share of items on screen; nothing is drawn while every item fits.
 */
fun Modifier.scrollbar(state: LazyListState): Modifier = drawWithContent {
    drawContent()
    val total = state.layoutInfo.totalItemsCount
    val visible = state.layoutInfo.visibleItemsInfo.size
    if (total == 0 || visible >= total) return@drawWithContent
    val width = 4.dp.toPx()
    val thumbHeight = size.height * visible / total
    val top = (size.height - thumbHeight) * state.firstVisibleItemIndex / (total - visible).coerceAtLeast(1)
    drawRoundRect(
        color = Color.Gray.copy(alpha = 0.5f),
        topLeft = Offset(size.width - width, top.coerceAtMost(size.height - thumbHeight)),
        size = Size(width, thumbHeight),
        cornerRadius = CornerRadius(width / 2),
    )
}
