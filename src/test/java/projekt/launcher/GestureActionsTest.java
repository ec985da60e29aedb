package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.LauncherActions;
import com.android.launcher3.Workspace;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import projekt.launcher.activities.ActionChooserActivity;
import projekt.launcher.activities.ActionHandlerActivity;
import projekt.launcher.activities.SettingsActivity;

/**
 * Jobs 3-5: a home-screen gesture, an action run by name, and an action shortcut. A swipe, not a
 * tap: a tap ends in a wallpaper command, and this host cannot load WallpaperManager.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureActionsTest {
    @Before
    public void forgetLauncherState() {
        UiSteps.forgetLauncherState();
    }


    private static ActivityController<ProjektLauncher> startLauncher() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        return Robolectric.buildActivity(ProjektLauncher.class, home).setup();
    }

    private static void touch(View view, long downTime, long time, int action, float y) {
        MotionEvent ev = MotionEvent.obtain(downTime, time, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(ev);
        ev.recycle();
    }

    @Test
    public void swipeDownOnTheHomeScreenRunsItsChosenAction() {
        App.getPreferences().prefs.edit().putString("pref_swipe_down_action", "launcher_settings").commit();
        try (ActivityController<ProjektLauncher> controller = startLauncher()) {
            Workspace workspace = controller.get().workspace;
            long t = SystemClock.uptimeMillis();
            touch(workspace, t, t, MotionEvent.ACTION_DOWN, 100);
            touch(workspace, t, t + 10, MotionEvent.ACTION_MOVE, 200);
            touch(workspace, t, t + 20, MotionEvent.ACTION_MOVE, 400);
            touch(workspace, t, t + 30, MotionEvent.ACTION_UP, 400);
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void lockScreenByNameAsksForDeviceAdmin() {
        try (ActivityController<ProjektLauncher> controller = startLauncher()) {
            LauncherActions.INSTANCE.performAction(controller.get(), "lock_screen", "", false, null, true);
            Intent started = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, started.getAction());
        }
    }

    @Test
    public void actionShortcutRunsItsAction() {
        Intent request = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        ActionChooserActivity chooser = Robolectric.buildActivity(ActionChooserActivity.class, request).setup().get();
        RecyclerView list = findList(chooser.getWindow().getDecorView());
        assertNotNull(list);
        int position = Arrays.asList(chooser.getResources().getStringArray(R.array.shortcut_actions_values))
                .indexOf("launcher_settings");
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Intent shortcut = shadowOf(chooser).getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);

        ActionHandlerActivity handler = Robolectric.buildActivity(ActionHandlerActivity.class, shortcut).setup().get();
        Intent started = shadowOf(handler).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
