package com.selmeto.commonui.core.utils

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Draws a thin vertical bar at the end edge of a lazy list, sized and placed by the part of the
 * list that is visible; nothing is drawn while every item fits.
 */
fun Modifier.scrollbar(state: LazyListState, color: Color = Color.Gray.copy(alpha = 0.5f)): Modifier =
    drawWithContent {
        drawContent()
        val info = state.layoutInfo
        val total = info.totalItemsCount
        val visible = info.visibleItemsInfo.size
        if (total == 0 || visible >= total) return@drawWithContent
        val barHeight = size.height * visible / total
        val barTop = size.height * state.firstVisibleItemIndex / total
        val width = 3.dp.toPx()
        drawRect(color = color, topLeft = Offset(size.width - width, barTop), size = Size(width, barHeight))
    }
