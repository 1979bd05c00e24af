package presentation.components

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun RichTextComponent(
    modifier: Modifier = Modifier,
    text: String?
) {
    val context = LocalContext.current

    // The factory runs once, so later changes to text are not loaded into the existing WebView.
    AndroidView(factory = {
        WebView(context).apply {
            setScrollBarSize(0)

            loadDataWithBaseURL(
                "",
                text ?: "",
                "text/html",
                "UTF-8",
                ""
            )
        }
    }, modifier = modifier)
}
