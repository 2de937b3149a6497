package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * Uses the app as a person would. Robolectric records each started activity but creates none, so
 * this keeps the back stack as Android would: a started activity is built and resumed over the one
 * below (paused, then stopped), a finished one is destroyed, its result handed to the activity that
 * asked for it, and the one below resumes. The main looper runs in step with real time.
 */
public class Driver {

  static final String HELP = "commands: screen | tap <id|text> | type <id|hint> <text> | back"
      + " | menu [id|title] | allow | where <latitude> <longitude> | shot <file.png> | wait <ms> | quit";

  /** An activity of the back stack, with who started it for which request code. */
  private static final class Entry {
    final ActivityController<? extends Activity> controller;
    final Entry caller;
    final int requestCode;
    final Intent intent;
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

  /** A command that cannot be carried out (no such view, a disabled one...). */
  private static final class Refused extends RuntimeException {
    Refused(String message) {
      super(message);
    }
  }

  /** The process's standard output, which the app writes to too, noting whether its last byte ended a line. */
  private static final class Lines extends FilterOutputStream {
    volatile boolean ended = true;

    Lines(OutputStream out) {
      super(out);
    }

    @Override
    public void write(int b) throws IOException {
      out.write(b);
      ended = b == '\n';
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
      out.write(b, off, len);
      if (len > 0) {
        ended = b[off + len - 1] == '\n';
      }
    }
  }

  /** The start's answers: each begins on a line of its own, after whatever the app printed without ending its line. */
  private static final class Answers extends PrintStream {
    private final Lines lines;

    Answers(Lines lines) {
      super(lines, true);
      this.lines = lines;
    }

    @Override
    public synchronized void println(String line) {
      if (!lines.ended) {
        super.println();
      }
      super.println(line);
    }
  }

  private static Answers answers;

  /** Puts standard output through the line keeper, once, and answers the stream that the start prints to. */
  private static synchronized PrintStream answers() {
    if (answers == null) {
      Lines lines = new Lines(System.out);
      System.setOut(new PrintStream(lines, true));
      answers = new Answers(lines);
    }
    return answers;
  }

  private final Application app;
  private final StubServer server;
  private final PrintStream out = answers();
  private final List<Entry> stack = new ArrayList<>();
  /** Any activity's shadow reads the process-wide list of started activities. */
  private ShadowActivity starts;
  private long clock = System.nanoTime();
  private int toasts;
  private String shown = "";
  private ShadowActivity.PermissionsRequest answered;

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
   * follows what the app started or finished.
   */
  public void tick() {
    long elapsed = (System.nanoTime() - clock) / 1_000_000;
    try {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(elapsed));
      settle();
      // A device draws each frame, and drawing moves scrolls along (a ViewPager's page, a list's
      // fling); nothing draws here, so each tick has the views compute their scroll.
      if (current() != null) {
        computeScrolls(current().getWindow().getDecorView());
      }
    } catch (Throwable t) {
      out.println("crash: " + t);
      t.printStackTrace();
    }
    clock = System.nanoTime();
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

  /** Lets the app run for the given real time. */
  public void waitFor(long ms) throws InterruptedException {
    long end = System.nanoTime() + ms * 1_000_000;
    for (long left = ms; left > 0; left = (end - System.nanoTime()) / 1_000_000) {
      Thread.sleep(Math.min(left, 20));
      tick();
    }
  }

  /** Carries out one typed command; false when it was quit. */
  public boolean command(String line) {
    String[] words = line.trim().split("\\s+", 2);
    String arg = words.length > 1 ? words[1].trim() : "";
    try {
      switch (words[0]) {
        case "":
          return true;
        case "quit":
          return false;
        case "screen":
          screen();
          break;
        case "tap":
          tap(arg);
          break;
        case "type":
          type(arg);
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
          out.println(HELP);
          return true;
      }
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
    Entry caller = stack.isEmpty() ? null : top();
    Class<? extends Activity> type = activityClass(intent);
    if (type == null) {
      out.println("outside the app: " + intent);
      if (caller != null && requestCode >= 0) {
        shadowOf(caller.activity()).receiveResult(intent, Activity.RESULT_CANCELED, null);
      }
      return;
    }
    int flags = intent.getFlags();
    if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
      while (!stack.isEmpty()) {
        remove(top());
      }
    } else {
      int found = -1;
      for (int k = 0; k < stack.size(); k++) {
        if (stack.get(k).activity().getClass() == type) {
          found = k;
        }
      }
      boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && found >= 0;
      while (clearTop && stack.size() > found + 1) {
        remove(top());
      }
      if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && !stack.isEmpty() && top().activity().getClass() == type) {
        Entry same = top();
        pause(same);
        resume(same, () -> same.controller.newIntent(intent));
        return;
      }
      if (clearTop) {
        remove(top());
      }
    }
    Entry below = stack.isEmpty() ? null : top();
    if (below != null) {
      pause(below);
    }
    Entry entry = new Entry(Robolectric.buildActivity(type, intent), caller, requestCode, intent);
    if (caller != null && requestCode >= 0) {
      shadowOf(entry.activity()).setCallingActivity(caller.activity().getComponentName());
    }
    stack.add(entry);
    try {
      entry.controller.setup();
    } catch (RuntimeException | Error e) {
      stack.remove(entry);
      if (below != null) {
        resume(below, null);
      }
      throw e;
    }
    if (starts == null) {
      starts = shadowOf(entry.activity());
    }
    if (below != null) {
      below.controller.stop();
      below.stopped = true;
    }
    clock = System.nanoTime();
  }

  private Class<? extends Activity> activityClass(Intent intent) {
    ComponentName component = intent.getComponent();
    if (component == null) {
      ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
      if (info != null && app.getPackageName().equals(info.activityInfo.packageName)) {
        component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
      }
    }
    if (component == null) {
      return null;
    }
    try {
      return Class.forName(component.getClassName(), true, app.getClassLoader()).asSubclass(Activity.class);
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  /** Opens what was started and closes what finished, until nothing more happens. */
  private void settle() {
    for (int round = 0; round < 20; round++) {
      List<IntentForResult> started = new ArrayList<>();
      for (IntentForResult next; starts != null && (next = starts.getNextStartedActivityForResult()) != null; ) {
        started.add(0, next); // the list is read newest first
      }
      while (shadowOf(app).getNextStartedActivity() != null) {
        // the same starts, kept in a second list
      }
      for (IntentForResult next : started) {
        open(next.intent, next.requestCode);
      }
      boolean finished = false;
      for (int k = stack.size() - 1; k >= 0; k--) {
        if (stack.get(k).activity().isFinishing()) {
          finish(stack.get(k));
          finished = true;
          break; // what its result started opens before the next one closes
        }
      }
      if (started.isEmpty() && !finished) {
        return;
      }
    }
  }

  /** Destroys a finished activity; the caller gets its result and, if it was on top, the one below resumes. */
  private void finish(Entry entry) {
    boolean wasTop = entry == top();
    pause(entry);
    stack.remove(entry);
    Runnable result = null;
    if (entry.caller != null && entry.requestCode >= 0 && stack.contains(entry.caller)) {
      ShadowActivity child = shadowOf(entry.activity());
      result = () -> shadowOf(entry.caller.activity())
          .receiveResult(entry.intent, child.getResultCode(), child.getResultIntent());
    }
    // as Android does, one that is finishing too is not brought back
    if (wasTop && !stack.isEmpty() && !top().activity().isFinishing()) {
      resume(top(), result);
    } else if (result != null) {
      result.run();
    }
    entry.controller.close();
  }

  /** Brings an activity back on top: restarted if stopped, then the given step (a result), then resumed. */
  private void resume(Entry entry, Runnable before) {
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
    Window window = dialogs.isEmpty() ? requireActivity().getWindow() : dialogs.get(dialogs.size() - 1).getWindow();
    return window.getDecorView();
  }

  private void screen() {
    Activity activity = requireActivity();
    out.println("screen: " + activity.getClass().getName());
    print(activity.getWindow().getDecorView(), 1);
    for (Dialog dialog : dialogs()) {
      out.println("dialog: " + dialog.getClass().getName());
      print(dialog.getWindow().getDecorView(), 1);
    }
  }

  /** Visible views in tree order; layout-only containers are left out. */
  private void print(View view, int depth) {
    if (!onScreen(view)) {
      return;
    }
    boolean listed = view instanceof TextView || view.isClickable() || view instanceof Checkable
        || view.getContentDescription() != null || (isResource(view.getId()) && !"android".equals(idPackage(view)));
    if (listed) {
      out.println("  ".repeat(depth) + describe(view));
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        print(group.getChildAt(i), listed ? depth + 1 : depth);
      }
    }
  }

  /** Visible and not off to the side of its window (as a pager's other pages); views below it can be scrolled to. */
  private static boolean onScreen(View view) {
    int[] at = new int[2];
    view.getLocationInWindow(at);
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
    return String.valueOf(text).replace("\n", "\\n");
  }

  /** Ids from resources carry a package byte; NO_ID, 0 and generated ids do not. */
  private static boolean isResource(int id) {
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
      match = view instanceof TextView && key.equalsIgnoreCase(String.valueOf(((TextView) view).getText()).trim());
    } else {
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

  /** Says yes to the app's permission questions: grants what the manifest asks for and answers a pending request. */
  private void allow() throws PackageManager.NameNotFoundException {
    String[] asked = app.getPackageManager()
        .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
    shadowOf(app).grantPermissions(asked);
    Activity activity = requireActivity();
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    if (request != null && request != answered) {
      answered = request;
      activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
          new int[request.requestedPermissions.length]); // all PERMISSION_GRANTED
    }
  }

  /** The phone's position: a GPS fix at these coordinates. */
  private void where(String arg) {
    String[] degrees = arg.split("\\s+");
    if (degrees.length != 2 || !arg.matches("[-\\d.\\s]+")) {
      throw new Refused("say the latitude and the longitude");
    }
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(Double.parseDouble(degrees[0]));
    fix.setLongitude(Double.parseDouble(degrees[1]));
    fix.setTime(System.currentTimeMillis());
    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
  }

  /** Clicks the view, or the nearest clickable view or list row holding it. */
  private void tap(String key) {
    for (View view = find(key); view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
      if (view.isClickable()) {
        if (!view.isEnabled()) {
          throw new Refused("'" + key + "' is disabled");
        }
        // a finger's tap: the view is pressed while its click runs
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        return;
      }
      if (view.getParent() instanceof AdapterView) {
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        return;
      }
    }
    throw new Refused("'" + key + "' cannot be tapped");
  }

  private void type(String arg) {
    String[] words = arg.split("\\s+", 2);
    // a hint of several words: the most leading words that name a view
    for (int cut = arg.lastIndexOf(' '); cut > 0; cut = arg.lastIndexOf(' ', cut - 1)) {
      if (shows(arg.substring(0, cut).trim())) {
        words = new String[] {arg.substring(0, cut).trim(), arg.substring(cut + 1)};
        break;
      }
    }
    View view = find(words[0]);
    if (!(view instanceof EditText)) {
      throw new Refused("'" + words[0] + "' is not a text field");
    }
    if (!view.isEnabled()) {
      throw new Refused("'" + words[0] + "' is disabled");
    }
    EditText field = (EditText) view;
    field.requestFocus();
    field.setText(words.length > 1 ? words[1] : "");
    field.setSelection(field.length());
  }

  /** The back key: it closes the front dialog, else goes to the activity. */
  private void back() {
    List<Dialog> dialogs = dialogs();
    if (!dialogs.isEmpty()) {
      dialogs.get(dialogs.size() - 1).onBackPressed();
    } else {
      requireActivity().onBackPressed();
    }
  }

  /** Lists the options menu, or picks an item of it by id name or title. */
  private void menu(String key) {
    Activity activity = requireActivity();
    PopupMenu holder = new PopupMenu(activity, activity.getWindow().getDecorView());
    holder.setOnMenuItemClickListener(item -> activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item));
    Menu menu = holder.getMenu();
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
      canvas.drawColor(0x99000000);
      canvas.save();
      canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
      window.draw(canvas);
      canvas.restore();
    }
    File file = new File(path).getAbsoluteFile();
    try (FileOutputStream stream = new FileOutputStream(file)) {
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
    ReflectionHelpers.setField(ReflectionHelpers.getField(window, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
  }
}
