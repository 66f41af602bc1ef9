/*
 * Boots the app under Robolectric from a plain main method. JUnit runs the nested Launch test,
 * which sets up the splash, prints it, advances the main looper past the splash delay, and then
 * builds and prints whichever activity the splash started. Printing walks the view tree
 * depth-first and writes one line per visible text view or leaf view.
 */
package telmerio.developer.mediatranslation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app in Robolectric, its host here: launches MainActivity, idles past the splash and
 * prints the screen that shows. Not a test: `mvn -q test-compile exec:exec@start` runs it.
 */
public class Start {

    public static void main(String[] args) {
        // Launch runs as a test so that the Robolectric runner supplies the Android environment;
        // any failure is printed and gives exit status 1.
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        @SuppressWarnings("unchecked")
        public void launch() throws ClassNotFoundException {
            MainActivity splash = Robolectric.setupActivity(MainActivity.class);
            print(splash);
            shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The class name comes from the started intent, and that intent is passed on so the
            // next screen receives its extras.
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            print(Robolectric.buildActivity(screen, next).setup().get());
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        print(activity.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so they print their text. An empty one prints
        // its hint in parentheses, or "(null)" when it has no hint.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
        } else if (view instanceof ViewGroup) {
            // Children keep the parent's indent, so the output is a flat list in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        } else {
            System.out.println(indent + view.getClass().getSimpleName());
        }
    }
}
