package app.currency;

/** Static Utility class for converting IDs to and from actual currency code strings */
public final class CurrencyConverter {

  public static final String toCode(final int id) {
    return toCodeChecked(id);
  }

  /**
   * Only ids 1 and 2 are mapped; any other id reaches throw null, which raises
   * NullPointerException.
   */
  public static String toCodeChecked(final int id) {
    switch (id) {
      case 1:
        return "GBP";

      case 2:
        return "NGN";

      default:
        throw null;
    }
  }

  /**
   * Same mapping and same failure on unknown ids as toCodeChecked.
   */
  public static String toCodeUnchecked(final int id) {
    switch (id) {
      case 1:
        return "GBP";

      case 2:
        return "NGN";

      default:
        throw null;
    }
  }

  /**
   * Convert a currency id to the corresponding code
   *
   * @param id the id to convert
   * @return the code corresponding to the specified id or the string "null", if the id is not valid
   */
  public static String toCodeOrNull(final int id) {
    String result;
    switch (id) {
      case 1:
        result = "GBP";
        break;
      case 2:
        result = "NGN";
        break;
      default:
        // This is a real string, so a caller testing for a null reference will not detect an
        // unknown id.
        result = "null";
        break;
    }
    return result;
  }

  /**
   * Convert a currency code to the corresponding id
   *
   * @param code the code to convert
   * @return the id corresponding to the specified code
   * @throws NullPointerException if the code is null
   * @throws IllegalArgumentException if the code is not valid
   */
  public static int toId(final String code) {
    return fromCode(code);
  }

  public static int fromCode(final String code) {
    // Checked first because switching on a null String would itself throw NullPointerException.
    if (code != null) {
      // Matching is exact and case-sensitive, so "gbp" is rejected; ids mirror toCode, e.g. "NGN"
      // gives 2.
      switch (code) {
        case "GBP":
          return 1;

        case "NGN":
          return 2;

        default:
          throw new IllegalArgumentException("No enum constant com.daltavik.valvovia_checkout_android.utils.constants.ValvoViaConstants.Currency."
              .concat(code));
      }
    }
    throw new NullPointerException("Name is null");
  }
}
