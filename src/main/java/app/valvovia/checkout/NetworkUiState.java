/*
 * Immutable holder for a single network flag, whose equality, hash and text form depend on that
 * flag alone.
 */
package app.valvovia.checkout;

public final class NetworkUiState {
  public final boolean networkState;

  public NetworkUiState(boolean networkState) {
    this.networkState = networkState;
  }

  /** Defaults networkState to true; the argument is ignored. */
  public NetworkUiState(int mask) {
    this(true);
  }

  /**
   * Delegates to the int constructor, so a default instance always has networkState true.
   */
  public NetworkUiState() {
    this(0);
  }

  public final boolean getNetworkState() { return networkState; }

  @Override
  public final String toString() {
    return "NetworkUiState(networkState=" + this.networkState + ")";
  }

  @Override
  public final int hashCode() {
    // Maps true to 1 and false to 0, which stays consistent with equals comparing only the flag.
    return this.networkState ? 1 : 0;
  }

  @Override
  public final boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof NetworkUiState)) return false;
    final NetworkUiState other = (NetworkUiState) o;
    if (this.networkState != other.networkState) return false;
    return true;
  }
}
