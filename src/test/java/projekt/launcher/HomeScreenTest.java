/*
 * Covers the launcher's main screen. Installed apps appear as icons that start their activity on
 * tap, and a vertical swipe opens and closes the app drawer. The page indicator follows the
 * current page, and the smartspace header shows a date and a settings entry. Each test resets
 * launcher state first and then starts a launcher through the package-private startLauncher. Icons
 * are found by walking the view tree for a BubbleTextView with matching text, while the page
 * indicator is read from a drawn picture of the screen rather than from view fields.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.LauncherState;
import com.android.launcher3.popup.PopupContainerWithArrow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import projekt.launcher.activities.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    @Before
    public void forgetLauncherState() {
        UiSteps.forgetLauncherState();
    }


    /**
     * Package-private and static, so other classes in the package can start a home launcher the
     * same way; setup() runs it up to resumed.
     */
    static ProjektLauncher startLauncher() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        return Robolectric.buildActivity(ProjektLauncher.class, home).setup().get();
    }

    /**
     * Adds every BubbleTextView in depth-first order; it searches nested groups but not the
     * children of a BubbleTextView.
     */
    private static void collectIcons(View view, List<BubbleTextView> out) {
        if (view instanceof BubbleTextView) {
            out.add((BubbleTextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectIcons(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the first collected icon whose text matches the label, or null if none does.
     */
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
        // Robolectric records startActivity calls instead of running them, so the next started
        // intent is the one the tap sent.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(maps, started.getComponent());
    }

    @Test
    public void swipeUpOpensTheDrawerThatListsAppsSortedByLabelAndOpensThem() {
        ComponentName zebra = TestApps.install("org.example.Zebra");
        TestApps.install("org.example.alpha");
        ProjektLauncher launcher = startLauncher();
        assertFalse(launcher.appsView.isShown());

        // Swipes from y 400 up to y 100, the reverse of the downward swipe at the end that goes
        // back home.
        UiSteps.swipe(launcher.dragLayer, 400, 100);
        assertTrue(launcher.isInState(LauncherState.ALL_APPS));
        assertEquals(View.VISIBLE, launcher.appsView.getVisibility());
        List<CharSequence> labels = new ArrayList<>();
        launcher.appsView.getApps().forEach(app -> labels.add(app.title));
        // Alpha comes before Zebra, so the sort ignores case; in plain String order "Z" (0x5A)
        // would come before "a" (0x61).
        assertEquals(List.of("org.example.alpha", "org.example.Zebra"), labels);
        // The launcher's own package is not listed among the apps.
        assertFalse(labels.contains("projekt.launcher"));

        // Measured and laid out at 1080 by 1920 so the drawer's list creates the child views that
        // iconLabelled searches.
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

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pageIndicatorMarksEachPageAndFollowsASwipe() {
        // With one row and two columns, each page has two cells, so the three apps need more than
        // one page and the indicator shows two marks; commit writes the values before the launcher
        // starts.
        App.getPreferences().prefs.edit().putInt("pref_desktop_rows", 1).putInt("pref_desktop_columns", 2).commit();
        for (String app : List.of("org.example.a", "org.example.b", "org.example.c")) TestApps.install(app);
        ProjektLauncher launcher = startLauncher();
        List<Integer> marks = indicatorMarks(launcher);
        assertEquals(2, marks.size());
        // The first page is current, so the first mark is the more opaque of the two.
        assertTrue(marks.get(0) > marks.get(1));

        long t = SystemClock.uptimeMillis();
        // Nine events 16 ms apart: a DOWN at x 900, seven MOVEs, and an UP at x 100, a leftward
        // drag of 800 px at mid-height that moves to the next page.
        for (int i = 0; i <= 8; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent ev = MotionEvent.obtain(t, t + i * 16L, action, 900 - i * 100, 960, 0);
            launcher.workspace.dispatchTouchEvent(ev);
            ev.recycle();
        }
        // Advances the looper by one second so the page scroll settles before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        marks = indicatorMarks(launcher);
        assertEquals(2, marks.size());
        // After the swipe the second mark is the more opaque, so the indicator moved with the
        // page.
        assertTrue(marks.get(1) > marks.get(0));
    }

    /** The opacity of each mark that a picture of the screen shows in the page indicator's row. */
    private static List<Integer> indicatorMarks(ProjektLauncher launcher) {
        // Samples the pixel row through the middle of the indicator, in window coordinates, from x
        // 0 to 1079; each run of non-transparent pixels is one mark, recorded with the highest
        // alpha in the run. For example, alphas 0, 80, 255, 80, 0, 120, 0 give marks [255, 120].
        Bitmap screen = UiSteps.picture(launcher);
        View indicator = launcher.findViewById(R.id.dot_page_indicator);
        int[] at = new int[2];
        indicator.getLocationInWindow(at);
        List<Integer> marks = new ArrayList<>();
        int last = 0;
        for (int x = 0; x < 1080; x++) {
            int alpha = Color.alpha(screen.getPixel(x, at[1] + indicator.getHeight() / 2));
            // A new mark starts where alpha rises from zero.
            if (alpha > 0 && last == 0) marks.add(alpha);
            // Keeps the strongest alpha seen in the current run.
            if (alpha > 0) marks.set(marks.size() - 1, Math.max(alpha, marks.get(marks.size() - 1)));
            last = alpha;
        }
        return marks;
    }

    @Test
    public void smartspaceOffShowsTheDateWithoutASeparator() {
        ProjektLauncher launcher = startLauncher();
        String date = String.valueOf(((TextView) launcher.findViewById(R.id.clock)).getText());
        // The clock text must be non-digits, a single space, then digits, with no separator
        // character; this test leaves pref_smartspace unset.
        assertTrue(date, date.matches("\\D+ \\d+"));
        assertFalse(launcher.findViewById(R.id.title_sep).isShown());
    }

    @Test
    public void smartspaceLongPressEntryOpensTheSettings() {
        // commit writes the flag synchronously, so the launcher started next reads it.
        App.getPreferences().prefs.edit().putBoolean("pref_smartspace", true).commit();
        ProjektLauncher launcher = startLauncher();
        assertTrue(launcher.findViewById(R.id.clock).performLongClick());
        // The popup's first child is the settings entry.
        TextView entry = (TextView) PopupContainerWithArrow.getOpen(launcher).getChildAt(0);
        assertEquals(launcher.getString(R.string.smartspace_preferences), String.valueOf(entry.getText()));
        entry.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // The started intent is resolved through the package manager, so the check holds however
        // the intent names its target.
        assertEquals(SettingsActivity.class.getName(),
                launcher.getPackageManager().resolveActivity(started, 0).activityInfo.name);
    }
}
