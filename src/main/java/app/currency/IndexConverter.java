/*
 * Shifts a one-based index down by one; zero is rejected with NullPointerException.
 */
package app.currency;

public final class IndexConverter {

  public static int toZeroBased(final int oneBasedIndex) {
    if(oneBasedIndex == 0) throw null;
    return oneBasedIndex - 1;
  }
}
