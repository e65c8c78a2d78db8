/*
 * Test helpers that drive the checkout activity the way a user and the device would. They start
 * it, find its WebView, read and click Compose text through the semantics tree, and fake
 * connectivity changes. Each action ends by idling the main looper, so pending composition and
 * broadcasts are done before the asserts.
 */
package com.daltavik.valvovia_checkout_android.ui

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.RuntimeEnvironment
import app.valvovia.checkout.ValvoviaCheckoutParcel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/** What a host app does: start the checkout with a parcel. */
fun startCheckout(parcel: ValvoviaCheckoutParcel): ActivityController<ValvoviaCheckoutActivity> {
    val intent = Intent(RuntimeEnvironment.getApplication(), ValvoviaCheckoutActivity::class.java)
        .putExtra(ValvoviaCheckoutActivity.EXTRA_CHECKOUT, parcel)
    // setup runs the activity through create, start and resume; idle then lets the first
    // composition and its effects run.
    return Robolectric.buildActivity(ValvoviaCheckoutActivity::class.java, intent).setup().also { idle() }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Depth-first search for the first view of the given type; returns null if there is none.
 */
private fun <T> View.find(type: Class<T>): T? = when {
    type.isInstance(this) -> type.cast(this)
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
    else -> null
}

fun Activity.webView(): WebView = window.decorView.find(WebView::class.java)!!

private fun Activity.nodes(): List<SemanticsNode> {
    // Reaches the Compose root through the view that implements ViewRootForTest.
    val root = window.decorView.find(ViewRootForTest::class.java)!!.semanticsOwner.rootSemanticsNode
    // Walks the tree level by level and stops when a level has no children, so the list is
    // breadth-first.
    return generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }
        .flatten().toList()
}

/** Every text and content description on the screen, in order. */
fun Activity.texts(): List<String> = nodes().flatMap { node ->
    node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
}

/** Clicks the control that shows [text]. */
fun Activity.click(text: String) {
    // Takes the first node whose text matches exactly and that has a click action; if none is
    // found, this throws NoSuchElementException.
    nodes().first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } &&
            node.config.getOrNull(SemanticsActions.OnClick) != null }
        .config[SemanticsActions.OnClick].action!!()
    idle()
}

/** Sets the device's network (null: none) and broadcasts CONNECTIVITY_ACTION. */
@Suppress("DEPRECATION")
fun setNetwork(transport: Int?, downKbps: Int = 0) {
    val context = RuntimeEnvironment.getApplication()
    val manager = context.getSystemService(ConnectivityManager::class.java)!!
    val cm = shadowOf(manager)
    // Null clears the active network. Otherwise Wi-Fi maps to TYPE_WIFI and any other transport to
    // TYPE_MOBILE, and capabilities with that transport and bandwidth are attached to the active
    // network.
    if (transport == null) cm.setActiveNetworkInfo(null) else {
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            if (transport == NetworkCapabilities.TRANSPORT_WIFI) ConnectivityManager.TYPE_WIFI else ConnectivityManager.TYPE_MOBILE,
            0, true, NetworkInfo.State.CONNECTED))
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        shadowOf(capabilities).setLinkDownstreamBandwidthKbps(downKbps)
        cm.setNetworkCapabilities(manager.activeNetwork, capabilities)
    }
    // The broadcast reaches registered receivers such as the activity's; idle delivers it before
    // returning.
    context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    idle()
}
