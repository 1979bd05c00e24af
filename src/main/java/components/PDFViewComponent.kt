/*
 * Turns an input stream into scrollable page images. The stream is copied to a temporary cache
 * file on the IO dispatcher and opened as a PdfRenderer. Each page is then rendered to a bitmap
 * when its lazy list item is composed. A Mutex tied to the renderer makes every page render and
 * the final close take turns, because the renderer allows one open page at a time. The list's
 * scroll position feeds the currentPage callback, and a renderer that is still pending or failed
 * to open returns early with its own report.
 */
package components

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import presentation.components.Orientation
import presentation.components.PdfViewerComposables
import java.io.File
import java.io.InputStream

/**
 * Shows the pages of the PDF in [stream] with Android's PdfRenderer, one page after another in the
 * given [orientation]. [currentPage] reports (still loading, current page from 1, page count);
 * a document that can't be opened shows [errorContent].
 */
@Composable
fun PDFViewComponent(
    stream: InputStream,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.White,
    pageBackgroundColor: Color = Color.White,
    orientation: Orientation = Orientation.VERTICAL,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    errorContent: @Composable () -> Unit = PdfViewerComposables.lambda1,
    currentPage: (isLoading: Boolean, current: Int, total: Int) -> Unit = { _, _, _ -> },
) {
    val context = LocalContext.current
    // The renderer needs a seekable file, so the stream is copied to the cache first.
    val renderer by produceState<Result<PdfRenderer>?>(null, stream) {
        // runCatching turns any copy, open or parse failure into a failed Result, so the
        // composable shows errorContent instead of crashing. The state stays null until this
        // finishes, and a new stream restarts the producer.
        value = withContext(Dispatchers.IO) {
            runCatching {
                // A new uniquely named file in cacheDir for each call, so two viewers never write
                // to the same file.
                val file = File.createTempFile("pdf_view", ".pdf", context.cacheDir)
                try {
                    file.outputStream().use { stream.copyTo(it) }
                    // The descriptor holds its own handle on the file, which is why the finally
                    // below can delete the file while the renderer keeps reading through the
                    // descriptor.
                    val fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                    try {
                        PdfRenderer(fd)
                    } catch (e: Throwable) {
                        fd.close()
                        throw e
                    }
                } finally {
                    // Runs on success and on failure alike, so the temporary copy never stays in
                    // the cache.
                    file.delete()
                }
            }
        }
    }
    val opened = renderer
    // Null means the producer hasn't finished. The component reports isLoading=true with 0 of 0
    // pages and draws nothing yet.
    if (opened == null) {
        LaunchedEffect(Unit) { currentPage(true, 0, 0) }
        return
    }
    // On failure it reports loading as finished with page 0 of 0, shows errorContent, and the
    // return skips the viewer.
    val pdf = opened.getOrElse {
        LaunchedEffect(Unit) { currentPage(false, 0, 0) }
        errorContent()
        return
    }
    // Keyed on the renderer, so a new document gets a new lock.
    val mutex = remember(pdf) { Mutex() }
    // When this renderer leaves composition or is replaced, close is launched on IO behind the
    // lock. It therefore waits for a page render in progress instead of closing under it. A fresh
    // scope is used because the composition's scope is being cancelled at that point.
    DisposableEffect(pdf) { onDispose { CoroutineScope(Dispatchers.IO).launch { mutex.withLock { pdf.close() } } } }
    val listState = rememberLazyListState()
    // firstVisibleItemIndex is 0-based, so the first page reports as 1. For example, index 4 of a
    // 10-page document reports (false, 5, 10). snapshotFlow emits the initial index and then each
    // change.
    LaunchedEffect(pdf) {
        snapshotFlow { listState.firstVisibleItemIndex }.collect {
            currentPage(false, it + 1, pdf.pageCount)
        }
    }
    BoxWithConstraints(modifier = modifier.background(backgroundColor)) {
        // Bitmaps are as wide as the available width in pixels. A zero width falls back to 1080.
        val widthPx = constraints.maxWidth.takeIf { it > 0 } ?: 1080
        val page: @Composable (Int) -> Unit = { index ->
            var bitmap by remember(pdf, index) { mutableStateOf<Bitmap?>(null) }
            LaunchedEffect(pdf, index) {
                // The bitmap is keyed on (pdf, index), so a new renderer starts blank and renders
                // again. Until the bitmap arrives the item draws nothing. Height keeps the page's
                // aspect ratio with integer division: a 612×792 page at widthPx 1080 gives
                // 1080×1397.
                bitmap = withContext(Dispatchers.IO) {
                    mutex.withLock {
                        pdf.openPage(index).use { p ->
                            Bitmap.createBitmap(widthPx, widthPx * p.height / p.width, Bitmap.Config.ARGB_8888).also {
                                // Filled white first so that areas the page leaves transparent
                                // show as white rather than see-through.
                                it.eraseColor(android.graphics.Color.WHITE)
                                p.render(it, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            }
                        }
                    }
                }
            }
            val shown = bitmap
            if (shown != null) {
                Image(
                    bitmap = shown.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(shown.width.toFloat() / shown.height)
                        .background(pageBackgroundColor),
                )
            }
        }
        // Both orientations share listState, so the page reporting above works the same either
        // way.
        when (orientation) {
            Orientation.VERTICAL -> LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = verticalArrangement,
            ) {
                items(pdf.pageCount) { page(it) }
            }
            Orientation.HORIZONTAL -> LazyRow(
                state = listState,
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = horizontalArrangement,
            ) {
                items(pdf.pageCount) { page(it) }
            }
        }
    }
}
