package app.theme;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material.Shapes;
import androidx.compose.ui.unit.Dp;

public final class AppShapes {
  /**
   * Arguments are small, medium and large: 4dp rounded corners for the first two and square
   * corners for large.
   */
  public static final Shapes shapes = new Shapes(
      RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(4)),
      RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(4)),
      RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(0))
  );

  public static Shapes getShapes() {
    return shapes;
  }
}
