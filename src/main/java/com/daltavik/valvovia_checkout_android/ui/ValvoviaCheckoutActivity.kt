/*
 * Runs a checkout inside a bottom sheet. onCreate hands the parcel to CheckoutViewModel, registers
 * a connectivity receiver that feeds the view model's status, and composes the sheet. The sheet's
 * SheetContent shows the connection bar and a CheckoutWebView on the view model's URL. The web
 * view's result callback reaches sendResult, which sets the result and finishes.
 */
package com.daltavik.valvovia_checkout_android.ui

import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.core.content.IntentCompat
import app.currency.ResultStatus
import app.theme.AppTheme
import app.valvovia.checkout.ValvoViaTransactionResponse
import app.valvovia.checkout.ValvoviaCheckoutParcel
import app.web.CheckoutWebView
import com.daltavik.valvovia_checkout_android.utils.network.NetworkBroadcastReceiver
import network.NetworkMonitorFactory
import network2.LoadingListener
import viewmodel.CheckoutViewModel

/**
 * Started with a [ValvoviaCheckoutParcel] under [EXTRA_CHECKOUT]; finishes with RESULT_OK and a
 * [ValvoViaTransactionResponse] under [EXTRA_RESPONSE].
 */
class ValvoviaCheckoutActivity : ComponentActivity() {
    /**
     * One instance is shared by the receiver's listener and the composition, so status and result
     * written in one place are read in the other.
     */
    val viewModel: CheckoutViewModel by viewModels()

    /**
     * Set through onSetWebView; until then it is null and onReload's safe call does nothing.
     */
    private var webView: WebView? = null
    private lateinit var networkReceiver: NetworkBroadcastReceiver

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The parcel extra is required: if it is missing, the !! throws before the receiver is
        // registered.
        viewModel.updateResult(
            IntentCompat.getParcelableExtra(intent, EXTRA_CHECKOUT, ValvoviaCheckoutParcel::class.java)!!
        )
        networkReceiver = NetworkBroadcastReceiver(object : LoadingListener {
            override fun onLoading(loading: Boolean) = viewModel.setStatus(loading)
        }, NetworkMonitorFactory.createNetworkMonitor(this))
        // Registered for the deprecated CONNECTIVITY_ACTION; onDestroy unregisters it, so the two
        // calls must stay paired.
        @Suppress("DEPRECATION")
        registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        setContent {
            AppTheme.ThemedContent {
                // Remembered flags shared by ConnectionFailureDelay, which drives loading, and the
                // sheet, where dismiss marks a finished page and expanded a loaded one.
                val dismiss = remember { mutableStateOf(false) }
                val expanded = remember { mutableStateOf(false) }
                val loading = remember { mutableStateOf(false) }
                val status = viewModel.status.collectAsState()
                val scope = rememberCoroutineScope()
                val scaffoldState = rememberBottomSheetScaffoldState()
                // One status at a time: a change waits for the running five seconds to end.
                LaunchedEffect(Unit) {
                    snapshotFlow { status.value }.collect { ConnectionFailureDelay(status, loading) }
                }
                val content = BottomSheetContent(
                    this, dismiss, expanded, status, loading, scope, scaffoldState.bottomSheetState
                )
                // Only the sheet has content; the scaffold body is empty.
                BottomSheetScaffold(
                    sheetContent = { content(PaddingValues()) },
                    scaffoldState = scaffoldState,
                ) {}
            }
        }
    }

    override fun onDestroy() {
        unregisterReceiver(networkReceiver)
        super.onDestroy()
    }

    /**
     * The bar shows while offline, and for the five seconds of ConnectionFailureDelay (loading);
     * a loaded page opens the sheet. An error page reloads once it has finished (dismiss), never
     * offline, and only after the bar's retry (the view model's loading).
     */
    @Composable
    fun SheetContent(
        modifier: Modifier,
        networkState: Boolean,
        loading: Boolean,
        expanded: Boolean,
        dismiss: Boolean,
        onDismiss: (Boolean) -> Unit,
        onExpanded: (Boolean) -> Unit,
        onExpand: () -> Unit,
    ) {
        val result by viewModel.result.collectAsState()
        // retry is the view model's loading flag, raised by the bar's Retry, and it becomes
        // reloadOnError.
        val retry by viewModel.loading.collectAsState()
        // Keyed on expanded: it reruns on every change but calls onExpand only once the page has
        // loaded.
        LaunchedEffect(expanded) { if (expanded) onExpand() }
        Column(modifier) {
            // While offline, or during the five-second delay, the connection bar sits above the
            // web view.
            if (!networkState || loading) {
                with(SheetContentComposable(this@ValvoviaCheckoutActivity)) { SheetContentComposable() }
            }
            // Reloads stay blocked while offline or until the page has finished, so an error page
            // reloads only when both clear and retry is set.
            CheckoutWebView(
                checkoutUrl = result.url,
                reloadOnError = retry,
                onSetWebView = { webView = it },
                onBackEnabled = {},
                onResult = ::sendResult,
                onReload = { webView?.reload() },
                isReloadBlocked = !networkState || !dismiss,
                onHasPageFinished = onDismiss,
                onHasPageLoaded = onExpanded,
            )
        }
    }

    /**
     * Every outcome returns RESULT_OK; the status in the response tells success, failure and abort
     * apart. A null reference or message becomes an empty string, e.g. an abort with no reference
     * sends "".
     */
    fun sendResult(status: ResultStatus, referenceId: String?, message: String?) {
        setResult(
            RESULT_OK,
            Intent().putExtra(
                EXTRA_RESPONSE,
                ValvoViaTransactionResponse(status, message.orEmpty(), referenceId.orEmpty())
            )
        )
        finish()
    }

    /**
     * The host puts the parcel under EXTRA_CHECKOUT and reads the response under EXTRA_RESPONSE.
     */
    companion object {
        const val EXTRA_CHECKOUT = "valvovia_checkout"
        const val EXTRA_RESPONSE = "valvovia_response"
    }
}
