/*
 * Shows a checkout page in an Android WebView embedded in Compose and passes page events back to
 * the caller through callbacks. The AndroidView factory builds the WebView once, sets its scale
 * and settings, and attaches a CheckoutWebViewClient. That client writes the shared hasError state
 * and raises the result and page callbacks. On each update pass the composable loads checkoutUrl
 * only the first time, and asks the caller to reload when the client has flagged an error and
 * reloading is allowed.
 */
package app.web

import android.os.Build
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.viewinterop.AndroidView
import app.currency.ResultStatus
import com.daltavik.valvovia_checkout_android.R
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
@Composable
fun CheckoutWebView(
    checkoutUrl: String,
    reloadOnError: Boolean = true,
    onSetWebView: (WebView) -> Unit,
    onBackEnabled: (Boolean) -> Unit,
    onResult: (ResultStatus, String?, String?) -> Unit,
    onReload: () -> Unit,
    isReloadBlocked: Boolean,
    onHasPageFinished: (Boolean) -> Unit,
    onHasPageLoaded: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The localized description is attached as semantics so accessibility services can announce
    // the web view area as a whole.
    val descriptionFullscreen = LocalContext.current.resources.getString(R.string.valvovia_webview)
    val semanticsModifier = modifier.semantics {
        contentDescription= descriptionFullscreen
    }
    val coroutineScope = rememberCoroutineScope()
    // This state is shared with CheckoutWebViewClient, which sets it to true on a load error and
    // to false when a page starts; the update block reads it.
    val hasError = remember { mutableStateOf(false) }
    // It is remembered across recompositions so that checkoutUrl is requested once and not on
    // every update pass.
    var didPageLoad by remember { mutableStateOf(false) }
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    val webViewDefaultScaleValue = 1000F
    // The scale is the longer screen side in dp divided by 1000; for an 800 by 400 dp screen that
    // gives 0.8.
    val scale = if (configuration.screenHeightDp > configuration.screenWidthDp) {
        configuration.screenHeightDp / webViewDefaultScaleValue
    } else {
        configuration.screenWidthDp / webViewDefaultScaleValue
    }
    Column(
        modifier = semanticsModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AndroidView(factory = { context ->
            WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // setInitialScale takes a percentage, so a scale of 0.8 at density 2.0 becomes 0.8
                // * 2.0 * 100 = 160 percent.
                setInitialScale((scale * density.density * 100).toInt())
                @Suppress("SetJavaScriptEnabled")
                settings.javaScriptEnabled = true
                settings.allowContentAccess = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    settings.safeBrowsingEnabled = true
                }
                settings.allowFileAccess = false
                settings.userAgentString = System.getProperty("http.agent")
                webChromeClient = ConsoleChromeClient()
                webViewClient = CheckoutWebViewClient(
                    onResult = onResult,
                    hasError = hasError,
                    onHasPageFinished = { onHasPageFinished(it) },
                    onHasPageLoaded = { onHasPageLoaded(it) }
                )
                onSetWebView(this)
            }
        },
            update = { webView ->
                if (!didPageLoad) {
                    coroutineScope.launch {
                        webView.loadUrl(checkoutUrl)
                    }
                    didPageLoad = true
                }
                onSetWebView(webView)

                if (hasError.value && reloadOnError && !isReloadBlocked) {
                    onReload()
                }
            })
    }
}
