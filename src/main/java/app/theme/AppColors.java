/*
 * Holds the app's colour palette as packed Compose colour values, each built once at class load
 * from an ARGB long whose hex form sits in the comment above it. Public static getters hand out
 * several of these colours under role-style names that often differ from the field names.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

public final class AppColors {
  /** 0xffbb86fc */
  private static final long lightPurple = ColorKt.Color(4290479868L);
  /** 0xff6200ee */
  private static final long purple = ColorKt.Color(4284612846L);
  /** 0xff3700b3 */
  public static final long darkPurple = ColorKt.Color(4281794739L);
  /** 0xff03dac5 */
  private static final long teal = ColorKt.Color(4278442693L);
  /** 0xfff8f8f8 */
  public static final long floralWhite = ColorKt.Color(4294506744L);
  /** 0xff000000 */
  public static final long jet = ColorKt.Color(4278190080L);
  /** 0xff7f7e80 */
  public static final long mediumGray = ColorKt.Color(4286545536L);
  /** 0xffa1a5aa */
  public static final long gray = ColorKt.Color(4288783786L);
  /** 0xffe0e1e2 */
  public static final long ashGray = ColorKt.Color(4292927970L);
  /** 0xff003eff */
  public static final long azure = ColorKt.Color(4278206207L);
  /** 0xffb11226 */
  public static final long crimson = ColorKt.Color(4289794598L);

  /**
   * Every getter returns its field directly. The name mapping is not one to one, for example
   * getOlive returns mediumGray and getSilver returns ashGray.
   */
  public static long getAccent() {
    return darkPurple;
  }

  public static long getSurface() {
    return floralWhite;
  }

  public static long getBlack() { return jet; }

  public static long getOlive() {
    return mediumGray;
  }

  public static long getGray() { return gray; }

  public static long getSilver() {
    return ashGray;
  }

  public static long getAzure() {
    return azure;
  }

  /**
   * getSlate returns crimson, the same value as the public crimson field.
   */
  public static long getSlate() { return crimson; }
}
