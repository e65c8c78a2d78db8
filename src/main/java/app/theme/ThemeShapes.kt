/*
 * Theme helpers: a default Material Typography, and a rounded-corner shape built from a plain
 * Float taken as dp, so Java callers need no Dp value.
 */
package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Typography
import androidx.compose.ui.unit.dp

object ThemeShapes {
    fun typography(): Typography = Typography()

    /**
     * Lets Java reach the Dp overload of RoundedCornerShape, whose JVM name it cannot call.
     */
    @JvmStatic
    fun roundedCornerShape(sizeDp: Float): RoundedCornerShape = RoundedCornerShape(sizeDp.dp)
}
