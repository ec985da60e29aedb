package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.LauncherState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    @Before
    public void forgetLauncherState() {
        UiSteps.forgetLauncherState();
    }


    private static ProjektLauncher startLauncher() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        return Robolectric.buildActivity(ProjektLauncher.class, home).setup().get();
    }

    private static void collectIcons(View view, List<BubbleTextView> out) {
        if (view instanceof BubbleTextView) {
            out.add((BubbleTextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectIcons(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static BubbleTextView iconLabelled(View root, String label) {
        List<BubbleTextView> icons = new ArrayList<>();
        collectIcons(root, icons);
        for (BubbleTextView icon : icons) {
            if (label.contentEquals(icon.getText())) {
                return icon;
            }
        }
        return null;
    }

    @Test
    public void installedAppsShowOnTheHomeScreenAndOpenOnTap() {
        ComponentName maps = TestApps.install("org.example.maps");
        TestApps.install("org.example.clock");
        ProjektLauncher launcher = startLauncher();

        BubbleTextView icon = iconLabelled(launcher.workspace, "org.example.maps");
        assertNotNull(icon);
        assertNotNull(iconLabelled(launcher.workspace, "org.example.clock"));
        icon.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(maps, started.getComponent());
    }

    @Test
    public void swipeUpOpensTheDrawerThatListsAppsSortedByLabelAndOpensThem() {
        ComponentName zebra = TestApps.install("org.example.Zebra");
        TestApps.install("org.example.alpha");
        ProjektLauncher launcher = startLauncher();
        assertFalse(launcher.appsView.isShown());

        UiSteps.swipe(launcher.dragLayer, 400, 100);
        assertTrue(launcher.isInState(LauncherState.ALL_APPS));
        assertEquals(View.VISIBLE, launcher.appsView.getVisibility());
        List<CharSequence> labels = new ArrayList<>();
        launcher.appsView.getApps().forEach(app -> labels.add(app.title));
        assertEquals(List.of("org.example.alpha", "org.example.Zebra"), labels);
        assertFalse(labels.contains("projekt.launcher"));

        launcher.appsView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        launcher.appsView.layout(0, 0, 1080, 1920);
        BubbleTextView icon = iconLabelled(launcher.appsView, "org.example.Zebra");
        assertNotNull(icon);
        icon.performClick();
        assertEquals(zebra, shadowOf(launcher).getNextStartedActivity().getComponent());

        // A swipe down in the drawer, with its list at the top, goes back home.
        UiSteps.swipe(launcher.dragLayer, 100, 400);
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        assertEquals(View.GONE, launcher.appsView.getVisibility());
    }
}
