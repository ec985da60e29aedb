/*
 * A Robolectric test that a snackbar shown by the launcher and one shown through Dexter's
 * SnackbarUtils both appear and behave. The launcher's SnackbarView is attached to the drag layer,
 * runs its action callback when tapped, and closes itself after a timeout. The material snackbar
 * from SnackbarUtils shows its text and calls its click listener.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.launcher3.SnackbarView;
import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.listener.SnackbarUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SnackbarTest {
    @Before
    public void forgetLauncherState() {
        UiSteps.forgetLauncherState();
    }


    @Test
    public void snackbarsShowAndGo() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class, home).setup().get();

        // The launcher's snackbar: shown in the drag layer; its action runs and closes it.
        boolean[] ran = new boolean[2];
        SnackbarView snackbar = SnackbarView.show(launcher, R.string.activity_not_found, android.R.string.ok,
                () -> ran[0] = true, () -> ran[1] = true);
        assertEquals(launcher.dragLayer, snackbar.getParent());
        assertEquals(launcher.getString(R.string.activity_not_found),
                ((TextView) snackbar.findViewById(R.id.snackbar_label)).getText().toString());
        snackbar.findViewById(R.id.snackbar_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the action runs only the second callback and detaches the snackbar.
        assertTrue(ran[1]);
        assertFalse(ran[0]);
        assertEquals(null, snackbar.getParent());

        // A second one closes by itself after its time.
        SnackbarView timed = SnackbarView.show(launcher, R.string.activity_not_found, 0, () -> ran[0] = true, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ran[0]);
        assertEquals(null, timed.getParent());

        // Dexter's snackbar on a denied permission, through the app's own SnackbarUtils.
        boolean[] clicked = new boolean[1];
        SnackbarUtils.show(launcher.dragLayer, "denied", Snackbar.LENGTH_LONG, "settings", v -> clicked[0] = true, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The material snackbar is searched for from the window's root view, not only inside the
        // drag layer.
        View message = launcher.dragLayer.getRootView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertNotNull(message);
        assertEquals("denied", ((TextView) message).getText().toString());
        launcher.dragLayer.getRootView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertTrue(clicked[0]);
    }
}
