/*
 * Keeps a stack of ActivityControllers for the program's activities and moves their lifecycles as
 * the platform would when screens start and finish. Callers launch the first intent, call next to
 * let the task advance, and call answer to act as a user on the top screen; settle and wait let
 * time pass between steps. Robolectric only records startActivity calls, so next reads that record
 * from the top activity and builds the activity itself. When a finished activity is popped, its
 * result goes to the activity below if it was started for a result.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The program's task: its activities, top last, with their lifecycles moved as Android moves
 * them, the results of those started for one handed back to their callers.
 */
public class Screens {
  /**
   * Three parallel lists, one entry per activity at the same index, top last; start and remove
   * keep them in step.
   */
  private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
  /**
   * -1 marks an activity not started for a result.
   */
  private final List<Integer> requestCodes = new ArrayList<>();
  private final List<Intent> intents = new ArrayList<>();

  public Activity launch(Intent intent) {
    start(intent, -1);
    settle();
    return top();
  }

  public Activity top() {
    return stack.isEmpty() ? null : controller().get();
  }

  /** The top activity's lifecycle, to move it as the user does (to the background and back). */
  public ActivityController<? extends Activity> controller() {
    return stack.get(stack.size() - 1);
  }

  /** Runs what is due on the main thread and the network's answers, as time goes by. */
  public void settle() {
    // Fifteen rounds of running the main looper, with 30 ms of real sleep between them, give work
    // on other threads about half a second to post its answers back.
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
    // Moves the looper clock forward so posts and delays due within that time run, then settles.
    ShadowLooper.idleMainLooper(time.toMillis(), TimeUnit.MILLISECONDS);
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
    // Up to twenty rounds. Any action resets the idle count, and three quiet rounds in a row, each
    // letting a second of clock pass, end the loop.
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
        // Each WebView's client is told that its current URL finished loading, as the user would
        // see once the page is up.
        client.onPageFinished(web, web.getUrl());
      }
    }
    View accept = activity.findViewById(
        activity.getResources().getIdentifier("acceptButton", "id", activity.getPackageName()));
    // Only an enabled, visible acceptButton is clicked; otherwise back is pressed.
    if (accept != null && accept.isEnabled() && accept.getVisibility() == View.VISIBLE) {
      accept.performClick();
    } else {
      activity.onBackPressed();
    }
    settle();
  }

  private void start(Intent intent, int requestCode) {
    if (!stack.isEmpty()) {
      // The current top is paused before the new activity is set up, as on the platform.
      stack.get(stack.size() - 1).pause();
    }
    try {
      Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      // setup takes the new activity through create, start and resume.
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
    // Reading the next started intent consumes it, so each start is opened only once.
    ShadowActivity.IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
    if (started == null) {
      return false;
    }
    // An intent with no component names no activity to build, so it is consumed without opening
    // anything and still counts as an action.
    if (started.intent.getComponent() != null) {
      if ((started.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
        // FLAG_ACTIVITY_CLEAR_TASK destroys every activity on the stack before the new one starts.
        while (!stack.isEmpty()) {
          remove(stack.size() - 1);
        }
      }
      start(started.intent, started.requestCode);
    }
    return true;
  }

  private boolean popFinished() {
    // The search runs from the top, and one finished activity is popped per call.
    for (int i = stack.size() - 1; i >= 0; i--) {
      Activity activity = stack.get(i).get();
      if (activity.isFinishing()) {
        ShadowActivity shadow = shadowOf(activity);
        int requestCode = requestCodes.get(i);
        Intent intent = intents.get(i);
        remove(i);
        // After removal, i equals the size only if the popped activity was the top. Only then does
        // the caller below get the result, when the request code is 0 or more, and get resumed.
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
    // Taken through pause, stop and destroy in the platform's order.
    controller.pause().stop().destroy();
  }

  /**
   * Depth-first with the root included, each parent before its children.
   */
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
