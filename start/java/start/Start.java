package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs the app as a person would use it, under Robolectric (its host here, in place of a
 * device). Robolectric creates the Application from the manifest; {@link AppHost} then starts the
 * back-end stand-in, points the app's server setting at it, opens the launcher activity and takes
 * typed commands on stdin ({@code help} lists them). Run it with start.sh.
 */
public class Start {

  public static void main(String[] args) {
    // AppHost runs as a JUnit test class so that Robolectric can host it; this call returns only
    // after it finishes.
    Result result = new JUnitCore().run(AppHost.class);
    // JUnitCore.run prints nothing itself, so failures are printed here.
    for (Failure failure : result.getFailures()) {
      System.err.println(failure.getTrace());
    }
    // Threads the app left behind (schedulers, the server's pool) must not keep the process alive.
    System.exit(result.wasSuccessful() ? 0 : 1);
  }
}
