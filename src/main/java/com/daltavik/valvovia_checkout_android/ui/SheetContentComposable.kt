/*
 * Renders the connection-failure sheet as a full-size box holding an ActionBar with the failure
 * heading and message. Dismissing sends an aborted result to the activity with an empty second
 * argument. The trailing action toggles the view model's loading flag, flipping whatever value it
 * holds at click time.
 */
package com.daltavik.valvovia_checkout_android.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.currency.ResultStatus
import com.daltavik.valvovia_checkout_android.R
import components.ActionBar

class SheetContentComposable(private val activity: ValvoviaCheckoutActivity) {
    @Composable
    fun ColumnScope.SheetContentComposable() {
        Box(
            modifier = Modifier
                .fillMaxHeight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            ActionBar(heading = stringResource(R.string.connection_failed),
                subHeading = stringResource(R.string.connection_failed_msg),
                onDismiss = {
                    activity.sendResult(
                        ResultStatus.ABORTED,
                        "",
                        "Transaction Aborted"
                    )
                }) {
                activity.viewModel.setLoading(
                    !activity.viewModel.loading.value
                )
            }
        }
    }
}
