/*
 * Shows a web page in an Android WebView inside a Material 3 scaffold, under a white top bar whose
 * back arrow navigates up the app's navigation stack. The WebView is built once in the AndroidView
 * factory, with JavaScript and DOM storage on, and loads the url there.
 */
package com.selmeto.presentation.common

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import presentation.components.TextOnlyTopAppBarComponent

/**
 * Shows the page at [url] inside the app, under a top bar with [title] and a back arrow. Links
 * open in the same view.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebViewScreen(url: String, title: String?, navHostController: DestinationsNavigator) {
    Scaffold(
        topBar = {
            Box(modifier = Modifier.background(Color.White)) {
                // Back leaves the screen through navigateUp; it does not step back through the
                // page's own history.
                TextOnlyTopAppBarComponent(
                    title = title.orEmpty(),
                    onBackClick = { navHostController.navigateUp() },
                )
            }
        }
    ) {
        // The factory runs once for this view and there is no update block, so a later change of
        // url is not loaded. The scaffold padding keeps the page below the top bar.
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    // A plain WebViewClient keeps link navigation inside this view instead of
                    // handing it to another app.
                    webViewClient = WebViewClient()
                    loadUrl(url)
                }
            },
            modifier = Modifier.fillMaxSize().padding(it),
        )
    }
}
