package projekt.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Looper;
import android.view.View;

import com.android.launcher3.FusedLocationClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import projekt.launcher.stubs.FeedApp;
import projekt.launcher.stubs.SystemOverview;
import projekt.launcher.stubs.WeatherServer;

/**
 * The README's start: opens the home app as Android does (or the activity named by -Dstart.activity, with
 * -Dstart.extras=key=value,...) and saves a picture of its screen as target/<activity>.png. The packages
 * named by -Dstart.apps=pkg,... are installed first, each with a launcher activity; -Dstart.prefs=key=value,...
 * are stored in the settings first (true/false as switches); -Dstart.location=lat,lon is the device's
 * place (location allowed). The weather comes from the stand-in server of stubs/, and the stand-ins of
 * stubs/ for the feed app and the system's overview connect to the launcher. The host has no wallpaper, so the
 * picture is drawn over a plain dark one.
 * Not part of the test run; started alone with -Dtest=StartScreen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
public class StartScreen {

    @Test
    public void start() throws Exception {
        // An empty property splits to one empty string, which is skipped.
        for (String pkg : System.getProperty("start.apps", "").split(",")) {
            if (!pkg.isEmpty()) {
                TestApps.install(pkg);
            }
        }
        WeatherServer weather = new WeatherServer();
        // This is set before the launcher starts, so the launcher reads the local server's URL.
        System.setProperty(WeatherServer.URL_PROPERTY, weather.url());
        for (String pref : System.getProperty("start.prefs", "").split(",")) {
            // A value of -1 (no '=') or 0 (no key) is skipped. Only the first '=' splits, so
            // "a=b=c" stores "b=c" under a.
            int equals = pref.indexOf('=');
            if (equals > 0) {
                String key = pref.substring(0, equals);
                String value = pref.substring(equals + 1);
                // Only the exact texts "true" and "false" become booleans. Numbers are stored as
                // strings.
                if (value.equals("true") || value.equals("false")) {
                    App.getPreferences().prefs.edit().putBoolean(key, Boolean.parseBoolean(value)).commit();
                } else {
                    App.getPreferences().prefs.edit().putString(key, value).commit();
                }
            }
        }
        String[] place = System.getProperty("start.location", "").split(",");
        // With anything but two parts, the place stays unset. parseDouble throws on a part that is
        // not a number.
        if (place.length == 2) {
            Location location = new Location("fused");
            location.setLatitude(Double.parseDouble(place[0]));
            location.setLongitude(Double.parseDouble(place[1]));
            FusedLocationClient.setPlace(location);
            // Without this grant the launcher would not read the place.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        String name = System.getProperty("start.activity", "");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        Class<? extends Activity> activityClass;
        if (name.isEmpty()) {
            activityClass = ProjektLauncher.class;
            intent.addCategory(Intent.CATEGORY_HOME);
        } else {
            // This throws if the class is missing or is not an Activity.
            activityClass = Class.forName(name).asSubclass(Activity.class);
        }
        String extras = System.getProperty("start.extras", "");
        for (String extra : extras.split(",")) {
            int equals = extra.indexOf('=');
            if (equals > 0) {
                // Extras are always stored as strings.
                intent.putExtra(extra.substring(0, equals), extra.substring(equals + 1));
            }
        }
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        if (activity instanceof ProjektLauncher) {
            FeedApp.connect((ProjektLauncher) activity);
            SystemOverview.connect((ProjektLauncher) activity);
        }
        // A second for what comes over local HTTP (the weather) to arrive.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // The window is laid out at the display size before drawing. With w411dp-h891dp at xhdpi
        // (density 2), that is 822×1782 px.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The background color is drawn first, and the window is drawn over it.
        canvas.drawColor(0xFF1E3A5F);
        root.draw(canvas);
        // The target directory must already exist, or FileOutputStream throws.
        File file = new File("target", activityClass.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
        weather.stop();
    }
}
