import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (build/start.sh): starts the program under Robolectric as Android would, the
 * manifest's Application first, then its MAIN/LAUNCHER activity, and prints what the first screen
 * shows. Where the program goes on to other screens by itself, it follows them, as a user who
 * accepts what each asks, and prints each. Surefire runs it only when asked for by name
 * (-Dtest=Launch).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
  @Test
  public void start() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    System.out.println("Application: " + app.getClass().getName());
    startServers(app);
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    if (intent == null) {
      System.out.println("The manifest names no MAIN/LAUNCHER activity yet: the launcher is not in the build.");
      return;
    }
    Screens screens = new Screens();
    Activity activity = screens.launch(intent);
    System.out.println("Launcher: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
    print(activity.getWindow().getDecorView(), "");
    for (int i = 0; i < 10 && screens.next(); i++) {
      activity = screens.top();
      System.out.println();
      System.out.println("Screen: " + activity.getClass().getName());
      print(activity.getWindow().getDecorView(), "");
      screens.answer();
    }
  }

  /**
   * Brings up the stand-ins for the servers the program talks to, if it has any: the older app's
   * bank server.
   */
  static void startServers(Context app) throws Exception {
    try {
      Class.forName("bank.BankServer").getMethod("start", Context.class).invoke(null, app);
    } catch (ClassNotFoundException noServer) {
      // the web app talks to no server of its own
    }
  }

  /**
   * The program's task: its activities, top last, with their lifecycles moved as Android moves
   * them, the results of those started for one handed back to their callers.
   */
  public static class Screens {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();

    public Activity launch(Intent intent) {
      start(intent, -1);
      settle();
      return top();
    }

    public Activity top() {
      return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs what is due on the main thread and the network's answers, as time goes by. */
    public void settle() {
      for (int i = 0; i < 15; i++) {
        ShadowLooper.idleMainLooper();
        try {
          Thread.sleep(30);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
      }
      ShadowLooper.idleMainLooper();
    }

    /** Lets the given time pass on the main thread's clock. */
    public void wait(Duration time) {
      ShadowLooper.idleMainLooper(time.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
      settle();
    }

    /**
     * Moves the task on: closes finished activities (handing their results back), then opens the
     * one an activity started, if any.
     *
     * @return whether a new screen is on top
     */
    public boolean next() {
      Activity before = top();
      for (int i = 0, idle = 0; i < 20 && idle < 3; i++) {
        if (openStarted() || popFinished()) {
          idle = 0;
          settle();
        } else if (top() != before) {
          break;
        } else {
          idle++;
          wait(Duration.ofSeconds(1));
        }
      }
      return top() != null && top() != before;
    }

    /** The user's answer to a screen: a web page loads, then accept if there is one, else back. */
    public void answer() {
      Activity activity = top();
      for (WebView web : find(activity.getWindow().getDecorView(), WebView.class)) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        if (client != null) {
          client.onPageFinished(web, web.getUrl());
        }
      }
      View accept = activity.findViewById(
          activity.getResources().getIdentifier("acceptButton", "id", activity.getPackageName()));
      if (accept != null && accept.isEnabled() && accept.getVisibility() == View.VISIBLE) {
        accept.performClick();
      } else {
        activity.onBackPressed();
      }
      settle();
    }

    private void start(Intent intent, int requestCode) {
      if (!stack.isEmpty()) {
        stack.get(stack.size() - 1).pause();
      }
      try {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(type, intent).setup());
        requestCodes.add(requestCode);
        intents.add(intent);
      } catch (ClassNotFoundException e) {
        throw new IllegalStateException(e);
      }
    }

    /** Opens the next activity that the program started (the platform's record is global). */
    private boolean openStarted() {
      if (stack.isEmpty()) {
        return false;
      }
      ShadowActivity.IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
      if (started == null) {
        return false;
      }
      if (started.intent.getComponent() != null) {
        if ((started.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
          while (!stack.isEmpty()) {
            remove(stack.size() - 1);
          }
        }
        start(started.intent, started.requestCode);
      }
      return true;
    }

    private boolean popFinished() {
      for (int i = stack.size() - 1; i >= 0; i--) {
        Activity activity = stack.get(i).get();
        if (activity.isFinishing()) {
          ShadowActivity shadow = shadowOf(activity);
          int requestCode = requestCodes.get(i);
          Intent intent = intents.get(i);
          remove(i);
          if (i > 0 && i == stack.size()) {
            Activity caller = stack.get(i - 1).get();
            if (requestCode >= 0) {
              shadowOf(caller).receiveResult(intent, shadow.getResultCode(), shadow.getResultIntent());
            }
            stack.get(i - 1).resume();
          }
          return true;
        }
      }
      return false;
    }

    private void remove(int i) {
      ActivityController<? extends Activity> controller = stack.remove(i);
      requestCodes.remove(i);
      intents.remove(i);
      controller.pause().stop().destroy();
    }

    static <T extends View> List<T> find(View view, Class<T> type) {
      List<T> found = new ArrayList<>();
      if (type.isInstance(view)) {
        found.add(type.cast(view));
      }
      if (view instanceof ViewGroup) {
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
          found.addAll(find(group.getChildAt(i), type));
        }
      }
      return found;
    }
  }

  private static void print(View view, String indent) {
    StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
    if (view.getId() != View.NO_ID) {
      try {
        line.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
      } catch (Resources.NotFoundException e) {
        line.append(" id=").append(view.getId());
      }
    }
    if (view instanceof TextView) line.append(" text=\"").append(((TextView) view).getText()).append('"');
    int v = view.getVisibility();
    line.append(v == View.VISIBLE ? " visible" : v == View.INVISIBLE ? " invisible" : " gone");
    System.out.println(line);
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
    }
  }
}
