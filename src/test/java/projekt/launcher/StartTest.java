/*
 * Checks that Android's home intent resolves to ProjektLauncher, and that the launcher built from
 * that intent reaches RESUMED with its drag layer in place; the launcher state is dropped before
 * the test so that it makes a fresh one.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.lifecycle.Lifecycle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void forgetLauncherState() {
        UiSteps.forgetLauncherState();
    }


    @Test
    public void launcherStartsAsAndroidStartsIt() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, 0);
        // resolveActivity gives the activity Android would open for Home; if none matched, info
        // would be null and this line would throw NullPointerException.
        assertEquals(ProjektLauncher.class.getName(), info.activityInfo.name);

        // setup() carries the activity through create, start, resume and visible, so RESUMED is
        // expected straight after it.
        try (ActivityController<ProjektLauncher> controller = Robolectric.buildActivity(ProjektLauncher.class, home).setup()) {
            assertEquals(Lifecycle.State.RESUMED, controller.get().getLifecycle().getCurrentState());
            assertNotNull(controller.get().findViewById(R.id.drag_layer));
        }
    }
}
