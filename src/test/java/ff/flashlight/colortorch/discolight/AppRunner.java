/*
 * Robolectric smoke run that boots the app from its manifest launch intent, waits for the first
 * screen to start another activity, then starts that one too and prints every visible text on it.
 * Because the splash changes screens from a timer thread, the wait polls the main looper in 100 ms
 * steps for up to 5 s. The next activity is built from the class name in its intent, and its view
 * tree is walked depth first.
 */
package ff.flashlight.colortorch.discolight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host as Android would: the manifest's launcher activity, then whatever it
 * opens once the splash has passed. Prints the texts of the screen it lands on. Run with
 * mvn -B test -Dtest=AppRunner.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = startActivity(launch);
        System.out.println("Started " + splash.getClass().getSimpleName());
        Intent next = null;
        // Runs at most 50 rounds: each sleep lets the timer thread fire, idle runs the task it
        // posted to the UI thread, and getNextStartedActivity then picks up the intent.
        for (int waited = 0; next == null && waited < 5000; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        Activity screen = startActivity(next);
        System.out.println("Landed on " + screen.getClass().getSimpleName() + ":");
        printTexts(screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Activity startActivity(Intent intent) throws ClassNotFoundException {
        // Robolectric builds activities from their class, so the class is loaded by the component
        // name carried in the intent.
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, so the screen is laid out
        // before its texts are read.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // isShown also hides text views whose parents are hidden, not only those hidden
        // themselves.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Recursion is depth first, and a parent's text prints before its children's.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
