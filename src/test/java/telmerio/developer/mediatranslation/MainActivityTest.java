/*
 * Checks where the splash sends a signed-out user and a signed-in user once five seconds of
 * main-looper time have passed. It also checks that a splash destroyed before then starts nothing.
 */
package telmerio.developer.mediatranslation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

/** J1: the splash routes after 5 s and finishes; left earlier, it opens nothing. */
public class MainActivityTest extends AppTestBase {

    private void assertRoutesTo(Class<?> next) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The routing is delayed, so the main looper is advanced five seconds to let it run.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(next.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void signedOutUserGoesToRegistration() {
        FirebaseAuth.getInstance().signOut();
        assertRoutesTo(RegisteryActivity.class);
    }

    @Test
    public void signedInUserGoesToLanguages() {
        signIn();
        assertRoutesTo(LanguageMedium.class);
    }

    @Test
    public void leavingTheSplashEarlyOpensNoScreen() {
        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
        // The splash is destroyed before the delay elapses; no activity may start even after the
        // five seconds pass.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
