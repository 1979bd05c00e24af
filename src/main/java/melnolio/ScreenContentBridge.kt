package melnolio

import android.webkit.JavascriptInterface

class ScreenContentBridge(
    private val handleContent: (String) -> Unit
) {

    // Called from the page's JavaScript with its content
    @JavascriptInterface
    fun getScreenContent(content: String) {
        // Invoked on the WebView's JavaScript thread, not the main thread, so handleContent runs
        // there too.
        handleContent(content)
    }
}
