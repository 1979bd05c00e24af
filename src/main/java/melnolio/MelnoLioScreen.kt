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
import g1.p1_2
import appstate.ContentType

@Composable
fun MelnoLioScreen(
    screenState: PaymentState,
    webViewState: z5.i_2,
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

    i0.h1_2.a(
        topBar = {
            // Show app bar
            Box(modifier = Modifier.background(p1_2.b.i())) {
                TextOnlyTopAppBarComponent(
                    title = y1.i_2.b(ResourceIds.melnolioTitle),
                    onBackClick = if (canGoBack) {
                        {
                            onBack()
                        }
                    } else null
                )
            }
        }
    ) {

        when (screenState) {
            is PaymentState.Error -> {
                // Show error content screen
                Box(
                    Modifier.fillMaxSize(),
                    contentAlignment = b1.b_2.a_4.e()
                ) {
                    ErrorViewComponent(
                        error = screenState.error,
                        onClick = { errorComponentOnClick() }
                    )
                }
            }

            PaymentState.Idle -> {
                val onLoad: (WebView) -> Unit = remember(redirectType, redirectUrl, contentResolver) {
                    { webView ->
                        webView.settings.javaScriptEnabled = true
                        webView.settings.allowContentAccess = false
                        webView.apply {
                            if (redirectType == ContentType.Html) {
                                loadData(redirectUrl, "text/HTML", "UTF-8")
                            }
                            addJavascriptInterface(contentResolver, "contentResolver")
                        }
                    }
                }

                // Show webview screen
                Box(
                    Modifier.fillMaxSize()
                        .padding(it),
                    contentAlignment = b1.b_2.a_4.o()
                ) {
                    z5.g_2(
                        webViewState = webViewState,
                        onLoad = onLoad,
                        modifier = Modifier.matchParentSize(),

                        client = object : z5.b_2() {
                            override fun onPageFinished(view: WebView?, url: String?) {
                                if (successUrl == null || url?.contains(successUrl) != true) {
                                    if (cancelUrl == null) return super.onPageFinished(view, url)
                                    else {
                                        if (url?.contains(cancelUrl) != true) return super.onPageFinished(view, url)
                                    }
                                }
                                setResponseKey(Uri.parse(url.orEmpty()).getQueryParameter("responseKey"))

                                // Pass the page's body text to the JavaScript interface
                                view?.loadUrl(
                                    "javascript:window.contentResolver.getScreenContent(" +
                                            "document.getElementsByTagName('body')[0].innerText" +
                                            ");"
                                )
                                super.onPageFinished(view, url)
                            }

                            override fun shouldOverrideUrlLoading(
                                view: WebView?,
                                request: WebResourceRequest?
                            ): Boolean {
                                if (request != null) {
                                    successUrl?.run {
                                        if (request.url.toString().contains(this)) {
                                            setCanGoBack(false)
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

                                return super.shouldOverrideUrlLoading(view, request)
                            }
                        }
                    )

                    // Show loader when loading web content
                    if (webViewState.d()) {
                        LoaderViewComponent(modifier = Modifier.fillMaxSize())
                    }

                    // Handle back button callback
                    f.d_2.a {
                        if (canGoBack) onBack()
                    }
                }
            }

            PaymentState.Loading -> {
                // Show loading screen
                LoaderViewComponent(modifier = Modifier.fillMaxSize())
            }

            else -> {}
        }
    }
}
