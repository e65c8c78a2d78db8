/*
 * Builds one shared Material Shapes set at class load: small and medium use roundedCornerShape(4),
 * and large uses roundedCornerShape(0).
 */
package app.theme;

import androidx.compose.material.Shapes;

public final class AppShapes {
  public static final Shapes shapes = new Shapes(
      ThemeShapes.roundedCornerShape(4),
      ThemeShapes.roundedCornerShape(4),
      ThemeShapes.roundedCornerShape(0)
  );

  public static Shapes getShapes() {
    return shapes;
  }
}
