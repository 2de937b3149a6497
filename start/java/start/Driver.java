package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.InputDevice;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.google.android.gms.maps.MapView;

import stubserver.StubServer;

/**
 * Uses the app as a person would. Robolectric records each started activity but creates none, so
 * this keeps the back stack as Android would: a started activity is built and resumed over the one
 * below (paused, then stopped), a finished one is destroyed, its result handed to the activity that
 * asked for it, and the one below resumes. The main looper runs in step with real time.
 */
public class Driver {

  static final String HELP = "commands: screen | tap <id|text> | type <id|hint> <text> | keys <id|hint> <text> | back"
      + " | swipe <left|right|up|down> [id|text] | hold <id|text> | touch <id|text> <x%> <y%>"
      + " | menu [id|title] | allow | where <latitude> <longitude> | scan <code> [format] | gate <installation code> <in|out>"
      + " | notification [n] | launch"
      + " | finger [wrong] | shot <file.png> | wait <ms> | quit";

  /** An activity of the back stack, with who started it for which request code. */
  private static final class Entry {
    final ActivityController<? extends Activity> controller;
    final Entry caller;
    /**
     * Negative (-1) means no result was asked for. Results and the calling activity are only set
     * up for a value of 0 or more.
     */
    final int requestCode;
    final Intent intent;
    /**
     * These flags keep pause, stop and restart from being called twice on one controller.
     */
    boolean paused;
    boolean stopped;

    Entry(ActivityController<? extends Activity> controller, Entry caller, int requestCode, Intent intent) {
      this.controller = controller;
      this.intent = intent;
      this.caller = caller;
      this.requestCode = requestCode;
    }

    Activity activity() {
      return controller.get();
    }
  }

  /** A permission question that an activity (or one of its fragments) asked, open until it is answered. */
  private static final class Question {
    final Entry asker;
    final Intent intent;

    Question(Entry asker, Intent intent) {
      this.asker = asker;
      this.intent = intent;
    }

    String[] permissions() {
      return intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
    }

    /** The permissions asked, as the start names them. */
    @Override
    public String toString() {
      return String.join(", ", permissions());
    }
  }

  /** A command that cannot be carried out (no such view, a disabled one...). */
  static final class Refused extends RuntimeException {
    Refused(String message) {
      super(message);
    }
  }

  /**
   * The process's standard output or error, which the app writes to too, from any of its threads:
   * one write at a time, under a lock that both streams share (they may go to one terminal), noting
   * whether the last byte ended a line.
   */
  private static final class Lines extends FilterOutputStream {
    /**
     * One static lock for both streams, so writes from the two never interleave.
     */
    static final Object LOCK = new Object();
    /**
     * Nothing written yet counts as an ended line.
     */
    boolean ended = true;

    Lines(OutputStream out) {
      super(out);
    }

    @Override
    public void write(int b) throws IOException {
      synchronized (LOCK) {
        out.write(b);
        ended = b == '\n';
      }
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
      synchronized (LOCK) {
        out.write(b, off, len);
        // A zero-length write leaves the flag as it was.
        if (len > 0) {
          ended = b[off + len - 1] == '\n';
        }
      }
    }
  }

  /**
   * The start's answers: each is a line of its own, written in one piece under the streams' lock, so
   * no thread's text comes between the check and the answer; a line the app left unended on either
   * stream is ended first (then both count as ended), and what the app prints after the answer starts
   * on the next line.
   */
  private static final class Answers extends PrintStream {
    private final Lines lines;
    private final Lines errors;

    Answers(Lines lines, Lines errors) {
      super(lines, true);
      this.lines = lines;
      this.errors = errors;
    }

    @Override
    public void println(String line) {
      synchronized (Lines.LOCK) {
        // For example, if the app last wrote "loading" without a newline, the answer "ok" comes
        // out as "\nok\n".
        byte[] bytes = ((lines.ended && errors.ended ? "" : "\n") + line + "\n").getBytes();
        try {
          lines.write(bytes, 0, bytes.length);
          lines.flush();
          // The newline just written also ends any unended error line, as both streams can share
          // one terminal.
          errors.ended = true;
        } catch (IOException e) {
          // As PrintStream does, a failed write is recorded through setError, not thrown.
          setError();
        }
      }
    }
  }

  private static Answers answers;

  /** Puts standard output and error through the line keepers, once, and answers the stream that the start prints to. */
  private static synchronized PrintStream answers() {
    // Only once per process: a second Driver reuses these keepers instead of wrapping the wrapped
    // streams again.
    if (answers == null) {
      Lines lines = new Lines(System.out);
      Lines errors = new Lines(System.err);
      System.setOut(new PrintStream(lines, true));
      System.setErr(new PrintStream(errors, true));
      answers = new Answers(lines, errors);
    }
    return answers;
  }

  private final Application app;
  private final StubServer server;
  private final PrintStream out = answers();
  private final List<Entry> stack = new ArrayList<>();
  /** Any activity's shadow reads the process-wide list of started activities. */
  private ShadowActivity starts;
  /**
   * The nanoTime at the end of the last tick, or of the last activity built.
   */
  private long clock = System.nanoTime();
  /**
   * The number of toasts printed so far. Robolectric's count covers the whole process.
   */
  private int toasts;
  /**
   * The last "now:" text, empty so that the first report always prints.
   */
  private String shown = "";
  private final List<Question> questions = new ArrayList<>();
  /** How many of a view's animations ended and it was told so. */
  private final Map<View, Integer> told = new WeakHashMap<>();

  Driver(Application app, StubServer server) {
    this.app = app;
    this.server = server;
  }

  /** The resumed activity, or null when the app has none open. */
  public Activity current() {
    return stack.isEmpty() ? null : top().activity();
  }

  /**
   * Runs the main looper for the real time it has waited since the last tick (time spent building
   * activities or in commands is left out, so slow steps of the host skip no delayed work) and
   * follows what the app started or finished (activities and services).
   */
  public void tick() {
    // Whole milliseconds: for example, a 50 ms poll wait idles the looper 50 ms. Any remaining
    // fraction is dropped.
    long elapsed = (System.nanoTime() - clock) / 1_000_000;
    try {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(elapsed));
      // Starts and finishes made by the looper's work are followed before services run and before
      // the current activity's views are stepped.
      settle();
      Phone.runServices(app);
      // A device draws each frame, and drawing moves scrolls along (a ViewPager's page, a list's
      // fling); nothing draws here, so each tick has the views compute their scroll.
      if (current() != null) {
        computeScrolls(current().getWindow().getDecorView());
        endAnimations(current().getWindow().getDecorView());
      }
    } catch (Throwable t) {
      out.println("crash: " + t);
      t.printStackTrace();
    }
    clock = System.nanoTime();
    // Runs after every tick, so toasts and screen changes are printed as they happen.
    report();
  }

  private static void computeScrolls(View view) {
    view.computeScroll();
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        computeScrolls(((ViewGroup) view).getChildAt(i));
      }
    }
  }

  /**
   * Drawing is also what tells a view that its animation ended (a pulled refresh layout refreshes
   * then). Robolectric runs such animations apart from drawing and does not tell the view, so each
   * tick tells each view whose last animation has ended.
   */
  private void endAnimations(View view) {
    List<Animation> animations = shadowOf(view).getAnimations();
    int count = animations.size();
    // Each view is told once per new animation, and only once its latest one has ended. For
    // example, a view with two animations that was told about one is told again when the second
    // ends.
    if (count > told.getOrDefault(view, 0) && animations.get(count - 1).hasEnded()) {
      told.put(view, count);
      // onAnimationEnd is protected, hence the reflective call.
      ReflectionHelpers.callInstanceMethod(view, "onAnimationEnd");
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        endAnimations(((ViewGroup) view).getChildAt(i));
      }
    }
  }

  /** Lets the app run for the given real time. */
  public void waitFor(long ms) throws InterruptedException {
    long end = System.nanoTime() + ms * 1_000_000;
    // The remaining time comes from the real clock, so slow ticks do not lengthen the wait. For
    // example, waitFor(700) runs about 35 ticks of up to 20 ms each.
    for (long left = ms; left > 0; left = (end - System.nanoTime()) / 1_000_000) {
      Thread.sleep(Math.min(left, 20));
      tick();
    }
  }

  /** Carries out one typed command; false when it was quit. */
  public boolean command(String line) {
    // Limit 2 keeps the rest as one argument: "type search_src_text ABCD" splits into "type" and
    // "search_src_text ABCD".
    String[] words = line.trim().split("\\s+", 2);
    String arg = words.length > 1 ? words[1].trim() : "";
    try {
      // Only commands that touch the app are refused while a permission question is open. back and
      // allow answer the question.
      if (List.of("tap", "type", "keys", "swipe", "hold", "touch", "menu").contains(words[0])) {
        unasked();
      }
      switch (words[0]) {
        // A blank line prints nothing and does not tick.
        case "":
          return true;
        case "quit":
          return false;
        case "screen":
          screen(out);
          break;
        case "tap":
          tap(arg);
          break;
        case "type":
          type(arg, false);
          break;
        case "keys":
          type(arg, true);
          break;
        case "swipe":
          swipe(arg);
          break;
        case "hold":
          hold(arg);
          break;
        case "touch":
          touch(arg);
          break;
        case "back":
          back();
          break;
        case "menu":
          menu(arg);
          break;
        case "allow":
          allow();
          break;
        case "where":
          where(arg);
          break;
        case "scan":
          Phone.scan(requireActivity(), arg);
          break;
        case "gate":
          Phone.gate(app, arg, out);
          break;
        case "notification":
          send(Phone.notification(app, arg, out));
          break;
        case "launch":
          launch();
          break;
        case "finger":
          Phone.finger(app, arg);
          break;
        case "shot":
          shot(arg);
          break;
        case "wait":
          if (!arg.matches("\\d+")) {
            throw new Refused("say how many milliseconds");
          }
          waitFor(Long.parseLong(arg));
          break;
        default:
          // An unknown command prints the help, with no tick and no "ok".
          out.println(HELP);
          return true;
      }
      // The tick runs before "ok", so what the command caused is printed first.
      tick();
      out.println("ok");
    } catch (Refused e) {
      out.println("error: " + e.getMessage());
    } catch (Throwable t) {
      out.println("error: " + t);
      t.printStackTrace();
    }
    return true;
  }

  public void close() {
    // Only the server is stopped. Open activities are left as they are.
    server.stop();
  }

  /** The back-end stand-in the app talks to. */
  public StubServer server() {
    return server;
  }

  /** Whether the front window shows a view with that id name, text or hint. */
  public boolean shows(String key) {
    try {
      find(key);
      return true;
    } catch (Refused e) {
      return false;
    }
  }

  /** Builds and resumes the activity an intent names, over the current one, as Android would. */
  void open(Intent intent, int requestCode) {
    // The activity on top when the start is followed is the one that started it.
    Entry caller = stack.isEmpty() ? null : top();
    Class<? extends Activity> type = activityClass(intent);
    // A permission request resolves to no activity of the app. One that asks for a result becomes
    // an open question instead of an outside start.
    if (type == null && caller != null && requestCode >= 0
        && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
      Question question = new Question(caller, intent);
      questions.add(question);
      out.println("permission question: " + question);
      return;
    }
    if (type == null) {
      out.println("outside the app: " + intent);
      // A caller waiting for a result from outside the app gets RESULT_CANCELED at once.
      if (caller != null && requestCode >= 0) {
        shadowOf(caller.activity()).receiveResult(intent, Activity.RESULT_CANCELED, null);
      }
      return;
    }
    int flags = intent.getFlags();
    // CLEAR_TASK closes the whole stack without pausing it or handing on results.
    if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
      while (!stack.isEmpty()) {
        remove(top());
      }
    } else {
      int found = -1;
      // No break, so found is the topmost entry of that class.
      for (int k = 0; k < stack.size(); k++) {
        if (stack.get(k).activity().getClass() == type) {
          found = k;
        }
      }
      boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && found >= 0;
      // CLEAR_TOP closes everything above the found entry.
      while (clearTop && stack.size() > found + 1) {
        remove(top());
      }
      // SINGLE_TOP with the same class on top: that instance is paused, gets onNewIntent, and
      // resumes. No new instance is built.
      if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && !stack.isEmpty() && top().activity().getClass() == type) {
        Entry same = top();
        pause(same);
        resume(same, () -> same.controller.newIntent(intent));
        return;
      }
      // CLEAR_TOP without SINGLE_TOP closes the old instance too, and a new one is built.
      if (clearTop) {
        remove(top());
      }
    }
    // After clearing, the activity below can differ from the caller.
    Entry below = stack.isEmpty() ? null : top();
    if (below != null) {
      pause(below);
    }
    Entry entry = new Entry(Robolectric.buildActivity(type, intent), caller, requestCode, intent);
    if (caller != null && requestCode >= 0) {
      // Set before setup, so getCallingActivity already answers during onCreate.
      shadowOf(entry.activity()).setCallingActivity(caller.activity().getComponentName());
    }
    // Added before setup, so the activity being built is already on top (current()) while it is
    // created.
    stack.add(entry);
    try {
      // setup runs create, start, post-create and resume, and makes it visible.
      entry.controller.setup();
    } catch (RuntimeException | Error e) {
      // A failed build leaves the stack as before, with the activity below resumed again, and the
      // error is rethrown.
      stack.remove(entry);
      if (below != null) {
        resume(below, null);
      }
      throw e;
    }
    if (starts == null) {
      starts = shadowOf(entry.activity());
    }
    // The activity below is stopped only after the new one has resumed, in Android's order: pause,
    // new resume, stop.
    if (below != null) {
      below.controller.stop();
      below.stopped = true;
    }
    // Time spent building is not run on the looper at the next tick.
    clock = System.nanoTime();
  }

  private Class<? extends Activity> activityClass(Intent intent) {
    ComponentName component = intent.getComponent();
    if (component == null) {
      // An implicit intent counts only if it resolves to this package. Anything else is outside
      // the app.
      ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
      if (info != null && app.getPackageName().equals(info.activityInfo.packageName)) {
        component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
      }
    }
    if (component == null) {
      return null;
    }
    try {
      // The app's class loader is used, so the class is the one running in Robolectric's sandbox.
      return Class.forName(component.getClassName(), true, app.getClassLoader()).asSubclass(Activity.class);
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  /** Opens what was started and closes what finished, until nothing more happens. */
  private void settle() {
    // At most 20 rounds, so a loop of starts and finishes cannot hang a tick. Anything left is
    // followed at the next tick.
    for (int round = 0; round < 20; round++) {
      List<IntentForResult> started = new ArrayList<>();
      // starts is null until the first activity is built, and there is nothing to read before
      // then.
      for (IntentForResult next; starts != null && (next = starts.getNextStartedActivityForResult()) != null; ) {
        started.add(0, next); // the list is read newest first
      }
      // The application's list is emptied, so it holds only the starts made since the last tick.
      while (shadowOf(app).getNextStartedActivity() != null) {
        // the same starts, kept in a second list
      }
      for (IntentForResult next : started) {
        open(next.intent, next.requestCode);
      }
      if (!started.isEmpty()) {
        continue; // what these started opens too, over the one that started it, before anything closes
      }
      boolean finished = false;
      // Searched from the top, one finish per round.
      for (int k = stack.size() - 1; k >= 0; k--) {
        if (stack.get(k).activity().isFinishing()) {
          finish(stack.get(k));
          finished = true;
          break; // what its result started opens before the next one closes
        }
      }
      if (!finished) {
        return;
      }
    }
  }

  /** Destroys a finished activity; the caller gets its result and, if it was on top, the one below resumes. */
  private void finish(Entry entry) {
    boolean wasTop = entry == top();
    // Paused before it is destroyed, as on Android.
    pause(entry);
    stack.remove(entry);
    Runnable result = null;
    // A result goes only to a caller that asked for one (request code 0 or more) and is still on
    // the stack.
    if (entry.caller != null && entry.requestCode >= 0 && stack.contains(entry.caller)) {
      ShadowActivity child = shadowOf(entry.activity());
      // The result is deferred so that it reaches the caller between its restart and its resume,
      // as onActivityResult comes before onResume.
      result = () -> shadowOf(entry.caller.activity())
          .receiveResult(entry.intent, child.getResultCode(), child.getResultIntent());
    }
    // as Android does, one that is finishing too is not brought back
    if (wasTop && !stack.isEmpty() && !top().activity().isFinishing()) {
      resume(top(), result);
    } else if (result != null) {
      result.run();
    }
    // close destroys the activity.
    entry.controller.close();
  }

  /** Brings an activity back on top: restarted if stopped, then the given step (a result), then resumed. */
  private void resume(Entry entry, Runnable before) {
    // restart runs onRestart and onStart.
    if (entry.stopped) {
      entry.controller.restart();
      entry.stopped = false;
    }
    if (before != null) {
      before.run();
    }
    // one that finished on its result is not resumed, as on Android
    if (entry.paused && !entry.activity().isFinishing()) {
      entry.controller.resume();
      entry.paused = false;
    }
  }

  private void pause(Entry entry) {
    if (!entry.paused) {
      entry.controller.pause();
      entry.paused = true;
    }
  }

  private void remove(Entry entry) {
    stack.remove(entry);
    entry.controller.close();
  }

  private Entry top() {
    // Throws on an empty stack. Callers check isEmpty first.
    return stack.get(stack.size() - 1);
  }

  /** Prints new toasts and which screen is in front when that changed. */
  private void report() {
    if (ShadowToast.shownToastCount() > toasts) {
      toasts = ShadowToast.shownToastCount();
      out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
    Activity activity = current();
    String now = activity == null ? "(no activity: the app is closed)" : activity.getClass().getSimpleName();
    for (Dialog dialog : dialogs()) {
      now += ", dialog " + dialog.getClass().getSimpleName();
    }
    if (!now.equals(shown)) {
      shown = now;
      out.println("now: " + now);
    }
  }

  /** The dialogs showing over the current activity (those of activities below stay hidden under it). */
  private List<Dialog> dialogs() {
    List<Dialog> showing = new ArrayList<>();
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      Activity owner = dialog.getOwnerActivity();
      // A dialog with no owner activity counts as in front. Duplicates in the shown list are
      // skipped.
      if (dialog.isShowing() && (owner == null || owner == current()) && !showing.contains(dialog)) {
        showing.add(dialog);
      }
    }
    return showing;
  }

  private Activity requireActivity() {
    if (stack.isEmpty()) {
      throw new Refused("the app has no activity open");
    }
    return current();
  }

  /** The window a touch reaches: the front dialog, else the activity. */
  private View front() {
    List<Dialog> dialogs = dialogs();
    // The last dialog in the list is the front one.
    Window window = dialogs.isEmpty() ? requireActivity().getWindow() : dialogs.get(dialogs.size() - 1).getWindow();
    return window.getDecorView();
  }

  /** What the {@code screen} command lists: the activity's views, then those of the dialogs over it. */
  public String screen() {
    ByteArrayOutputStream listing = new ByteArrayOutputStream();
    screen(new PrintStream(listing, true));
    return listing.toString();
  }

  private void screen(PrintStream out) {
    Activity activity = requireActivity();
    out.println("screen: " + activity.getClass().getName());
    print(activity.getWindow().getDecorView(), 1, out);
    for (Dialog dialog : dialogs()) {
      out.println("dialog: " + dialog.getClass().getName());
      print(dialog.getWindow().getDecorView(), 1, out);
    }
    for (Question question : questions()) {
      out.println("permission question: " + question + " (allow | back)");
    }
  }

  /** The open permission questions, oldest first; one whose asker has finished is dropped. */
  private List<Question> questions() {
    // A question whose asker left or is finishing can no longer be answered and is dropped.
    questions.removeIf(question -> !stack.contains(question.asker) || question.asker.activity().isFinishing());
    return questions;
  }

  /** The phone's permission dialog covers the app while a question is open. */
  private void unasked() {
    if (!questions().isEmpty()) {
      // The newest question is named, since back answers that one first.
      throw new Refused("the phone asks for " + questions.get(questions.size() - 1) + ": answer allow or back");
    }
  }

  /** Visible views in tree order; layout-only containers are left out. */
  private void print(View view, int depth, PrintStream out) {
    if (!onScreen(view)) {
      return;
    }
    // Views with ids from the android package (window internals) are not listed for their id
    // alone.
    boolean listed = view instanceof TextView || view.isClickable() || view instanceof Checkable
        || view.getContentDescription() != null || (isResource(view.getId()) && !"android".equals(idPackage(view)));
    if (listed) {
      out.println("  ".repeat(depth) + describe(view));
    }
    if (view instanceof MapView) {
      // the markers the maps stand-in draws: where their icons' centres are, in percent of the map
      for (RectF icon : ((MapView) view).markerIcons()) {
        // For example, an icon centred at x 180 on a 360-px-wide map is at 50.0%.
        out.println("  ".repeat(depth + 1) + String.format(Locale.ROOT, "marker at %.1f%% %.1f%%",
            100 * icon.centerX() / view.getWidth(), 100 * icon.centerY() / view.getHeight()));
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        // Containers that are not listed add no indentation.
        print(group.getChildAt(i), listed ? depth + 1 : depth, out);
      }
    }
  }

  /** Visible and not off to the side of its window (as a pager's other pages); views below it can be scrolled to. */
  private static boolean onScreen(View view) {
    int[] at = new int[2];
    view.getLocationInWindow(at);
    // Only the horizontal position is checked. For example, a pager's next page at x 360 in a
    // 360-px window is left out.
    return view.getVisibility() == View.VISIBLE
        && at[0] < view.getRootView().getWidth() && at[0] + view.getWidth() > 0;
  }

  private String describe(View view) {
    String name = view.getClass().getSimpleName();
    StringBuilder line = new StringBuilder(idName(view.getId())).append(' ')
        .append(name.isEmpty() ? view.getClass().getName() : name);
    if (view instanceof TextView) {
      TextView text = (TextView) view;
      line.append(" \"").append(oneLine(text.getText())).append('"');
      // The hint is shown only for an empty field, as on the screen.
      if (view instanceof EditText && text.length() == 0 && text.getHint() != null) {
        line.append(" hint=\"").append(oneLine(text.getHint())).append('"');
      }
      if (text.getError() != null) {
        line.append(" error=\"").append(oneLine(text.getError())).append('"');
      }
    } else if (view.getContentDescription() != null) {
      line.append(" (").append(oneLine(view.getContentDescription())).append(')');
    }
    if (!view.isEnabled()) {
      line.append(" [disabled]");
    }
    if (view instanceof Checkable) {
      line.append(((Checkable) view).isChecked() ? " [checked]" : " [unchecked]");
    }
    return line.toString();
  }

  private static String oneLine(CharSequence text) {
    // Newlines are escaped, so each view stays on one line of the listing.
    return String.valueOf(text).replace("\n", "\\n");
  }

  /** Ids from resources carry a package byte; NO_ID, 0 and generated ids do not. */
  private static boolean isResource(int id) {
    // For example, 0x7f0a0012 has top byte 0x7f and is a resource id. Ids whose top byte is 0 are
    // not.
    return id != View.NO_ID && (id >>> 24) != 0;
  }

  private String idName(int id) {
    if (!isResource(id)) {
      return "-";
    }
    try {
      return app.getResources().getResourceEntryName(id);
    } catch (Resources.NotFoundException e) {
      return "-";
    }
  }

  private String idPackage(View view) {
    try {
      // An empty name for an unknown id, which never equals "android".
      return app.getResources().getResourcePackageName(view.getId());
    } catch (Resources.NotFoundException e) {
      return "";
    }
  }

  /** The first visible view of the front window with that id name, else that text, else that hint or description. */
  private View find(String key) {
    if (key.isEmpty()) {
      throw new Refused("say which view");
    }
    View root = front();
    // Separate passes, so an id match anywhere wins over a text match higher in the tree, and a
    // text match wins over a hint match.
    for (int pass = 0; pass < 3; pass++) {
      View found = find(root, key, pass);
      if (found != null) {
        return found;
      }
    }
    throw new Refused("no view '" + key + "' on the screen");
  }

  private View find(View view, String key, int pass) {
    if (!onScreen(view)) {
      return null;
    }
    boolean match;
    if (pass == 0) {
      match = idName(view.getId()).equals(key);
    } else if (pass == 1) {
      // Text matches ignore case and surrounding spaces.
      match = view instanceof TextView && key.equalsIgnoreCase(String.valueOf(((TextView) view).getText()).trim());
    } else {
      // A text view's hint is matched, else the view's content description.
      CharSequence other = view instanceof TextView ? ((TextView) view).getHint() : view.getContentDescription();
      match = other != null && key.equalsIgnoreCase(other.toString().trim());
    }
    if (match) {
      return view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = find(group.getChildAt(i), key, pass);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * Says yes to the app's permission questions: grants what the manifest asks for, and hands each
   * open question the result that the phone's permission controller returns (the names asked, and
   * whether each is granted), so that the activity or fragment that asked is told.
   */
  private void allow() throws PackageManager.NameNotFoundException {
    // Every permission the manifest requests is granted, not only the ones asked for.
    String[] asked = app.getPackageManager()
        .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
    shadowOf(app).grantPermissions(asked);
    List<Question> open = new ArrayList<>(questions());
    // Each open question is answered once, and none stays open afterwards.
    questions.clear();
    for (Question question : open) {
      String[] names = question.permissions();
      int[] results = new int[names.length];
      for (int i = 0; i < names.length; i++) {
        // Read back after granting: a name the manifest does not request stays denied.
        results[i] = app.checkSelfPermission(names[i]);
      }
      Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
          .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
      // RESULT_OK with the names and results extras, the shape the requesting activity or fragment
      // reads.
      shadowOf(question.asker.activity()).receiveResult(question.intent, Activity.RESULT_OK, answer);
    }
  }

  /** The phone's position: a GPS fix at these coordinates. */
  private void where(String arg) {
    String[] degrees = arg.split("\\s+");
    // Two numbers, e.g. "52.37 4.89". The character check allows only digits, minus signs, dots
    // and spaces.
    if (degrees.length != 2 || !arg.matches("[-\\d.\\s]+")) {
      throw new Refused("say the latitude and the longitude");
    }
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(Double.parseDouble(degrees[0]));
    fix.setLongitude(Double.parseDouble(degrees[1]));
    // Timed now, so the fix is current.
    fix.setTime(System.currentTimeMillis());
    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
  }

  /**
   * A finger's tap at the view's centre: down and up reach the view, else the nearest parent that
   * takes them, up to the nearest clickable view or list row holding it. A view that clicks on the
   * finger's lifting clicks as it does on a device; one that took the tap only to take the focus, or
   * a row that no view took it for, is clicked.
   */
  private void tap(String key) throws InterruptedException {
    View view = reach(key, 0.5f, 0.5f);
    View target = view;
    // Walks up to the first clickable view, or to a list row, whose parent is the AdapterView.
    while (target != null && !target.isClickable() && !(target.getParent() instanceof AdapterView)) {
      target = target.getParent() instanceof View ? (View) target.getParent() : null;
    }
    if (target != null && target.isClickable() && !target.isEnabled()) {
      throw new Refused("'" + key + "' is disabled");
    }
    // Whether the target had focus before the press, to tell a tap spent only on taking the focus.
    boolean focused = target != null && target.isFocused();
    View took = press(view, 0.5f, 0.5f, 0, target);
    // Done if the touch was taken, unless it was the target's first focus: a view focusable in
    // touch mode spends that tap on focus, and the click is then made below.
    if (took != null && !(took == target && !focused && target.isFocused())) {
      return;
    }
    if (target == null) {
      throw new Refused("'" + key + "' cannot be tapped");
    }
    if (target.isClickable()) {
      target.performClick();
    } else {
      AdapterView<?> list = (AdapterView<?>) target.getParent();
      // A row is clicked through its list, with its position and item id.
      int position = list.getPositionForView(target);
      list.performItemClick(target, position, list.getItemIdAtPosition(position));
    }
  }

  /** A finger kept down on the view for a long press, then lifted. */
  private void hold(String key) throws InterruptedException {
    // Held twice the long-press timeout, so the long press fires before the lift.
    press(reach(key, 0.5f, 0.5f), 0.5f, 0.5f, ViewConfiguration.getLongPressTimeout() * 2L, null);
  }

  /** A finger's touch at a point of a view, given in percent of its width and height. */
  private void touch(String arg) throws InterruptedException {
    String[] words = arg.split("\\s+");
    int n = words.length;
    // The last two words are the point. The view's key before them may contain spaces.
    if (n < 3 || !words[n - 2].matches("[\\d.]+") || !words[n - 1].matches("[\\d.]+")) {
      throw new Refused("say the view and the point, in percent of its width and height");
    }
    float x = Float.parseFloat(words[n - 2]) / 100;
    float y = Float.parseFloat(words[n - 1]) / 100;
    // For example, "touch map_view 50 25" gives key map_view with x 0.5 and y 0.25.
    press(reach(arg.replaceFirst("\\s+[\\d.]+\\s+[\\d.]+$", ""), x, y), x, y, 0, null);
  }

  /**
   * Puts a finger down at (x, y), fractions of the view's size, and lifts it after the given time
   * (for 0, once the main thread has run what the touch set going, the clock standing still: a short
   * press, and a period arrow steps once). As a window hands a touch on, the view gets it, else its
   * parent (which hands it to its children at that point first), and so on up to the last view given
   * (null: the window's). Answers the view that took it, or null.
   */
  private View press(View view, float x, float y, long ms, View last) throws InterruptedException {
    // Down and up share one down time, as one gesture.
    long down = SystemClock.uptimeMillis();
    // Robolectric's choreographer moves the clock on by a frame each time one is asked for, and an
    // animation asks for the next at each frame: running the main thread would let the clock run (a
    // held arrow repeats) while the finger is down. Paused, frames wait for the ticks to move the clock.
    ShadowChoreographer.setPaused(ms == 0);
    try {
      // Walks up through the parents, stopping after last, or at the window when last is null.
      for (View at = view; at != null; at = at == last || !(at.getParent() instanceof View) ? null : (View) at.getParent()) {
        // The same point, recomputed in each parent's coordinates.
        float[] point = in(at, view, x * view.getWidth(), y * view.getHeight());
        if (dispatch(at, down, MotionEvent.ACTION_DOWN, point)) {
          if (ms > 0) {
            waitFor(ms);
          } else {
            // Runs the queued work without moving the clock.
            shadowOf(Looper.getMainLooper()).idle();
          }
          dispatch(at, down, MotionEvent.ACTION_UP, point);
          return at;
        }
      }
      return null;
    } finally {
      ShadowChoreographer.setPaused(false);
      // a frame asked for meanwhile comes as it would have unpaused: a frame's time on
      long next = ShadowChoreographer.getNextVsyncTimeNanos();
      if (next != 0) {
        // Never moves the clock backwards.
        ShadowSystemClock.advanceBy(Duration.ofNanos(Math.max(0, next - SystemClock.uptimeNanos())));
      }
    }
  }

  /**
   * A finger drawn across the screen, from right to left or left to right at the height of the view,
   * down from near its top (by default the pager, or the refresh layout in the middle of the screen),
   * or up by a quarter of the screen from the middle of the part of it that shows (by default the bottom
   * sheet, which goes on to its next resting place): the window hands the touches to the views there.
   */
  private void swipe(String arg) throws InterruptedException {
    String[] words = arg.split("\\s+", 2);
    boolean down = words[0].equals("down");
    boolean up = words[0].equals("up");
    if (!down && !up && !words[0].matches("left|right")) {
      throw new Refused("say left, right, up or down");
    }
    View root = front();
    View view = words.length > 1 ? reach(words[1])
        : first(root, up ? at -> sheet(root, at) : at -> across(root, at, down ? SwipeRefreshLayout.class : ViewPager.class));
    if (view == null) {
      throw new Refused(up ? "no bottom sheet on the screen" : down ? "nothing to pull down on the screen" : "no pages to swipe on the screen");
    }
    // The view's top in window coordinates, negative when it is scrolled above the window.
    float top = in(root, view, 0, 0)[1];
    // The visible height. For example, top -100, height 400 and window 640 give 300.
    float shown = Math.min(top + view.getHeight(), root.getHeight()) - Math.max(top, 0);
    if (up && shown <= 0) {
      throw new Refused("'" + (words.length > 1 ? words[1] : "the bottom sheet") + "' is out of sight");
    }
    float[] from = in(root, view, view.getWidth() / 2f,
        up ? Math.max(-top, 0) + shown / 2 : down ? view.getHeight() / 10f : view.getHeight() / 2f);
    float[] to = from.clone();
    if (down) {
      // Down drags half the screen, stopping at the last row: from 64 on a 640 window, to 384.
      to[1] = Math.min(from[1] + root.getHeight() / 2f, root.getHeight() - 1);
    } else if (up) {
      to[1] = Math.max(from[1] - root.getHeight() / 4f, 0);
    } else {
      // Left goes from 90% to 10% of the width, e.g. 324 to 36 on 360. Right goes the other way.
      from[0] = root.getWidth() * (words[0].equals("left") ? 0.9f : 0.1f);
      to[0] = root.getWidth() - from[0];
    }
    long start = SystemClock.uptimeMillis();
    dispatch(root, start, MotionEvent.ACTION_DOWN, from);
    // Ten moves, 16 ms apart, with the app running between them.
    for (int step = 1; step <= 10; step++) {
      waitFor(16);
      dispatch(root, start, MotionEvent.ACTION_MOVE,
          new float[] {from[0] + (to[0] - from[0]) * step / 10, from[1] + (to[1] - from[1]) * step / 10});
    }
    dispatch(root, start, MotionEvent.ACTION_UP, to);
  }

  /** The first visible view, in tree order from this one, that matches. */
  private static View first(View view, Predicate<View> match) {
    if (!onScreen(view)) {
      return null;
    }
    if (match.test(view)) {
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = first(((ViewGroup) view).getChildAt(i), match);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** Whether the view is of that type, enabled, and across the middle of the screen. */
  private static boolean across(View root, View view, Class<? extends View> type) {
    float[] at = in(root, view, 0, 0);
    // True only for a view that spans the window's vertical centre line.
    return type.isInstance(view) && view.isEnabled() && at[0] <= root.getWidth() / 2f && at[0] + view.getWidth() > root.getWidth() / 2f;
  }

  /** Whether the view is a bottom sheet whose top shows: one that a bottom sheet's behaviour lays out in its coordinator layout. */
  private static boolean sheet(View root, View view) {
    ViewGroup.LayoutParams params = view.getLayoutParams();
    Object behavior = params instanceof CoordinatorLayout.LayoutParams ? ((CoordinatorLayout.LayoutParams) params).getBehavior() : null;
    // The behaviour is recognised by its class's simple name. The sheet's top must be above the
    // window's bottom edge.
    return behavior != null && behavior.getClass().getSimpleName().startsWith("BottomSheet") && in(root, view, 0, 0)[1] < root.getHeight();
  }

  /** Hands a touch event at a point of the view to it; answers whether it took it. */
  private static boolean dispatch(View view, long downTime, int action, float[] point) {
    MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, point[0], point[1], 0);
    // Marked as coming from the touchscreen, as a finger's events are.
    event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
    try {
      return view.dispatchTouchEvent(event);
    } finally {
      // The event is recycled only after the view has handled it.
      event.recycle();
    }
  }

  /** A point (x, y) of the view, in the coordinates of one of its parents (or itself): what that parent's touch event carries. */
  private static float[] in(View parent, View view, float x, float y) {
    float[] point = {x, y};
    // parent must be the view itself or one of its ancestors.
    for (View at = view; at != parent; at = (View) at.getParent()) {
      // The view's transform (translation, scale) is applied first, then its position, less the
      // parent's scroll.
      at.getMatrix().mapPoints(point);
      point[0] += at.getLeft() - ((View) at.getParent()).getScrollX();
      point[1] += at.getTop() - ((View) at.getParent()).getScrollY();
    }
    return point;
  }

  /**
   * The view with that id name, text or hint, brought into sight. A list has views only for the rows
   * it shows, so a list or scroll view of the front window that does not show it is scrolled a step at
   * a time, to its end and then back to its start, until it does.
   */
  private View reach(String key) throws InterruptedException {
    // Checked with shows first, since find throws when the view is not there.
    View found = shows(key) ? find(key) : null;
    for (View list : scrolling(front(), new ArrayList<>())) {
      // Direction 1 scrolls towards the end, then -1 back towards the start.
      for (int direction = 1; found == null && direction >= -1; direction -= 2) {
        // Capped at 100 steps per direction, so an endless list cannot keep scrolling forever.
        for (int step = 0; found == null && step < 100 && list.canScrollVertically(direction); step++) {
          // Steps of three quarters of the height, so rows overlap between steps. Always at least
          // one pixel.
          int by = direction * Math.max(1, list.getHeight() * 3 / 4);
          if (list instanceof AbsListView) {
            ((AbsListView) list).scrollListBy(by);
          } else {
            list.scrollBy(0, by);
          }
          waitFor(20); // rows that came into sight bind their data
          found = shows(key) ? find(key) : null;
        }
      }
    }
    if (found == null) {
      // Fails with the same refusal that find gives.
      found = find(key); // says it is not there
    }
    Rect seen = new Rect();
    if (!found.getLocalVisibleRect(seen) || !seen.contains(found.getWidth() / 2, found.getHeight() / 2)) {
      // its centre, where a finger goes, is out of sight in a scroll view
      found.requestRectangleOnScreen(new Rect(0, 0, found.getWidth(), found.getHeight()), true);
      waitFor(20); // a parent that moves along (an app bar collapsing) moves at the next layout
    }
    return found;
  }

  /**
   * The view with that key, brought into sight, where a finger can touch it at (x, y), fractions of
   * its size: a point within the window and the visible part of each parent that clips it (a list, a
   * scroll view), else it is not on the screen (a bottom sheet's views below the window's edge).
   */
  private View reach(String key, float x, float y) throws InterruptedException {
    View view = reach(key);
    Rect seen = new Rect();
    float[] point = in(view.getRootView(), view, x * view.getWidth(), y * view.getHeight());
    // getGlobalVisibleRect is false when the view is clipped away entirely.
    if (!view.getGlobalVisibleRect(seen)
        || point[0] < seen.left || point[0] > seen.right || point[1] < seen.top || point[1] > seen.bottom) {
      throw new Refused("no view '" + key + "' on the screen");
    }
    return view;
  }

  /** The visible views that scroll up or down, in tree order. */
  private static List<View> scrolling(View view, List<View> found) {
    if (onScreen(view)) {
      if (view.canScrollVertically(1) || view.canScrollVertically(-1)) {
        found.add(view);
      }
      for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
        scrolling(((ViewGroup) view).getChildAt(i), found);
      }
    }
    return found;
  }

  private void type(String arg, boolean keys) throws InterruptedException {
    String[] words = arg.split("\\s+", 2);
    // a hint of several words: the most leading words that name a view
    for (int cut = arg.lastIndexOf(' '); cut > 0; cut = arg.lastIndexOf(' ', cut - 1)) {
      if (shows(arg.substring(0, cut).trim())) {
        words = new String[] {arg.substring(0, cut).trim(), arg.substring(cut + 1)};
        break;
      }
    }
    View view = reach(words[0]);
    if (!(view instanceof EditText)) {
      throw new Refused("'" + words[0] + "' is not a text field");
    }
    if (!view.isEnabled()) {
      throw new Refused("'" + words[0] + "' is disabled");
    }
    EditText field = (EditText) view;
    field.requestFocus();
    // With no text given, type empties the field.
    String text = words.length > 1 ? words[1] : "";
    if (!keys) {
      // The cursor goes to the end, as after typing.
      field.setText(text);
      field.setSelection(field.length());
    }
    // keys: each letter goes in at the cursor, as a keyboard types it, and the app runs between two
    for (int i = 0; keys && i < text.length(); i++) {
      // Each letter replaces the selection, or goes in at the cursor when nothing is selected.
      field.getText().replace(Math.min(field.getSelectionStart(), field.getSelectionEnd()),
          Math.max(field.getSelectionStart(), field.getSelectionEnd()), text.substring(i, i + 1));
      // 100 ms per letter, so watchers on the text run after each key.
      waitFor(100);
    }
  }

  /** The back key: it answers an open permission question no, else closes the front dialog, else goes to the activity. */
  private void back() {
    List<Dialog> dialogs = dialogs();
    if (!questions().isEmpty()) {
      // the phone's permission dialog is in front: back says no to its question
      Question question = questions.remove(questions.size() - 1);
      shadowOf(question.asker.activity()).receiveResult(question.intent, Activity.RESULT_CANCELED, null);
    } else if (!dialogs.isEmpty()) {
      dialogs.get(dialogs.size() - 1).onBackPressed();
    } else {
      requireActivity().onBackPressed();
    }
  }

  /**
   * A tap on the app's icon: the launcher's intent opens a closed app. An open app is in front here
   * (the phone has no home screen to leave it under), and a launcher's intent on its task starts
   * nothing new.
   */
  private void launch() {
    if (stack.isEmpty()) {
      // -1: a launcher start asks for no result.
      open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
    }
  }

  /**
   * Sends a pending intent as the system does for a tap on a notification: an activity's intents
   * are opened as started from outside the app, asking for no result (Robolectric's send() would
   * record them with the pending intent's request code); a one-shot intent is spent.
   */
  private void send(PendingIntent intent) throws PendingIntent.CanceledException {
    if (intent == null) {
      return;
    }
    ShadowPendingIntent pending = shadowOf(intent);
    if (pending.isCanceled()) {
      throw new Refused("it opens nothing any more: its intent was sent once or cancelled");
    }
    if (!pending.isActivity()) {
      // Pending intents that are not for an activity are sent as they are.
      intent.send();
      return;
    }
    if ((pending.getFlags() & PendingIntent.FLAG_ONE_SHOT) != 0) {
      // Cancelled before opening, so a second send of a one-shot intent is refused.
      intent.cancel();
    }
    for (Intent each : pending.getSavedIntents()) {
      // Each saved intent is opened as a copy, with -1: no result is asked for.
      open(new Intent(each), -1);
    }
  }

  /** Lists the options menu, or picks an item of it by id name or title. */
  private void menu(String key) {
    Activity activity = requireActivity();
    // The popup is never shown. It only supplies an empty Menu whose item clicks reach the
    // activity.
    PopupMenu holder = new PopupMenu(activity, activity.getWindow().getDecorView());
    holder.setOnMenuItemClickListener(item -> activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item));
    Menu menu = holder.getMenu();
    // The menu is created and then prepared, as before it is shown, so items hidden or disabled in
    // onPrepare count as such.
    activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
    activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
    for (int i = 0; i < menu.size(); i++) {
      MenuItem item = menu.getItem(i);
      if (!item.isVisible()) {
        continue;
      }
      if (key.isEmpty()) {
        out.println("  " + idName(item.getItemId()) + " \"" + item.getTitle() + "\"" + (item.isEnabled() ? "" : " [disabled]"));
      } else if (idName(item.getItemId()).equals(key) || key.equalsIgnoreCase(String.valueOf(item.getTitle()))) {
        if (!item.isEnabled()) {
          throw new Refused("'" + key + "' is disabled");
        }
        // Goes through the holder's listener to onMenuItemSelected.
        menu.performIdentifierAction(item.getItemId(), 0);
        return;
      }
    }
    if (!key.isEmpty()) {
      throw new Refused("no menu item '" + key + "'");
    }
  }

  /** Saves the activity's window, with any dialog drawn over it, as a PNG. */
  private void shot(String path) throws IOException {
    if (path.isEmpty()) {
      throw new Refused("say which file");
    }
    View decor = requireActivity().getWindow().getDecorView();
    decor.jumpDrawablesToCurrentState(); // state changes (a ticked box) animate on a render thread the host lacks
    drawnNow(decor);
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    decor.draw(canvas);
    for (Dialog dialog : dialogs()) {
      View window = dialog.getWindow().getDecorView();
      window.jumpDrawablesToCurrentState();
      drawnNow(window);
      // A black dim at alpha 0x99 (about 60%) under each dialog.
      canvas.drawColor(0x99000000);
      canvas.save();
      // Each dialog is drawn centred on the bitmap.
      canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
      window.draw(canvas);
      canvas.restore();
    }
    File file = new File(path).getAbsoluteFile();
    try (FileOutputStream stream = new FileOutputStream(file)) {
      // PNG is lossless, so the quality value has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
    out.println("saved " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
  }

  /**
   * A window's views draw their animations as at the time of its last frame, which here (no frames
   * are drawn) is long past, so a view that faded in would be drawn as before its fade (the QR code of
   * a pass came out blank). The drawing is made of now.
   */
  private static void drawnNow(View window) {
    // The drawing time is set through reflection on the window's attach info, just before it is
    // drawn.
    ReflectionHelpers.setField(ReflectionHelpers.getField(window, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
  }
}
