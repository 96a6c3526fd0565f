/*
 * Runs the program's start-up under Robolectric and prints the screens it reaches. The application
 * already exists when the test begins. The bank server is started next, then the launcher intent
 * goes to Screens, and the top activity's window is printed as an indented view tree. Each later
 * round asks Screens to move the task on, prints the new top, and then answers it so the next
 * round can find where it leads.
 */
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import launch.Screens;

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
    // The server must be up before the launcher activity is created, since its first screen may
    // already call it.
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
    // At most ten screens after the launcher are followed; the loop ends early once next finds no
    // new screen on top.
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
      // The class is looked up by name, so this builds and runs for a program without it; start is
      // invoked as a static method with the application.
      Class.forName("bank.BankServer").getMethod("start", Context.class).invoke(null, app);
    } catch (ClassNotFoundException noServer) {
      // the web app talks to no server of its own
    }
  }

  private static void print(View view, String indent) {
    StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
    if (view.getId() != View.NO_ID) {
      try {
        // Ids that name no resource entry, such as ones set in code, are printed as numbers
        // instead.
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
      // Each level of children is indented two more spaces.
      for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
    }
  }
}
