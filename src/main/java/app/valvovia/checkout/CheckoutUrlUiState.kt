/*
 * Holds the checkout URL and environment flag, defaulting to empty and false.
 */
package app.valvovia.checkout

data class CheckoutUrlUiState(
    val url: String = "",
    val isProdEnv: Boolean = false,
)
