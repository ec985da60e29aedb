package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.ArraySet;
import android.view.IRecentsAnimationController;
import android.view.IRemoteAnimationFinishedCallback;
import android.view.RemoteAnimationAdapter;
import android.view.RemoteAnimationDefinition;
import android.view.RemoteAnimationTarget;
import android.view.View;
import android.view.WindowManager;

import com.android.launcher3.LauncherState;
import com.android.launcher3.RecentsAnimationRunnerImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import projekt.launcher.stubs.SystemOverview;

@RunWith(RobolectricTestRunner.class)
public class SystemHooksTest {
    @Before
    public void forgetLauncherState() {
        UiSteps.forgetLauncherState();
    }


    @Test
    public void anAppOpensThroughTheLauncherAndTheSystemHooksActOnIt() throws Exception {
        // The app is installed before the launcher starts, so its icon is on the workspace.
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
        // The launcher's window animation travels in the start options as a remote animation
        // adapter.
        RemoteAnimationAdapter adapter = ActivityOptions.fromBundle(opened.options).getRemoteAnimationAdapter();
        List<Boolean> animationsFinished = new ArrayList<>();
        play(adapter, animationsFinished);
        // The launcher stays force-invisible until the finish posted by the animation runs.
        assertTrue(launcher.isForceInvisible());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(launcher.isForceInvisible());
        // The system must be told that the animation finished exactly once.
        assertEquals(List.of(true), animationsFinished);

        // Home is pressed: the overview's overlay over the started launcher closes with a 300 ms animation.
        started.newIntent(home);
        assertEquals(List.of(601), overview.closes);

        // The drawer shows the back button; the home screen hides it.
        UiSteps.swipe(launcher.dragLayer, 400, 100);
        assertEquals(1f, overview.backButtonAlpha, 0f);

        // A recents animation ends on the home screen, and the system is told to finish it there.
        List<Object> finished = new ArrayList<>();
        // The proxy records the argument of finish. Every call returns null, which works only for
        // methods that return void or an object; a primitive return type would throw.
        IRecentsAnimationController controller = (IRecentsAnimationController) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IRecentsAnimationController.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("finish")) {
                        finished.add(args[0]);
                    }
                    return null;
                });
        // Nulls are passed for every argument the runner does not use.
        new RecentsAnimationRunnerImpl(null, null).onAnimationStart(controller, null, null, null, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        assertEquals(0f, overview.backButtonAlpha, 0f);
        // finish must be called once, with true.
        assertEquals(List.of(true), finished);
    }

    @Test
    @Config(shadows = RegisteredAnimations.class)
    public void anAppClosingOntoTheHomeScreenPlaysTheLaunchersReturnAnimation() throws Exception {
        TestApps.install("org.example.maps");
        ProjektLauncher launcher = HomeScreenTest.startLauncher();
        // This is the adapter the launcher registered for the wallpaper-open transition, which
        // plays when an app closes onto the home screen.
        RemoteAnimationAdapter returnHome = RegisteredAnimations.definition.getAdapter(
                WindowManager.TRANSIT_OLD_WALLPAPER_OPEN, new ArraySet<>());
        View icon = UiSteps.icon(launcher.workspace, "org.example.maps");
        List<Boolean> finished = new ArrayList<>();

        // The app opened from its icon closes after its window animation has ended: the home
        // screen grows and fades in, and the icon stays as it is.
        icon.performClick();
        play(ActivityOptions.fromBundle(shadowOf(launcher).getNextStartedActivityForResult().options)
                .getRemoteAnimationAdapter(), finished);
        // Idling lets the opening end, so the launcher is visible when the return animation
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
        play(returnHome, finished);
        // The workspace starts fully transparent, and after the frames it is opaque.
        assertEquals(0f, launcher.workspace.getAlpha(), 0f);
        // The icon must never grow during a normal return.
        assertEquals(1f, largestUntilIdle(icon::getScaleX), 0f);
        assertEquals(1f, launcher.workspace.getAlpha(), 0f);

        // It opens again and closes while the launcher is still hidden by its opening: its window
        // shrinks back into the icon.
        icon.performClick();
        // There is no idle here, so the app closes while the launcher is still hidden by the
        // opening.
        play(ActivityOptions.fromBundle(shadowOf(launcher).getNextStartedActivityForResult().options)
                .getRemoteAnimationAdapter(), finished);
        play(returnHome, finished);
        // The icon grows above 1 while the window shrinks into it, then settles back at 1.
        assertTrue(largestUntilIdle(icon::getScaleX) > 1f);
        assertEquals(1f, icon.getScaleX(), 0f);
        // Four finishes are expected: two openings and two closings.
        assertEquals(List.of(true, true, true, true), finished);
    }

    /** Runs the main thread's tasks, animation frames among them, one at a time, and gives the largest value seen. */
    private static float largestUntilIdle(Supplier<Float> value) {
        // The starting value counts as well, so a value that never changes gives itself back.
        float largest = value.get();
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            largest = Math.max(largest, value.get());
        }
        return largest;
    }

    /** The system's part: it starts the adapter's animation and is told when it has finished. */
    private static void play(RemoteAnimationAdapter adapter, List<Boolean> finished) throws Exception {
        // No targets are passed. runOneTask runs only the first posted task, which leaves later
        // frames for the caller.
        adapter.getRunner().onAnimationStart(0, new RemoteAnimationTarget[0], new RemoteAnimationTarget[0],
                new RemoteAnimationTarget[0], new IRemoteAnimationFinishedCallback.Stub() {
                    @Override
                    public void onAnimationFinished() {
                        finished.add(true);
                    }
                });
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    /** The system takes the animations that an activity registers. */
    @Implements(Activity.class)
    public static class RegisteredAnimations extends ShadowActivity {
        /**
         * This is static because the test reads it without the activity's shadow. The last
         * registration wins.
         */
        static RemoteAnimationDefinition definition;

        @Implementation
        protected void registerRemoteAnimations(RemoteAnimationDefinition registered) {
            definition = registered;
        }
    }
}
