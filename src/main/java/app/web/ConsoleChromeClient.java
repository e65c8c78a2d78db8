package app.web;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/** Swallows every console message of the page. */
public final class ConsoleChromeClient extends WebChromeClient {
  @Override
  public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
    // Returning true marks the message handled, so WebView does not log it itself.
    return true;
  }
}
