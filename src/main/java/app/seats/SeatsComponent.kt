/*
 * Draws a zoomable seat map from a list of areas. Each area gets a header with its description and
 * price, followed by its rows of seat images, and a column of row-name badges sits on each side.
 * SeatsComponent works out one starting scale from the screen width and the column count, and each
 * child sizes itself from that value. Seat bitmaps are decoded per style into a map keyed by style
 * and status. One ZoomableState is shared by the grid, both label columns and the scrollbar, which
 * keeps them in step.
 */
package app.seats

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.booking3.Area
import app.booking3.Seat
import app.booking3.SeatStatus
import app.booking3.SeatStyle
import app.booking3.Ticket
import app.media.drawableToBitmap
import app.resource.R
import app.theme.CustomTextStyle
import app.theme.HeaderTextColor
import app.theme.RowLabelTextColor
import app.theme.ScrollbarThumbColor
import app.theme.ScrollbarTrackColor
import app.theme.customScaledSp
import coil.compose.rememberAsyncImagePainter
import commonui.components.PriceComponent
import commonui.components.Spacer as SpacerUi
import presentation.components.Zoomable
import presentation.components.ZoomableState
import presentation.components.rememberZoomableState
import presentation.components.scrollbar.ScrollbarDefaults
import presentation.components.scrollbar.ZoomableScrollbar
import timber.log.Timber
import ui.ext.seatStatusLabelRes

@Composable
private fun AreaHeader(
    area: Area,
    modifier: Modifier = Modifier,
    scale: () -> Float,
    showAreaHeader: Boolean
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Caps the font factor at 1, so the text never grows past 14 scaled sp; at scale 0.6 it is
        // 8.4.
        val scaleValue = if (scale()>1f) 1f else scale()
        Text(
            text = area.description+" ${if (showAreaHeader) stringResource(R.string.area_header_label) else ""} • ",
            style = CustomTextStyle.getSmallBold().copy(
                color = HeaderTextColor,
                fontSize = customScaledSp(14 * scaleValue)
            )
        )
        PriceComponent(
            price = area.ticket.price,
            textStyle = CustomTextStyle.getSmallRegular().copy(
                color = HeaderTextColor,
                fontSize = customScaledSp(14 * scaleValue)
            )
        )
    }
}

/**
 * Draws a row name centered on a square badge whose side is 40 dp times the scale. The padding
 * passed in keeps the name off one side of the badge.
 */
@Composable
private fun RowPhysicalName(
    name: String,
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    padding: PaddingValues,
    scale: () -> Float
) {
    val context = LocalContext.current
    Box(
        modifier = modifier
            .size((40 * scale()).dp)
            .paint(rememberAsyncImagePainter(ContextCompat.getDrawable(context, iconRes))),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = name,
            modifier = Modifier.padding(padding),
            textAlign = TextAlign.Center,
            style = CustomTextStyle.getSmallRegular().copy(
                color = RowLabelTextColor,
                fontSize = customScaledSp(14 * (if (scale() > 1f) 1f else scale()))
            )
        )
    }
}

/**
 * Chooses the bitmap for the seat's current state. A disabled seat shows as Reserved even when it
 * is in the selected list.
 */
@Composable
private fun getSeatBitMap(seat: Seat, selected: Boolean, map: HashMap<Pair<SeatStyle, SeatStatus>, ImageBitmap?>): ImageBitmap? {
    val seatStatus = when {
        seat.isDisabled -> SeatStatus.Reserved
        selected -> SeatStatus.Selected
        else -> SeatStatus.Available
    }
    // A missing key or a null entry falls back to the generic seat drawable, and that conversion
    // can still return null.
    return map[Pair(seat.seatStyle, seatStatus)]
        ?: drawableToBitmap(LocalContext.current, R.drawable.seat_fallback)?.asImageBitmap()
}

/**
 * Decodes available, selected and reserved bitmaps for each distinct seat style. The map is not
 * remembered, so it is rebuilt each time SeatsComponent runs.
 */
@Composable
private fun getSeatsImages(areas: List<Area>): HashMap<Pair<SeatStyle, SeatStatus>, ImageBitmap?> {
    val map = HashMap<Pair<SeatStyle, SeatStatus>, ImageBitmap?>()
    // The first seat of a style writes all three keys. Later seats of that style find the
    // Available key and skip decoding, even when the stored bitmap is null.
    areas.forEach { area ->
        area.rows.forEach { row ->
            row.seats.forEach { seat ->
                if (!map.containsKey(Pair(seat.seatStyle, SeatStatus.Available))) {
                    map[Pair(seat.seatStyle, SeatStatus.Available)] = drawableToBitmap(
                        LocalContext.current,
                        seat.seatStyle.seatStatusLabelRes(SeatStatus.Available)
                    )?.asImageBitmap()
                    map[Pair(seat.seatStyle, SeatStatus.Selected)] = drawableToBitmap(
                        LocalContext.current,
                        seat.seatStyle.seatStatusLabelRes(SeatStatus.Selected)
                    )?.asImageBitmap()
                    map[Pair(seat.seatStyle, SeatStatus.Reserved)] = drawableToBitmap(
                        LocalContext.current,
                        seat.seatStyle.seatStatusLabelRes(SeatStatus.Reserved)
                    )?.asImageBitmap()
                }
            }
        }
    }
    return map
}


/**
 * Draws one seat cell, 40 dp times the scale on each side with a 3 dp inset, and reports a release
 * on it as a selection.
 */
@Composable
private fun SeatView(
    seat: Seat,
    bitmap: ImageBitmap?,
    scale: () -> Float,
    onSelect: () -> Unit,
) {
    val size = (40 * scale()).dp
    val gap = (3 * scale()).dp
    // The tap handler below starts once; it reads the latest seat and callback through these.
    val currentSeat by rememberUpdatedState(seat)
    val currentOnSelect by rememberUpdatedState(onSelect)
    // Without a bitmap, an empty box of the same size keeps the column positions but accepts no
    // taps.
    if (bitmap == null) {
        Box(modifier = Modifier
            .size(size)
            .padding(gap))
    } else {
        Image(
            bitmap = bitmap,
            contentDescription = null,
            modifier = Modifier
                .pointerInput(Unit) {
                    awaitEachGesture {
                        // Returns null when the gesture is cancelled, for example when the pointer
                        // leaves the cell or the release was already consumed, and such gestures
                        // select nothing.
                        val up = waitForUpOrCancellation()
                        if (up != null) {
                            up.consume()
                            // Empty places and unavailable seats cannot be selected
                            if (currentSeat.seatStyle != SeatStyle.Empty && !currentSeat.isDisabled) {
                                currentOnSelect()
                            }
                        }
                    }
                }
                .size(size)
                .padding(gap),
            contentScale = ContentScale.FillWidth
        )
    }
}

/**
 * areas must not be empty, because maxOf throws on an empty list. Seats are marked selected
 * through contains, so seat equality decides the match. isSelectable only toggles the area label
 * in the headers.
 */
@Composable
fun SeatsComponent(
    areas: List<Area>,
    selectedSeats: List<Seat>,
    isSelectable: Boolean = false,
    onScroll: (Offset) -> Unit,
    onSelectSeat: (
        seat: Seat,
        Ticket,
        rowName: String,
        areaName: String
    ) -> Unit,
    seatLayoutSectionHeight: Float
) {

    // rowRect is the height reserved for the screen indicator above the areas.
    val expectedHeight = 40.dp
    val rowRect = 60.dp

    val density = LocalDensity.current.density

    val maxColumns = areas.maxOf { it.columnCount }

    // Counts rows across all areas, not seats.
    val totalSeats = areas.sumOf { it.rows.size }

    var configuration = LocalConfiguration.current

    // Room for the row labels on both sides; one more column keeps odd layouts centered
    val extraColumns = if (maxColumns % 2 == 0) 1 else 2

    // Fits the widest area, four label columns and the extra columns into the screen width.
    // Example: a 360 dp screen with 10 columns gives 360 / (40 × 15) = 0.6.
    val scale1 = configuration.screenWidthDp.dp / (40.dp * (maxColumns + 4 + extraColumns))

    // Capped at 1, so narrow maps keep 40 dp seats. This factor is separate from the zoom state's
    // own scale.
    val zoomStart = if(scale1 > 1f) 1f else scale1

    val seatImageMap = getSeatsImages(areas)

    val zoomableState: ZoomableState = rememberZoomableState(
        minScale = 1f,
        maxScale = 4f,
    )

    // Example: 8 rows in 2 areas give (8 + 2) × 40 + 60 = 460.
    val layoutBasicHeight = ((totalSeats+areas.size) * 40)+60
    val layoutBasicSpace = seatLayoutSectionHeight- layoutBasicHeight

    // Row spacing factor, larger when less vertical space is left over
    val accSeatsTotHeight: Float =  when {
        // Example: a leftover space of 40 gives 1.2, 80 gives 1.4 and 120 gives 1.6, while zero, a
        // negative value or more than 150 gives 1.8. The factor minus 1, times 40, is the gap
        // between rows and between areas, so 1.2 gives 8 before scaling.
        layoutBasicSpace> 0f && layoutBasicSpace in 0f.. 50f ->
            1.2f
        layoutBasicSpace> 0f && layoutBasicSpace in 51f.. 100f ->
            1.4f
        layoutBasicSpace> 0f && layoutBasicSpace in 101f.. 150f ->
            1.6f
        else ->
            1.8f
    }

    Timber.d("seats height, seatLayoutSectionHeight: ${seatLayoutSectionHeight}")
    Timber.d("seats height, layoutBasicHeight: ${layoutBasicHeight}")
    Timber.d("seats height, layoutBasicSpace: ${layoutBasicSpace}")
    Timber.d("seats height, seatsPadding: $accSeatsTotHeight")

    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Sized from the same numbers as the grid. Example: factor 1.2 with 10 rows and headers at
        // zoomStart 0.6 gives (480 + 60) × 0.6 = 324 dp.
        Box(
            modifier = Modifier
                .height(((expectedHeight * accSeatsTotHeight * (totalSeats + areas.size)) + rowRect) * zoomStart)
                .fillMaxWidth()
                .clipToBounds(),
            contentAlignment = Alignment.Center
        ) {
            // Only the seat grid sits inside Zoomable. The label columns copy its scale and
            // vertical offset themselves.
            Zoomable(
                state = zoomableState,
                modifier = Modifier
                    .fillMaxWidth()
                    .clipToBounds(),
                onScroll = onScroll
            ) {
                Column(
                    verticalArrangement = Arrangement.Center
                ) {
                    ScreenPositionComponent(
                        { zoomStart },
                        Modifier.height((rowRect.value * zoomStart).dp)
                    )
                    areas.forEachIndexed { areaIndex, area ->
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Areas are separated by the same gap as rows, and no gap is added
                            // before the first area.
                            if (areaIndex > 0) {
                                SpacerUi((40 * (accSeatsTotHeight - 1) * zoomStart).dp)
                            }
                            AreaHeader(
                                area = area,
                                scale = { zoomStart },
                                showAreaHeader = isSelectable
                            )
                            SpacerUi((8 * zoomStart).dp)
                            area.rows.forEachIndexed { rowIndex, row ->
                                Row {
                                    row.seats.forEach { seat ->
                                        val bitmap = getSeatBitMap(seat, selectedSeats.contains(seat), seatImageMap)
                                        // A new SeatClickHandler is built on each composition.
                                        // SeatView reads the latest one through
                                        // rememberUpdatedState.
                                        SeatView(
                                            seat,
                                            bitmap,
                                            { zoomStart },
                                            SeatClickHandler(onSelectSeat, seat, area, row)
                                        )
                                    }
                                }
                                // No gap follows an area's last row, so only the next area's top
                                // spacer separates them.
                                if (rowIndex != area.rows.size - 1) {
                                    SpacerUi((40 * (accSeatsTotHeight - 1) * zoomStart).dp)
                                }
                            }
                        }
                    }
                }
            }
            // The left labels take the zoom scale and vertical offset in a graphics layer, so they
            // follow zoom and vertical pan but stay pinned to the left edge. Because the state is
            // read inside the layer block, only the layer updates.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .graphicsLayer {
                        scaleX = zoomableState.scale
                        scaleY = zoomableState.scale
                        translationY = zoomableState.translateY
                    },
                verticalArrangement = Arrangement.Center
            ) {
                SpacerUi((rowRect.value * zoomStart).dp)
                // Each area adds 25 for its header and, after the first, the grid's area gap. The
                // labels then repeat the grid's row gap so they stay level with their rows.
                areas.forEachIndexed { areaIndex, area ->
                    SpacerUi(((25 + (if (areaIndex > 0) (accSeatsTotHeight - 1) * 40 else 0f)) * zoomStart).dp)
                    area.rows.forEachIndexed { rowIndex, row ->
                        RowPhysicalName(
                            name = row.physicalName,
                            iconRes = R.drawable.row_name_start,
                            padding = PaddingValues(start = (16 * zoomStart).dp),
                            scale = { zoomStart }
                        )
                        if (rowIndex != area.rows.size - 1) {
                            SpacerUi((40 * (accSeatsTotHeight - 1) * zoomStart).dp)
                        }
                    }
                }
            }
            // Mirrors the left labels, using the end badge and end padding.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .graphicsLayer {
                        scaleX = zoomableState.scale
                        scaleY = zoomableState.scale
                        translationY = zoomableState.translateY
                    },
                verticalArrangement = Arrangement.Center
            ) {
                SpacerUi((rowRect.value * zoomStart).dp)
                areas.forEachIndexed { areaIndex, area ->
                    SpacerUi(((25 + (if (areaIndex > 0) 40 * (accSeatsTotHeight - 1) else 0f)) * zoomStart).dp)
                    area.rows.forEachIndexed { rowIndex, row ->
                        RowPhysicalName(
                            name = row.physicalName,
                            iconRes = R.drawable.row_name_end,
                            padding = PaddingValues(end = (16 * zoomStart).dp),
                            scale = { zoomStart }
                        )
                        if (rowIndex != area.rows.size - 1) {
                            SpacerUi((40 * (accSeatsTotHeight - 1) * zoomStart).dp)
                        }
                    }
                }
            }
        }
        // itemWidth is in pixels: 40 dp × zoomStart × density, truncated, so 40 × 0.6 × 2.75 gives
        // 66. itemCount counts the widest area plus extraColumns.
        ZoomableScrollbar(
            state = zoomableState,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            colors = ScrollbarDefaults.colors(
                thumbColor = ScrollbarThumbColor,
                trackColor = ScrollbarTrackColor
            ),
            itemWidth = { (40.dp * zoomStart * density).value.toInt() },
            itemCount = maxColumns + extraColumns
        )
        SpacerUi()
    }

}
