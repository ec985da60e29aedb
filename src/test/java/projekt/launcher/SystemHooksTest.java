package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.IRecentsAnimationController;
import android.view.IRemoteAnimationFinishedCallback;
import android.view.RemoteAnimationAdapter;
import android.view.RemoteAnimationTarget;
import android.view.View;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.LauncherState;
import com.android.launcher3.RecentsAnimationRunnerImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import projekt.launcher.stubs.SystemOverview;
import projekt.launcher.utils.CustomLauncherAppTransitionManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class SystemHooksTest {
    @Before
    public void forgetLauncherState() {
        UiSteps.forgetLauncherState();
    }


    @Test
    public void anAppOpensThroughTheLauncherAndTheSystemHooksActOnIt() throws Exception {
        ComponentName maps = TestApps.install("org.example.maps");
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ActivityController<ProjektLauncher> started = Robolectric.buildActivity(ProjektLauncher.class, home).setup();
        ProjektLauncher launcher = started.get();
        SystemOverview overview = SystemOverview.connect(launcher);

        // An app opens from its icon, with the launcher's window animation in its options. The
        // system runs it: the launcher is invisible until it ends, and then the system is told.
        UiSteps.icon(launcher.workspace, "org.example.maps").performClick();
        ShadowActivity.IntentForResult opened = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(maps, opened.intent.getComponent());
        RemoteAnimationAdapter adapter = ActivityOptions.fromBundle(opened.options).getRemoteAnimationAdapter();
        List<Boolean> animationsFinished = new ArrayList<>();
        adapter.getRunner().onAnimationStart(0, new RemoteAnimationTarget[0], new RemoteAnimationTarget[0],
                new RemoteAnimationTarget[0], new IRemoteAnimationFinishedCallback.Stub() {
                    @Override
                    public void onAnimationFinished() {
                        animationsFinished.add(true);
                    }
                });
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(launcher.isForceInvisible());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(launcher.isForceInvisible());
        assertEquals(List.of(true), animationsFinished);

        // Home is pressed: the overview's overlay over the started launcher closes with a 300 ms animation.
        started.newIntent(home);
        assertEquals(List.of(601), overview.closes);

        // The drawer shows the back button; the home screen hides it.
        UiSteps.swipe(launcher.dragLayer, 400, 100);
        assertEquals(1f, overview.backButtonAlpha, 0f);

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
        assertEquals(0f, overview.backButtonAlpha, 0f);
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
