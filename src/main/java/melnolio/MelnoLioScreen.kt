/*
 * Shows a payment screen whose body follows PaymentState: an error view with retry, a full-screen
 * loader, or, when Idle, a WebView under a titled app bar. The WebView is set up once when
 * created: JavaScript is enabled, raw HTML is loaded when redirectType is Html, and
 * contentResolver is exposed to page scripts. Its client watches for URLs containing successUrl or
 * cancelUrl. It turns off back navigation when such a URL is requested. When such a page finishes,
 * it reports the responseKey query parameter and sends the page body text to contentResolver. Both
 * the app-bar back button and system back call onBack only while canGoBack is true.
 */
package melnolio

import presentation.components.ErrorViewComponent
import presentation.components.LoaderViewComponent
import presentation.components.TextOnlyTopAppBarComponent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.resource.ResourceIds
import androidx.activity.compose.BackHandler
import androidx.compose.material.Scaffold
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.WebViewState
import appstate.ContentType

@Composable
fun MelnoLioScreen(
    screenState: PaymentState,
    webViewState: WebViewState,
    redirectUrl: String,
    redirectType: ContentType,
    successUrl: String?,
    cancelUrl: String?,
    contentResolver: ScreenContentBridge,
    canGoBack: Boolean,
    setCanGoBack: (Boolean) -> Unit,
    setResponseKey: (String?) -> Unit,
    errorComponentOnClick: () -> Unit,
    onBack: () -> Unit
) {

    Scaffold(
        topBar = {
            // Show app bar
            Box(modifier = Modifier.background(Color.White)) {
                TextOnlyTopAppBarComponent(
                    title = stringResource(ResourceIds.melnolioTitle),
                    onBackClick = if (canGoBack) {
                        {
                            onBack()
                        }
                    } else {
                        {}
                    }
                )
            }
        }
    ) {

        when (screenState) {
            is PaymentState.Error<*> -> {
                // Show error content screen
                Box(
                    Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    ErrorViewComponent(
                        error = screenState.error,
                        onRetry = { errorComponentOnClick() }
                    )
                }
            }

            PaymentState.Idle -> {
                // Keyed on these three values so the lambda passed to onCreated stays the same
                // across recompositions unless one of them changes.
                val onLoad: (WebView) -> Unit = remember(redirectType, redirectUrl, contentResolver) {
                    { webView ->
                        webView.settings.javaScriptEnabled = true
                        webView.settings.allowContentAccess = false
                        webView.apply {
                            // Only Html content is loaded here, with redirectUrl used as the
                            // markup itself; for other types this lambda loads nothing, and the
                            // page comes from webViewState.
                            if (redirectType == ContentType.Html) {
                                loadData(redirectUrl, "text/HTML", "UTF-8")
                            }
                            // The name "contentResolver" must match window.contentResolver in the
                            // script injected from onPageFinished, or that call finds no object.
                            addJavascriptInterface(contentResolver, "contentResolver")
                        }
                    }
                }

                // Show webview screen
                Box(
                    Modifier.fillMaxSize()
                        .padding(it),
                    contentAlignment = Alignment.Center
                ) {
                    WebView(
                        state = webViewState,
                        onCreated = onLoad,
                        modifier = Modifier.matchParentSize(),

                        client = object : AccompanistWebViewClient() {
                            override fun onPageFinished(view: WebView?, url: String?) {
                                // The page counts only if url contains successUrl or, failing
                                // that, cancelUrl; otherwise the method just calls super. For
                                // example, with successUrl "/done" and url
                                // ".../done?responseKey=abc", the checks pass and setResponseKey
                                // receives "abc".
                                if (successUrl == null || url?.contains(successUrl) != true) {
                                    if (cancelUrl == null) return super.onPageFinished(view, url)
                                    else {
                                        if (url?.contains(cancelUrl) != true) return super.onPageFinished(view, url)
                                    }
                                }
                                // A null url becomes an empty string, and a missing parameter
                                // yields null, so setResponseKey can receive null.
                                setResponseKey(Uri.parse(url.orEmpty()).getQueryParameter("responseKey"))

                                // Pass the page's body text to the JavaScript interface
                                view?.loadUrl(
                                    "javascript:window.contentResolver.getScreenContent(" +
                                            "document.getElementsByTagName('body')[0].innerText" +
                                            ");"
                                )
                                super.onPageFinished(view, url)
                            }

                            // Uses substring matching, so any URL that merely contains successUrl
                            // or cancelUrl, including one with extra query text, is treated as a
                            // match.
                            override fun shouldOverrideUrlLoading(
                                view: WebView?,
                                request: WebResourceRequest?
                            ): Boolean {
                                if (request != null) {
                                    successUrl?.run {
                                        if (request.url.toString().contains(this)) {
                                            // Back is locked as soon as the final URL is
                                            // requested, before its page finishes, so the user
                                            // cannot leave mid-redirect.
                                            setCanGoBack(false)
                                            // Returning false lets the WebView load the URL
                                            // itself, so onPageFinished later sees it and reads
                                            // its responseKey.
                                            return false
                                        }
                                    }
                                    cancelUrl?.run {
                                        if (request.url.toString().contains(this)) {
                                            setCanGoBack(false)
                                            return false
                                        }
                                    }
                                }

                                // A null request and every non-matching URL fall through to the
                                // default handling.
                                return super.shouldOverrideUrlLoading(view, request)
                            }
                        }
                    )

                    // Show loader when loading web content
                    if (webViewState.isLoading) {
                        LoaderViewComponent(modifier = Modifier.fillMaxSize())
                    }

                    // Handle back button callback
                    BackHandler {
                        // This handler is composed only in the Idle state, so in the Error and
                        // Loading states system back is not handled here.
                        if (canGoBack) onBack()
                    }
                }
            }

            // Unlike the Idle branch, this loader ignores the Scaffold padding and fills the whole
            // content area.
            PaymentState.Loading -> {
                // Show loading screen
                LoaderViewComponent(modifier = Modifier.fillMaxSize())
            }

            else -> {}
        }
    }
}
