package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.content.Intent;
import android.os.Looper;
import android.view.IRecentsAnimationController;
import android.view.View;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.LauncherState;
import com.android.launcher3.RecentsAnimationRunnerImpl;
import com.android.quickstep.OverviewCallbacks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import projekt.launcher.utils.CustomLauncherAppTransitionManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class SystemHooksTest {
    @Before
    public void forgetLauncherState() {
        UiSteps.forgetLauncherState();
    }


    @Test
    public void systemHooksActOnTheLauncher() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class, home).setup().get();

        // Recents opens: the overlay page over the started launcher closes with a 150 ms animation.
        List<Integer> closed = new ArrayList<>();
        launcher.getLauncherClient().overviewProxy = closed::add;
        OverviewCallbacks.get(launcher).closeAllWindows();
        assertEquals(List.of(601), closed);

        // The drawer shows the back button; the home screen hides it.
        launcher.stateManager.goToState(LauncherState.ALL_APPS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, launcher.navBarProxy.backButtonAlpha, 0f);

        // A recents animation ends on the home screen, and the system is told to finish it there.
        List<Object> finished = new ArrayList<>();
        IRecentsAnimationController controller = (IRecentsAnimationController) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IRecentsAnimationController.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("finish")) {
                        finished.add(args[0]);
                    }
                    return null;
                });
        new RecentsAnimationRunnerImpl(null, null).onAnimationStart(controller, null, null, null, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        assertEquals(0f, launcher.navBarProxy.backButtonAlpha, 0f);
        assertEquals(List.of(true), finished);

        // An app closes: the home screen comes back in.
        assertTrue(launcher.appTransitionManager instanceof CustomLauncherAppTransitionManagerImpl);
        Animator back = launcher.appTransitionManager.createReturnToHomeAnimator(new ItemInfo[0]);
        back.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, launcher.workspace.getAlpha(), 0f);
        assertEquals(View.VISIBLE, launcher.workspace.getVisibility());
    }
}
