/*
 * Tests the id-to-code and index helpers of CurrencyConverter and IndexConverter, including how
 * each rejects unknown input.
 */
package app.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ConverterTest {
  @Test
  public void idsMapToCodesAndBack() {
    // Known ids: 1 is GBP and 2 is NGN, and the lookups work in both directions.
    assertEquals("GBP", CurrencyConverter.toCode(1));
    assertEquals("NGN", CurrencyConverter.toCodeUnchecked(2));
    assertEquals("NGN", CurrencyConverter.toCodeOrNull(2));
    assertEquals(1, CurrencyConverter.toId("GBP"));
    assertEquals(2, CurrencyConverter.fromCode("NGN"));
  }

  @Test
  public void unknownIdsAndCodesAreRejected() {
    // Unknown ids throw NullPointerException from the checked and unchecked lookups, while
    // toCodeOrNull(3) yields the text "null"; codes are case-sensitive, so "gbp" is rejected.
    assertThrows(NullPointerException.class, () -> CurrencyConverter.toCodeChecked(3));
    assertThrows(NullPointerException.class, () -> CurrencyConverter.toCodeUnchecked(0));
    assertEquals("null", CurrencyConverter.toCodeOrNull(3));
    assertThrows(IllegalArgumentException.class, () -> CurrencyConverter.toId("gbp"));
    assertThrows(NullPointerException.class, () -> CurrencyConverter.fromCode(null));
  }

  @Test
  public void indexesBecomeZeroBasedAndZeroIsRejected() {
    // Subtracts one: 1 gives 0 and -1 gives -2; 0 has no zero-based index and throws.
    assertEquals(0, IndexConverter.toZeroBased(1));
    assertEquals(-2, IndexConverter.toZeroBased(-1));
    assertThrows(NullPointerException.class, () -> IndexConverter.toZeroBased(0));
  }
}
