/*
 * Robolectric tests of icon packs in the launcher. installPack registers a pack as an exported
 * activity on the shadow package manager that answers a pack intent action. Each test then starts
 * ProjektLauncher as a home activity and works through the IconsHandler held by LauncherAppState.
 * The tests cover how packs are listed, how an icon set for one app reaches the workspace and the
 * icon database, how a saved pack whose package is absent is cleared at startup, and how a pack
 * picked in the "show_iconpack" dialog restyles the running launcher. PackResources stands in for
 * a pack's own resources in that last test.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.IconsHandler;
import com.android.launcher3.LauncherActions;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.ShortcutInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import projekt.launcher.activities.ChooseIconActivity;

/** Icon packs are found by the intents they answer, and an icon chosen for an app is kept and shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconsTest {
    @Before
    public void forgetLauncherState() {
        UiSteps.forgetLauncherState();
    }


    /** Installs a test icon pack: an activity answering one of the icon pack intents. */
    private static void installPack(String pkg, String label, String action) {
        Context context = RuntimeEnvironment.getApplication();
        // The component's class is the package plus ".Theme", so "org.example.zeta" gives
        // "org.example.zeta.Theme".
        ComponentName component = new ComponentName(pkg, pkg + ".Theme");
        android.content.pm.ActivityInfo activity = shadowOf(context.getPackageManager()).addActivityIfNotPresent(component);
        // The label is set on both the activity and its application info, so the pack shows under
        // this label whichever of the two is read.
        activity.nonLocalizedLabel = label;
        activity.applicationInfo.nonLocalizedLabel = label;
        activity.exported = true;
        // The filter holds only the action, so any query for that action resolves to this
        // activity.
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, new IntentFilter(action));
    }

    /**
     * Walks the view tree depth first and returns the first BubbleTextView whose text equals the
     * label, or null when none does; contentEquals compares characters, so styled text matches
     * too.
     */
    private static BubbleTextView iconLabelled(View view, String label) {
        if (view instanceof BubbleTextView && label.contentEquals(((BubbleTextView) view).getText())) {
            return (BubbleTextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BubbleTextView found = iconLabelled(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void iconPacksAreListedAndAChosenIconIsKeptAndShown() {
        // The two packs answer different actions and zeta is installed first, so the expected list
        // shows both actions count as packs and that the order is not install order.
        installPack("org.example.zeta", "Zeta icons", "org.adw.launcher.THEMES");
        installPack("org.example.alpha", "alpha icons", "com.teslacoilsw.launcher.THEME");
        ComponentName maps = TestApps.install("org.example.maps");
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        LauncherAppState app = LauncherAppState.getInstance(launcher);
        IconsHandler handler = app.getIconsHandler();

        // first holds package names and second the labels, in matching positions.
        Pair<List<String>, List<String>> packs = handler.getAppEntries();
        assertEquals(Arrays.asList("org.example.alpha", "org.example.zeta"), packs.first);
        assertEquals(Arrays.asList("alpha icons", "Zeta icons"), packs.second);

        ShortcutInfo mapsApp = null;
        // The model stores each component as a flattened string, so the match uses
        // flattenToString; if more than one entry matched, the last one would be kept.
        for (ShortcutInfo info : app.model.getAllApps()) {
            if (maps.flattenToString().equals(info.componentName)) {
                mapsApp = info;
            }
        }
        assertNotNull(mapsApp);
        // A solid red 48x48 bitmap makes it easy to tell from the centre pixel whether the chosen
        // icon is the one shown.
        Bitmap chosen = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        chosen.eraseColor(Color.RED);
        handler.setItemIcon(new BitmapDrawable(launcher.getResources(), chosen), mapsApp, false, "org.example.zeta", "maps");
        // Runs the work posted to the main thread, so the view update lands before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        BubbleTextView icon = iconLabelled(launcher.workspace, "org.example.maps");
        assertNotNull(icon);
        // Index 1 of the compound drawables is the top one, where the icon sits above the label.
        Bitmap shown = IconsHandler.drawableToBitmap(icon.getCompoundDrawables()[1]);
        // For 48x48 the centre pixel is (24, 24), which must still be red after drawing.
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        // With the in-memory entries cleared, a non-null result has to come from the database's
        // stored icon and not from its cache.
        app.iconDb.entries.clear();
        assertNotNull(app.iconDb.getIcon(maps, Process.myUserHandle()));
    }

    /** A pack's resources: its appfilter gives the maps app the pack's drawable "maps", the framework's delete icon, and scales icons by half. */
    private static final class PackResources extends Resources {
        /**
         * Built on the app's own assets, metrics and configuration, so every lookup not overridden
         * below behaves as it would for the app.
         */
        PackResources(Resources base) {
            super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        }

        /**
         * "appfilter" maps to id 1 and "maps" to the framework's delete icon; every other name
         * gives 0, the value Resources uses for "not found".
         */
        @Override
        public int getIdentifier(String name, String type, String pkg) {
            return name.equals("appfilter") ? 1 : name.equals("maps") ? android.R.drawable.ic_delete : 0;
        }

        /**
         * The id is ignored; every call returns a new parser over the same appfilter XML.
         */
        @Override
        public XmlResourceParser getXml(int id) {
            try {
                XmlPullParser xml = XmlPullParserFactory.newInstance().newPullParser();
                // The scale element sets a factor of 0.5, and the item maps the maps app's main
                // component to the drawable named "maps".
                xml.setInput(new StringReader("<resources><scale factor=\"0.5\"/><item component=\"ComponentInfo{org.example.maps/org.example.maps.Main}\" drawable=\"maps\"/></resources>"));
                // A plain XmlPullParser does not implement XmlResourceParser, so a dynamic proxy
                // forwards each call to it; close is answered with null because the pull parser
                // has no close method.
                return (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{XmlResourceParser.class},
                        (proxy, method, args) -> method.getName().equals("close") ? null : method.invoke(xml, args));
            } catch (Exception e) {
                // Any setup failure is turned into an AssertionError, so the test fails instead of
                // silently using no appfilter.
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the "show_iconpack" action and taps the picker's row at the position. */
    private static void pickIconPack(ProjektLauncher launcher, int position) {
        LauncherActions.INSTANCE.performAction(launcher, "show_iconpack", "", false, null, true);
        // The picker is the most recently shown dialog.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The list has no child views until it is laid out, and getChildAt would return null.
        UiSteps.layout(list);
        // performItemClick returns true only when an item click listener handled the tap.
        assertTrue(list.performItemClick(list.getChildAt(position), position, position));
    }

    private static Bitmap shownIcon(View root) {
        return IconsHandler.drawableToBitmap(UiSteps.icon(root, "org.example.maps").getCompoundDrawables()[1]);
    }

    @Test
    public void aSavedPackThatIsGoneIsDroppedWithItsCachedIcons() throws IOException {
        TestApps.install("org.example.maps");
        // The saved pack names a package that is never installed.
        App.getPreferences().setIconPack("org.example.gone");
        Bitmap cached = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        cached.eraseColor(Color.RED);
        File icons = new File(RuntimeEnvironment.getApplication().getCacheDir(), "icons");
        icons.mkdirs();
        // The file name joins the pack and the maps component, and the bitmap is red, so a red
        // centre pixel later would mean the stale cache was used.
        try (FileOutputStream out = new FileOutputStream(
                new File(icons, "org.example.gone_{org.example.maps?org.example.maps.Main}.png"))) {
            cached.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (ActivityController<ProjektLauncher> controller = Robolectric.buildActivity(ProjektLauncher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup()) {
            // Startup resets the saved pack to an empty string because its package is missing.
            assertEquals("", App.getPreferences().getIconPack());
            Bitmap shown = shownIcon(controller.get().workspace);
            assertTrue(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) != Color.RED);
        }
    }

    @Test
    public void aPackPickedInThePickerRestylesTheRunningLauncherUntilSystemIconsArePicked() {
        installPack("org.example.pack", "Pack icons", "org.adw.launcher.THEMES");
        // Resources for "org.example.pack" are served by PackResources, so the handler reads the
        // appfilter defined there.
        ShadowPackageManager.resources.put("org.example.pack", new PackResources(RuntimeEnvironment.getApplication().getResources()));
        TestApps.install("org.example.maps");
        try (ActivityController<ProjektLauncher> controller = Robolectric.buildActivity(ProjektLauncher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup()) {
            ProjektLauncher launcher = controller.get();
            // The framework's delete icon is the drawable the appfilter gives the maps app, so it
            // is the icon expected once the pack is in use.
            Bitmap packIcon = ((BitmapDrawable) launcher.getDrawable(android.R.drawable.ic_delete)).getBitmap();
            assertFalse(shownIcon(launcher.workspace).sameAs(packIcon));

            // Row 1 is the pack; row 0, picked at the end, brings back the system icons.
            pickIconPack(launcher, 1);
            // The restyle completes asynchronously, so the check is repeated until the icon
            // matches.
            UiSteps.waitFor(() -> shownIcon(launcher.workspace).sameAs(packIcon));
            // The apps view is laid out so its icons exist before they are searched.
            UiSteps.layout(launcher.appsView);
            assertTrue(shownIcon(launcher.appsView).sameAs(packIcon));
            // Listing the pack's icons to choose one keeps the pack's scale.
            Robolectric.buildActivity(ChooseIconActivity.class,
                    new Intent().putExtra(ChooseIconActivity.EXTRA_ICON_PACK, "org.example.pack")).setup();
            // The delta of 0 demands exactly the appfilter's 0.5.
            assertEquals(0.5f, LauncherAppState.getInstance(launcher).getIconsHandler().iconScale, 0f);

            pickIconPack(launcher, 0);
            UiSteps.waitFor(() -> !shownIcon(launcher.workspace).sameAs(packIcon));
        }
    }
}
