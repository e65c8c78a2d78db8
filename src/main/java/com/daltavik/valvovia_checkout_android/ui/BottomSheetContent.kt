/*
 * Links shared Compose state holders and a bottom sheet to the activity's SheetContent. On each
 * composition it reads the current network, loading, expanded and dismissed values. It passes
 * lambdas that write dismissal and expansion back into the same MutableStates. The last callback
 * launches a coroutine on the given scope to open the sheet.
 */
package com.daltavik.valvovia_checkout_android.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.BottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.valvovia.checkout.NetworkUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BottomSheetContent(
    private val activity: ValvoviaCheckoutActivity,
    private val dismissState: MutableState<Boolean>,
    private val expandedState: MutableState<Boolean>,
    private val checkoutState: State<NetworkUiState>,
    private val loadingState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val sheetState: BottomSheetState
) {
    @Composable
    operator fun invoke(values: PaddingValues) {
        activity.SheetContent(
            Modifier.fillMaxHeight(1.0f),
            networkState = checkoutState.value.networkState,
            loadingState.value,
            expandedState.value,
            dismissState.value,
            { dismissState.value = it },
            { expandedState.value = it },
            {
                scope.launch {
                    // Expands only from the collapsed state, so a request while the sheet is
                    // already expanded does nothing.
                    if (sheetState.isCollapsed) sheetState.expand()
                }
            }
        )
    }
}
