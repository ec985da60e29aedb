package projekt.launcher;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.LauncherAppState;

import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import projekt.launcher.activities.SettingsActivity;

/** Steps through the settings pages and the launcher as a user does, for the tests. */
public final class UiSteps {
    private UiSteps() {
    }

    /**
     * Robolectric makes a new application for each test but keeps static fields: the launcher state
     * (with its launcher.db) is dropped so that the next test makes its own.
     */
    public static void forgetLauncherState() {
        // The next LauncherAppState lookup builds a new one for the current application.
        ReflectionHelpers.setStaticField(LauncherAppState.class, "instance", null);
    }

    /** The page shown now. */
    public static Fragment current(SettingsActivity activity) {
        return activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Opens the start page's entry with the given key and returns the page it shows. */
    public static Fragment open(SettingsActivity activity, String key) {
        PreferenceFragmentCompat start = (PreferenceFragmentCompat) current(activity);
        // The activity must accept the entry. Idling lets the navigation finish before the new
        // page is read.
        assertTrue(activity.onPreferenceStartFragment(start, start.findPreference(key)));
        shadowOf(Looper.getMainLooper()).idle();
        return current(activity);
    }

    /** Runs the main thread until the condition holds (the pages load their lists off it). */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is 10 s of wall-clock time. The 5 ms sleep gives background threads time to
        // post their results.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being ignored.
                throw new AssertionError(e);
            }
        }
    }

    /** Lays the list out on a phone-sized screen, so its rows exist. */
    public static void layout(View list) {
        // The size is a fixed 1080×1920 px, whatever the test's screen qualifiers.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** A picture of the activity's window on a phone-sized screen. */
    public static Bitmap picture(Activity activity) {
        View root = activity.getWindow().getDecorView();
        layout(root);
        Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        return screen;
    }

    /** The row of the list that shows the text. */
    public static View row(RecyclerView list, String text) {
        // Only rows that fit in the 1920 px height are created, so a row further down is not
        // found.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        fail("no row shows " + text);
        return null;
    }

    /** The launcher icon under the view that shows the label, or null. */
    public static BubbleTextView icon(View root, String label) {
        return find(root, label, BubbleTextView.class);
    }

    /** The view under the root that shows the text, or null. */
    public static TextView text(View root, String text) {
        return find(root, text, TextView.class);
    }

    private static <T extends TextView> T find(View root, String text, Class<T> type) {
        // The search is depth-first, and the first exact text match in child order wins.
        if (type.isInstance(root) && text.contentEquals(((TextView) root).getText())) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T view = find(((ViewGroup) root).getChildAt(i), text, type);
                if (view != null) return view;
            }
        }
        return null;
    }

    /** One finger swipes over the middle of the view from one height to another, as a user does. */
    public static void swipe(View view, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            // The gesture is six events 10 ms apart: down, four moves, and up. From 400 to 100 the
            // y values are 400, 325, 250, 175, 100, and 100 for the up.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent ev = MotionEvent.obtain(down, down + i * 10L, action, view.getWidth() / 2f,
                    fromY + (toY - fromY) * Math.min(i, 4) / 4, 0);
            view.dispatchTouchEvent(ev);
            ev.recycle();
        }
        // Idling runs what the gesture posted, such as state changes and animations.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
