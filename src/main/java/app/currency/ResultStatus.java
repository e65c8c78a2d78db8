/*
 * Lists the three outcomes an operation can end with: succeeded, failed, aborted.
 */
package app.currency;

public enum ResultStatus {
  SUCCESS,
  FAILED,
  ABORTED,
}
