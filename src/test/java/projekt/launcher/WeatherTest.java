/*
 * Tests the smartspace from the user's side. Each test starts a local WeatherServer, publishes its
 * URL in a system property, turns pref_smartspace on and starts the launcher. It then opens the
 * Smartspace settings page, flips switches or fills in the location dialog, and reads the
 * launcher's views. The weather arrives over HTTP off the main thread, so results are polled with
 * waitFor, which idles the main looper between sleeps. The @After step closes both activities,
 * stops the server and clears the URL property and the fused place.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.android.launcher3.FusedLocationClient;
import com.android.launcher3.LooperProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.fragments.layout.widgets.Smartspace;
import projekt.launcher.stubs.WeatherServer;

/**
 * The smartspace's weather, clock and calendar, set on the Smartspace settings page, as the
 * launcher shows them; the weather service is the stand-in of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    /**
     * Its URL goes into WeatherServer.URL_PROPERTY before the launcher is built.
     */
    private WeatherServer server;
    private ActivityController<ProjektLauncher> launcher;
    /**
     * Set only by openSmartspacePage. Every test here calls it, and stop() closes it without a
     * null check, so a new test must open the page too.
     */
    private ActivityController<SettingsActivity> settings;

    @Before
    public void start() throws Exception {
        UiSteps.forgetLauncherState();
        server = new WeatherServer();
        System.setProperty(WeatherServer.URL_PROPERTY, server.url());
        // commit() writes synchronously, so the value is stored before the launcher below is
        // built.
        App.getPreferences().prefs.edit().putBoolean("pref_smartspace", true).commit();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        launcher = Robolectric.buildActivity(ProjektLauncher.class, home).setup();
    }

    /**
     * Clearing the property and the static fused place keeps later tests in the same JVM from
     * seeing this test's server or location.
     */
    @After
    public void stop() {
        settings.close();
        launcher.close();
        server.stop();
        System.clearProperty(WeatherServer.URL_PROPERTY);
        FusedLocationClient.setPlace(null);
    }

    @Test
    public void typedPlaceShowsItsTemperatureAndIconInTheChosenUnit() {
        Smartspace page = openSmartspacePage();
        ((SwitchPreference) page.findPreference("pref_smartspace_show_weather")).performClick();
        ListPreference unit = page.findPreference("pref_temperature_unit");
        // The unit goes through callChangeListener first, as a user's choice does, and is stored
        // only if the listener accepts it.
        if (unit.callChangeListener("use_fahrenheit")) unit.setValue("use_fahrenheit");
        setPlace(page, false, "Berlin");

        // Berlin is at 278.15 K, clear.
        TextView text = launcher.get().findViewById(R.id.title_weather_text);
        // The wait ends only on a whole number of degrees in °F, so a text still in another unit
        // doesn't end it.
        waitFor(() -> String.valueOf(text.getText()).matches("-?\\d+°F"));
        // 278.15 K is 5 °C, and 5 × 9/5 + 32 = 41 °F.
        assertEquals("41°F", String.valueOf(text.getText()));
        ImageView icon = launcher.get().findViewById(R.id.title_weather_icon);
        // getCreatedFromResId gives the drawable resource the icon was made from.
        assertEquals(R.drawable.weather_clear, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, launcher.get().findViewById(R.id.title_weather_content).getVisibility());
    }

    @Test
    public void unknownPlaceLeavesTheWeatherHidden() {
        Smartspace page = openSmartspacePage();
        ((SwitchPreference) page.findPreference("pref_smartspace_show_weather")).performClick();
        // The weather is visible once its switch is on, before any place is set, so the GONE below
        // follows from setting the unknown place.
        assertEquals(View.VISIBLE, launcher.get().findViewById(R.id.title_weather_content).getVisibility());
        setPlace(page, false, "Atlantis");

        View weather = launcher.get().findViewById(R.id.title_weather_content);
        waitFor(() -> weather.getVisibility() == View.GONE);
        assertEquals(View.GONE, weather.getVisibility());
        // The separator is hidden along with the weather.
        assertEquals(View.GONE, launcher.get().findViewById(R.id.title_sep).getVisibility());
    }

    @Test
    public void automaticLocationUsesTheDevicesPlace() {
        // The permission and the fused place are set before the page opens, so automatic mode has
        // a place to read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location tokyo = new Location("fused");
        tokyo.setLatitude(35.68);
        tokyo.setLongitude(139.69);
        FusedLocationClient.setPlace(tokyo);
        App.getPreferences().prefs.edit().putString("pref_temperature_unit", "use_celsius").commit();

        Smartspace page = openSmartspacePage();
        ((SwitchPreference) page.findPreference("pref_smartspace_show_weather")).performClick();
        // A typed place that differs: the device's place wins.
        setPlace(page, true, "Berlin");

        // Tokyo is at 291.15 K, rain.
        TextView text = launcher.get().findViewById(R.id.title_weather_text);
        waitFor(() -> String.valueOf(text.getText()).matches("-?\\d+°C"));
        // 291.15 K − 273.15 = 18 °C.
        assertEquals("18°C", String.valueOf(text.getText()));
        ImageView icon = launcher.get().findViewById(R.id.title_weather_icon);
        assertEquals(R.drawable.weather_rainy, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void smartspaceSwitchTakesTheWeatherOffAndOn() {
        Smartspace page = openSmartspacePage();
        ((SwitchPreference) page.findPreference("pref_smartspace_show_weather")).performClick();
        setPlace(page, false, "Berlin");
        SwitchPreference smartspace = page.findPreference("pref_smartspace");
        smartspace.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the smartspace off, the weather text is empty as soon as the main looper idles, so
        // no HTTP wait is needed.
        assertEquals("", String.valueOf(((TextView) launcher.get().findViewById(R.id.title_weather_text)).getText()));

        smartspace.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = launcher.get().findViewById(R.id.title_weather_text);
        // Once the smartspace is back on, the weather shows again. This test sets no unit, so
        // either °C or °F is accepted.
        waitFor(() -> String.valueOf(text.getText()).matches("-?\\d+°[CF]"));
        assertTrue(String.valueOf(text.getText()).matches("-?\\d+°[CF]"));
    }

    @Test
    public void showTheTimeAndShowTheDateChooseWhatTheClockShows() {
        Smartspace page = openSmartspacePage();
        page.findPreference("pref_smartspace_show_time").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView clock = launcher.get().findViewById(R.id.clock);
        // Time only: hours and minutes, optionally followed by non-digits such as an AM/PM marker.
        assertTrue(String.valueOf(clock.getText()).matches("\\d{1,2}:\\d{2}\\D*"));

        page.findPreference("pref_smartspace_show_date").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clock = launcher.get().findViewById(R.id.clock);
        // With the date on, the clock shows non-digits, a space, then digits, for example a
        // weekday or month name and a day number.
        assertTrue(String.valueOf(clock.getText()).matches("\\D+ \\d+"));
    }

    @Test
    public void calendarEventsLeftOffStayOffWhenThePageOpens() {
        // Even with calendar permission granted, the events switch and the stored preference must
        // both read false when the page opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        Smartspace page = openSmartspacePage();
        assertFalse(((SwitchPreference) page.findPreference("pref_smartspace_show_events")).isChecked());
        assertFalse(App.getPreferences().isSmartspaceShowEvents());
    }

    /** The calendar app's chooser: the screen turns while the apps still load, then the user taps again. */
    @Test
    public void calendarAppChooserLoadingEndsWithThePageItWasOpenedFrom() {
        Smartspace page = openSmartspacePage();
        // Pausing this worker looper holds the app load, so the activity can be recreated while
        // the loading dialog is still up.
        ShadowLooper worker = shadowOf(LooperProvider.getLooper());
        worker.pause();
        try {
            page.findPreference("pref_calendar_app").performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            // recreate() destroys and rebuilds the settings activity, as a screen turn does, while
            // the load is still pending.
            settings.recreate();
            worker.idle();
            shadowOf(Looper.getMainLooper()).idle();
            // After the held load and its main-thread result have run, the old loading dialog must
            // be closed, and no newer dialog may have been shown for the destroyed page.
            assertFalse(loading.isShowing());
            assertSame(loading, ShadowDialog.getLatestDialog());

            ((Smartspace) currentPage(settings.get())).findPreference("pref_calendar_app").performClick();
            worker.idle();
            shadowOf(Looper.getMainLooper()).idle();
            // On the recreated page a second tap runs the load again and ends in the chooser
            // AlertDialog.
            assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        } finally {
            // The worker is unpaused in finally, so a failed assertion doesn't leave it paused.
            worker.unPause();
        }
    }

    /**
     * Builds SettingsActivity from the launcher's context and opens the settings_smartspace entry
     * the way a tap does; idling runs the fragment transaction before the new page is read.
     */
    private Smartspace openSmartspacePage() {
        settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(launcher.get(), SettingsActivity.class)).setup();
        SettingsActivity activity = settings.get();
        PreferenceFragmentCompat start = (PreferenceFragmentCompat) currentPage(activity);
        Preference entry = start.findPreference("settings_smartspace");
        // true means the activity handled the navigation itself.
        assertTrue(activity.onPreferenceStartFragment(start, entry));
        shadowOf(Looper.getMainLooper()).idle();
        return (Smartspace) currentPage(activity);
    }

    /** The location dialog, as the user fills it in: automatic location or a typed place, then OK. */
    private static void setPlace(Smartspace page, boolean auto, String typed) {
        page.findPreference("pref_smartspace_weather_location").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the location dialog the tap just showed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.radio_auto)).setChecked(auto);
        ((RadioButton) dialog.findViewById(R.id.radio_manual)).setChecked(!auto);
        ((EditText) dialog.findViewById(R.id.manual_city_name)).setText(typed);
        // OK saves the choice. The idle runs what that posts, but the HTTP reply is left to the
        // caller's waitFor.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread run until the condition holds (the weather comes over HTTP), at most 10 s. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // Unlike UiSteps.waitFor, this one gives up silently after 10 s; the caller's assertion
        // then fails and shows the actual value.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The settings activity hosts a navigation fragment whose primary child is the page shown; the
     * lookup is the same as in UiSteps.current.
     */
    private static Fragment currentPage(SettingsActivity activity) {
        return activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
