/*
 * Draws an order's ticket card: film header, order details, a dashed divider and the QR code, all
 * inside a white Surface whose shape is a TicketShape. OrderCardComponent owns a state holding the
 * divider's measured vertical centre. CardContent measures the divider after layout and writes
 * that value back through a callback. The new value recomposes the Surface with an updated shape.
 * The value is null until the first layout pass reports it.
 */
package order_details_screen.components

import android.os.Build
import app.booking3.Order
import app.order.OrderDetailsInfoComponent
import app.order.OrderFilmComponent
import app.theme.ThemeColors
import qrcode.QRCodeImageComponent
import qrcode.QrCodeImageState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

@Composable
internal fun OrderCardComponent(order: Order, qrCodeImageState: QrCodeImageState, onQrCodeErrorClicked: () -> Unit) {

    // Null until CardContent's divider is first positioned; because mutableStateOf compares values
    // by equality, re-reporting the same float does not trigger another recomposition.
    val storedValue: MutableState<Float?> = remember { mutableStateOf(null) }

    // On API 29 (Q) and above the card is separated by an 8dp elevation shadow; below that a 1dp
    // outline border is used instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        Surface(modifier = Modifier.padding(20.dp),
                shape = TicketShape(storedValue.value, 20.dp),
                color = Color.White,
                elevation = 8.dp) {
            // The lambda writes the divider centre into storedValue, which rebuilds TicketShape
            // with it on the next composition.
            CardContent(order, qrCodeImageState, onQrCodeErrorClicked, { storedValue.value = it })
        }
    } else {
        Surface(modifier = Modifier.padding(20.dp),
                shape = TicketShape(storedValue.value, 20.dp),
                color = Color.White,
                border = BorderStroke(1.dp, ThemeColors.outlineColor)) {
            CardContent(order, qrCodeImageState, onQrCodeErrorClicked, { storedValue.value = it })
        }
    }
}

@Composable
private fun CardContent(order: Order, qrCodeImageState: QrCodeImageState, onQrCodeErrorClicked: () -> Unit, onStoredValue: (Float) -> Unit) {
    // Converts the dp sizes to pixels here because the Canvas draw calls take raw floats.
    val density = LocalDensity.current
    val dashLength = with(density) { 15.dp.toPx() }
    val strokeWidth = with(density) { 3.dp.toPx() }

    // Only horizontal padding is applied, so the divider's y position in this Column comes from
    // the content stacked above it.
    Column(modifier = Modifier.background(Color.Transparent)
            .padding(horizontal = 20.dp)) {
        OrderFilmComponent(order.film, order.resolveFilmTitle(), false, Modifier.padding(vertical = 20.dp),
                showRate = false)
        OrderDetailsInfoComponent(order, Modifier.padding(bottom = 20.dp))

        // Reports the divider's position for the ticket shape
        Box(modifier = Modifier.padding(top = 20.dp)
                .align(Alignment.CenterHorizontally)
                .height(3.dp)
                .fillMaxWidth()
                .onGloballyPositioned { position -> onStoredValue(position.boundsInParent().center.y) }) {
            // Center dashed line
            Canvas(modifier = Modifier.align(Alignment.Center).fillMaxWidth()) {
                // The Canvas has no height, so y = 0 lies on the vertical centre of the 3dp Box
                // and the stroke is centred on it.
                val x = size.width

                val path: Path = Path().apply {
                    moveTo(0f, 0f)
                    lineTo(x, 0f)
                }

                // add path to the canvas
                drawPath(
                        path,
                        ThemeColors.containerColor,
                        style = Stroke(strokeWidth, pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashLength, dashLength), 0f))
                )
            }
        }
        // The QR code sits below the divider, centred horizontally, and shows whatever
        // qrCodeImageState holds; error clicks go to the caller.
        Box(modifier = Modifier.align(Alignment.CenterHorizontally)) {
            QRCodeImageComponent(qrCodeImageState, onQrCodeErrorClicked)
        }
    }
}
