package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

object AppTheme {
    /**
     * Dark and light palettes share every accent color; only background and onBackground swap, so
     * text keeps contrast in both modes.
     */
    val DarkColors: Colors = darkColors(
        primary = AppColors.azure,
        primaryVariant = AppColors.accent,
        secondary = AppColors.olive,
        background = AppColors.black,
        onPrimary = AppColors.silver,
        onSecondary = AppColors.gray,
        onBackground = AppColors.surface
    )

    val LightColors: Colors = lightColors(
        primary = AppColors.azure,
        primaryVariant = AppColors.accent,
        secondary = AppColors.olive,
        background = AppColors.surface,
        onPrimary = AppColors.silver,
        onSecondary = AppColors.gray,
        onBackground = AppColors.black
    )

    /**
     * darkTheme defaults to the system setting, read at composition; pass it explicitly to force a
     * palette.
     */
    @Composable
    fun ThemedContent(
        darkTheme: Boolean = isSystemInDarkTheme(),
        content: @Composable () -> Unit
    ) = MaterialTheme(
        colors = if (darkTheme) DarkColors else LightColors,
        typography = ThemeShapes.typography(),
        shapes = AppShapes.shapes,
        content = content
    )
}
