/*
 * Drives the iconography settings pages against a running launcher and checks their effect on it:
 * label size and colour, the saved icon shape, a calendar icon that shows the day of the month, a
 * clock icon that redraws on each tick, and an edited icon that is kept after a restart. Most
 * tests open a ProjektLauncher and a SettingsActivity together in one try-with-resources block, so
 * a change made on a settings page can be checked on the launcher's views while both are alive.
 * Before each test the static LauncherAppState instance is cleared, so each launcher builds its
 * own. Native graphics mode is on for the class because several checks read real pixel colours
 * from drawn icons.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.DynamicClock;
import com.android.launcher3.IconsHandler;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.ShortcutInfo;
import com.jaredrummler.android.colorpicker.ColorPanelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.LocalTime;

import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.fragments.theming.iconography.IconDesktopFragment;
import projekt.launcher.views.ColorPickerPreference;
import projekt.launcher.views.EditBottomSheet;
import projekt.launcher.views.SeekbarPreference;

/** The iconography pages, the shape picker, the calendar's dated icon, the clock's hands and an edited icon. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconPagesTest {
    /**
     * Every launcher here starts from this home intent.
     */
    private static final Intent HOME = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);

    /** Each test starts its own launcher: the launcher state of the one before is dropped. */
    @Before
    public void dropLauncherState() {
        // Clearing the static field makes LauncherAppState.getInstance create a new instance for
        // this test's launcher.
        ReflectionHelpers.setStaticField(LauncherAppState.class, "instance", null);
    }

    /**
     * Depth-first search that returns the first BubbleTextView whose text matches, checking a view
     * before its children; it returns null when nothing matches.
     */
    private static BubbleTextView iconLabelled(View view, String label) {
        if (view instanceof BubbleTextView && label.contentEquals(((BubbleTextView) view).getText())) {
            return (BubbleTextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BubbleTextView found = iconLabelled(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Calls onPreferenceStartFragment as a tap on the row would, asserts that it was handled, and
     * idles the looper so the fragment transaction commits before the new current page is read.
     */
    private static IconDesktopFragment openDesktopIconPage(SettingsActivity activity) {
        PreferenceFragmentCompat start = (PreferenceFragmentCompat) currentPage(activity);
        assertTrue(activity.onPreferenceStartFragment(start, start.findPreference("settings_icon_desktop")));
        shadowOf(Looper.getMainLooper()).idle();
        return (IconDesktopFragment) currentPage(activity);
    }

    /**
     * The visible page sits two levels down: it is the primary navigation fragment of the child
     * manager of the activity's primary navigation fragment.
     */
    private static Fragment currentPage(SettingsActivity activity) {
        return activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void iconPageShowsPreviewAndChangesTheLauncherLabels() {
        // The dimmer is on at 0.5 strength, so the preview's scrim has a known opacity to check.
        App.getPreferences().prefs.edit().putBoolean("wallpaper_dimmer_toggle", true)
                .putFloat("wallpaper_dimmer_strength", 0.5f).commit();
        for (String pkg : new String[]{"org.example.a", "org.example.b", "org.example.c", "org.example.d"}) {
            TestApps.install(pkg);
        }
        try (ActivityController<ProjektLauncher> launcher = Robolectric.buildActivity(ProjektLauncher.class, HOME).setup();
             ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class,
                     new Intent(launcher.get(), SettingsActivity.class)).setup()) {
            IconDesktopFragment page = openDesktopIconPage(settings.get());
            LinearLayout row = page.mIconContainer;
            // Four apps are installed, and the preview row holds four children.
            assertEquals(4, row.getChildCount());
            // The preview's scrim is the launcher's: its saved dimmer at half strength.
            int scrim = ((ColorDrawable) ((ViewGroup) page.getView()).getChildAt(0).getBackground()).getColor();
            // Half of 255 is 127.5, and the scrim's alpha is 128.
            assertEquals(128, Color.alpha(scrim));

            SwitchPreference custom = page.findPreference("pref_enable_custom_icon_text_color");
            // callChangeListener runs the page's listener as a real change would, and the value is
            // stored only if the listener accepts it.
            if (custom.callChangeListener(true)) custom.setChecked(true);
            SeekbarPreference labelSize = page.findPreference("pref_custom_icon_text_scale");
            // Scale 150 is set the same way, through the listener first.
            if (labelSize.callChangeListener(150)) labelSize.setValue(150);
            shadowOf(Looper.getMainLooper()).idle();

            BubbleTextView icon = iconLabelled(launcher.get().workspace, "org.example.a");
            assertNotNull(icon);
            // 18 sp is 150 percent of 12 sp; the 0.5 px tolerance covers rounding of the text
            // size.
            float expected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                    launcher.get().getResources().getDisplayMetrics());
            assertEquals(expected, icon.getTextSize(), 0.5f);
        }
    }

    @Test
    public void shapePickerSavesTheChosenShape() {
        try (ActivityController<ProjektLauncher> launcher = Robolectric.buildActivity(ProjektLauncher.class, HOME).setup();
             ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class,
                     new Intent(launcher.get(), SettingsActivity.class)).setup()) {
            IconDesktopFragment page = openDesktopIconPage(settings.get());
            page.findPreference("pref_override_icon_shape").performClick();
            AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // The value at index 2 belongs to the third row, which is clicked next.
            String square = launcher.get().getResources().getStringArray(R.array.icon_shape_override_paths_values)[2];
            // Clicks position 2 with id 2 in the dialog's list as a tap on that row would; the
            // view argument may be null here.
            dialog.getListView().performItemClick(null, 2, 2);
            shadowOf(Looper.getMainLooper()).idle();
            // The chosen shape's value is now what the preferences return.
            assertEquals(square, App.getPreferences().getIconShape());

            // Opened again, the picker marks the chosen shape.
            page.findPreference("pref_override_icon_shape").performClick();
            ListView rows = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // Laying out the list makes it create the row views that are checked below.
            UiSteps.layout(rows);
            // The row for the stored shape has its radio button checked.
            assertTrue(((RadioButton) rows.getChildAt(2).findViewById(R.id.radio)).isChecked());
        }
    }

    @Test
    public void colourRowStoresTheColourPickedAndShowsIt() {
        try (ActivityController<ProjektLauncher> launcher = Robolectric.buildActivity(ProjektLauncher.class, HOME).setup();
             ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class,
                     new Intent(launcher.get(), SettingsActivity.class)).setup()) {
            PreferenceFragmentCompat page = (PreferenceFragmentCompat) UiSteps.open(settings.get(), "settings_icon_drawer");
            // The toggle row is clicked before the colour row is opened.
            page.findPreference("pref_custom_icon_text_color_toggle").performClick();
            ColorPickerPreference row = page.findPreference("pref_custom_icon_text_color");
            row.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            GridView presets = dialog.findViewById(com.jaredrummler.android.colorpicker.R.id.gridView);
            UiSteps.layout(presets);
            // Takes the colour panel of the second preset cell, at index 1.
            ColorPanelView preset = presets.getChildAt(1).findViewById(com.jaredrummler.android.colorpicker.R.id.cpv_color_panel_view);
            int picked = preset.getColor();
            preset.performClick();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // The picked colour differs from white, so the equality below shows that a stored
            // value changed.
            assertTrue(picked != Color.WHITE);
            assertEquals(picked, App.getPreferences().getIconTextColor());
            ImageView preview = UiSteps.row(page.getListView(), settings.get().getString(R.string.icon_text_color_title))
                    .findViewById(R.id.colorPreview);
            // The row's preview is tinted with the picked colour in SRC_ATOP mode; the filters
            // compare equal when colour and mode match.
            assertEquals(new PorterDuffColorFilter(picked, PorterDuff.Mode.SRC_ATOP), preview.getColorFilter());
        }
    }

    /** A calendar app whose metadata names an array of one icon a day; icon n is filled with colour n. */
    private static final class CalendarResources extends Resources {
        CalendarResources(Resources base) {
            // Reuses the base assets, display metrics and configuration so that everything except
            // the two overrides behaves like the base resources.
            super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        }

        @Override
        public TypedArray obtainTypedArray(int id) {
            // The id argument is ignored, so any array id maps indices the same way.
            return new TypedArray(this) {
                @Override
                public int getResourceId(int index, int defValue) {
                    return 0x7f7f0000 + index + 1;
                }

                @Override
                public void recycle() {
                }
            };
        }

        @Override
        public Drawable getDrawableForDensity(int id, int density, Theme theme) {
            Bitmap day = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            // The red channel carries the number taken from the id.
            day.eraseColor(Color.rgb(id - 0x7f7f0000, 0, 0));
            return new BitmapDrawable(this, day);
        }
    }

    @Test
    public void calendarIconShowsTodaysDateAndFollowsADateChange() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName calendar = TestApps.install("com.google.android.calendar");
        // The calendar's activity gets metadata naming an array id, and CalendarResources is
        // registered as that package's resources, so the launcher reads the per-day icons through
        // it.
        android.content.pm.ActivityInfo activity = shadowOf(context.getPackageManager()).addActivityIfNotPresent(calendar);
        activity.metaData = new Bundle();
        activity.metaData.putInt("com.google.android.calendar.dynamic_icons_nexus_round", 0x7f7e0001);
        ShadowPackageManager.resources.put("com.google.android.calendar", new CalendarResources(context.getResources()));
        try (ActivityController<ProjektLauncher> launcher = Robolectric.buildActivity(ProjektLauncher.class, HOME).setup()) {
            LauncherAppState app = LauncherAppState.getInstance(launcher.get());
            // On the 17th, for example, the icon's centre pixel must be rgb(17, 0, 0).
            int today = LocalDate.now().getDayOfMonth();
            assertEquals(Color.rgb(today, 0, 0), shownColor(launcher.get(), "com.google.android.calendar"));

            // The day before, then the date changes: the icon shows the new day.
            app.model.iconProvider.storedDate = LocalDate.now().minusDays(1);
            app.model.updatePackageIcons("com.google.android.calendar", android.os.Process.myUserHandle());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Color.rgb(LocalDate.now().minusDays(1).getDayOfMonth(), 0, 0),
                    shownColor(launcher.get(), "com.google.android.calendar"));
            // After DATE_CHANGED, the loop polls up to 100 times with 20 ms sleeps, about two
            // seconds in all, and idles the main looper on each pass; the sleep gives time to work
            // that does not run on the main looper. It stops as soon as today's colour shows.
            context.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
            for (int i = 0; i < 100 && shownColor(launcher.get(), "com.google.android.calendar") != Color.rgb(today, 0, 0); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(Color.rgb(today, 0, 0), shownColor(launcher.get(), "com.google.android.calendar"));
        }
    }

    @Test
    public void clockIconHandsFollowTheTimeOnEachTick() {
        TestApps.install(DynamicClock.COMPONENT);
        try (ActivityController<ProjektLauncher> launcher = Robolectric.buildActivity(ProjektLauncher.class, HOME).setup()) {
            // The clock's icon carries the deskclock package as its label.
            BubbleTextView homeClock = iconLabelled(launcher.get().workspace, "com.google.android.deskclock");
            // Index 1 of the compound drawables (left, top, right, bottom) is the top one, the
            // icon.
            Drawable clock = homeClock.getCompoundDrawables()[1];
            // The home screen's icon redraws with the tick, also after the drawer has shown the clock.
            UiSteps.layout(launcher.get().appsView);
            assertNotNull(iconLabelled(launcher.get().appsView, "com.google.android.deskclock"));
            // The drawable's callback is still the home screen's view after the drawer shows the
            // clock, so redraws on a tick reach the home icon.
            assertSame(homeClock, clock.getCallback());
            // The icon was loaded six hours ago: its hour hand points the other way.
            ReflectionHelpers.setField(ReflectionHelpers.getField(clock, "this$0"), "time", LocalTime.now().minusHours(6));
            // Keeps a picture from before the tick to compare against the one after it.
            Bitmap stale = IconsHandler.drawableToBitmap(clock);
            launcher.get().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(stale.sameAs(IconsHandler.drawableToBitmap(clock)));
        }
    }

    /**
     * Idles first so pending icon updates are applied, then draws the icon's top compound drawable
     * to a bitmap and returns its centre pixel.
     */
    private static int shownColor(ProjektLauncher launcher, String label) {
        shadowOf(Looper.getMainLooper()).idle();
        BubbleTextView icon = iconLabelled(launcher.workspace, label);
        Bitmap shown = IconsHandler.drawableToBitmap(icon.getCompoundDrawables()[1]);
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void anIconEditedFromItsSheetIsKept() {
        ComponentName maps = TestApps.install("org.example.maps");
        try (ActivityController<ProjektLauncher> first = Robolectric.buildActivity(ProjektLauncher.class, HOME).setup()) {
            LauncherAppState app = LauncherAppState.getInstance(first.get());
            BubbleTextView icon = iconLabelled(first.get().workspace, "org.example.maps");
            ShortcutInfo item = (ShortcutInfo) icon.getTag();
            // The long press opens a popup menu; running its first item opens the edit sheet,
            // which is checked below.
            assertTrue(icon.performLongClick());
            ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(
                    ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0).getItemId(), 0);
            EditBottomSheet sheet = (EditBottomSheet) AbstractFloatingView.getTopOpenView(first.get());
            assertNotNull(sheet);

            Bitmap chosen = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            chosen.eraseColor(Color.BLUE);
            // The icon is set straight through the icons handler to a plain blue bitmap, so the
            // restarted launcher's centre pixel can be checked against blue.
            app.getIconsHandler().setItemIcon(new BitmapDrawable(first.get().getResources(), chosen), item, false,
                    "org.example.pack", "maps");
            shadowOf(Looper.getMainLooper()).idle();
        }
        try (ActivityController<ProjektLauncher> again = Robolectric.buildActivity(ProjektLauncher.class, HOME).setup()) {
            // A new launcher draws the kept icon, so its centre pixel is blue.
            assertEquals(Color.BLUE, shownColor(again.get(), "org.example.maps"));
        }
    }
}
