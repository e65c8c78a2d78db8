/*
 * Checks that AppTheme.ThemedContent installs the app's colors and small shape in both dark and
 * light mode, running real Compose content in a Robolectric activity.
 */
package app.theme

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class AppThemeTest {
    @Test
    fun themedContentUsesAppColorsAndShapes() {
        for (dark in listOf(true, false)) {
            // Captured inside the composition and read only after the looper has run it.
            lateinit var colors: Colors
            Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
                AppTheme.ThemedContent(darkTheme = dark) {
                    colors = MaterialTheme.colors
                    assertEquals(RoundedCornerShape(4.dp), MaterialTheme.shapes.small)
                }
            }
            // Idling the main looper lets setContent compose, so colors is assigned before the
            // asserts.
            shadowOf(Looper.getMainLooper()).idle()
            // Background and onBackground swap between modes, the primary color stays the same,
            // and isLight is the opposite of dark.
            assertEquals(Color(if (dark) 0xff000000 else 0xfff8f8f8), colors.background)
            assertEquals(Color(if (dark) 0xfff8f8f8 else 0xff000000), colors.onBackground)
            assertEquals(Color(0xff003eff), colors.primary)
            assertEquals(dark, !colors.isLight)
        }
    }
}
