/*
 * Builds a dark and a light Material colour palette from shared AppColors values, then wraps
 * composable content in a MaterialTheme that uses one of them, with typography from ThemeShapes
 * and shapes from AppShapes.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object AppTheme {
    /**
     * The two palettes differ only in background and onBackground, which swap the black and
     * surface values; every other slot is identical.
     */
    val DarkColors: Colors = darkColors(
        primary = Color(AppColors.azure.toULong()),
        primaryVariant = Color(AppColors.getAccent().toULong()),
        secondary = Color(AppColors.getOlive().toULong()),
        background = Color(AppColors.getBlack().toULong()),
        onPrimary = Color(AppColors.getSilver().toULong()),
        onSecondary = Color(AppColors.gray.toULong()),
        onBackground = Color(AppColors.getSurface().toULong())
    )

    val LightColors: Colors = lightColors(
        primary = Color(AppColors.azure.toULong()),
        primaryVariant = Color(AppColors.getAccent().toULong()),
        secondary = Color(AppColors.getOlive().toULong()),
        background = Color(AppColors.getSurface().toULong()),
        onPrimary = Color(AppColors.getSilver().toULong()),
        onSecondary = Color(AppColors.gray.toULong()),
        onBackground = Color(AppColors.getBlack().toULong())
    )

    /**
     * Uses DarkColors when darkTheme is true. The default follows the system setting, so callers
     * pass a value only to force a mode.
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
