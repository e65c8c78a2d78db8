/*
 * Turns WebView navigation events into checkout outcomes and page state for CheckoutWebView.
 * Resource loads are checked against the current page URL to report success or failure. Page
 * start, finish and error events either write the shared hasError flag or report loading status.
 */
package app.web

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import app.currency.ResultStatus
import payment.containsPath
import payment.getQueryParameterValue

class CheckoutWebViewClient(
    private val onResult: (ResultStatus, String?, String?) -> Unit,
    private val hasError: MutableState<Boolean>,
    private val onHasPageFinished: (Boolean) -> Unit,
    private val onHasPageLoaded: (Boolean) -> Unit
) : WebViewClient() {

    override fun onLoadResource(view: WebView?, url: String?) {
        // The check uses the page's current URL rather than the resource URL, so each resource
        // loaded while on a result page calls onResult, passing refId and message from that page's
        // query.
        if (view?.url.containsPath("/transaction-successful")) {
            val refId = view?.url?.getQueryParameterValue("refId")
            val message = view?.url?.getQueryParameterValue("message")
            onResult(ResultStatus.SUCCESS, refId, message)
        } else if (view?.url.containsPath("/transaction-failed")) {
            val refId = view?.url?.getQueryParameterValue("refId")
            val message = view?.url?.getQueryParameterValue("message")
            onResult(ResultStatus.FAILED, refId, message)
        } else {
            super.onLoadResource(view, url)
        }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        // Clearing the flag on each new page lets a later load that succeeds replace an earlier
        // error.
        hasError.value = false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        onHasPageFinished(true)
        onHasPageLoaded(true)

    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        hasError.value = true
    }
}
