/*
 * Four paths are checked that should each leave the app without a licence. They are the purchase
 * button of the upsell dialog, a pro-only gesture setting, the key service when the key app cannot
 * be bound, and a purchase that a local stub licence server refuses. Every test ends in
 * assertUnlicensed, which refreshes App's state and then expects isPro to be false and
 * licenseStatus to be 0.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.launcher3.BillingHelper;
import com.android.launcher3.ConstantsHolder;
import com.android.launcher3.SignatureVerifier;
import com.android.launcher3.StringDecoder;

import org.json.JSONObject;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import projekt.launcher.activities.SettingsActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import projekt.launcher.providers.LauncherKeyService;
import projekt.launcher.stubs.LicenseServer;

/** The licence stays in force through the upsell, the key service and the licence server. */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest {
    @Before
    public void forgetLauncherState() {
        UiSteps.forgetLauncherState();
    }


    @Test
    public void purchaseFromTheUpsellDialogLeavesTheAppUnlicensed() {
        try (ActivityController<ProjektLauncher> controller = Robolectric.buildActivity(ProjektLauncher.class).setup()) {
            SignatureVerifier.showGetPlusDialog(controller.get());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            // The click's work is posted to the main thread, so it is run before the licence is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertUnlicensed();
        }
    }

    @Test
    public void proOnlySettingsStayOff() {
        // The pro-only gesture is stored with a value before the settings open, and it must still
        // be refused.
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit()
                .putString("pref_home_down_action", "launcher_settings").commit();
        try (ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            SettingsActivity activity = controller.get();
            // The fragment manager's primary fragment is the navigation host, and its child
            // manager's primary fragment is the page now shown.
            PreferenceFragmentCompat start = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                    .getPrimaryNavigationFragment().getChildFragmentManager().getPrimaryNavigationFragment();
            // Opens the gestures page the same way a tap on its start-page entry would.
            activity.onPreferenceStartFragment(start, start.findPreference("settings_gestures"));
            shadowOf(Looper.getMainLooper()).idle();
            PreferenceFragmentCompat gestures = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                    .getPrimaryNavigationFragment().getChildFragmentManager().getPrimaryNavigationFragment();
            Preference proOnly = gestures.findPreference("pref_home_down_action");
            // A false result from the change listener means the new value is refused and never
            // stored.
            assertFalse(proOnly.callChangeListener("all_apps"));
            proOnly.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Only the upsell shows, not the setting's own list.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // Exactly one dialog in total shows that the click opened only the upsell and not the
            // setting's own choice list.
            assertEquals(1, ShadowDialog.getShownDialogs().size());
            assertUnlicensed();
        }
    }

    @Test
    public void keyServiceWithoutKeyAppStops() {
        // Binding to the key app's action fails, as it does when the key app is not installed.
        shadowOf(App.getInstance()).declareActionUnbindable(ConstantsHolder.FULL_NAME);
        ServiceController<LauncherKeyService> controller = Robolectric.buildService(LauncherKeyService.class).create();
        // Only create is run, so the service has to stop itself while it is being created.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertUnlicensed();
    }

    @Test
    public void givenPurchaseIsRefusedByTheLicenceServer() throws Exception {
        LicenseServer server = new LicenseServer();
        // The property points the licence check at the stub server for this test only.
        System.setProperty(LicenseServer.URL_PROPERTY, server.url());
        try {
            // The JSON has the shape of a billing Purchase with the decoded product id, purchase
            // state 0 and a token made up by the test.
            JSONObject json = new JSONObject().put("productId", StringDecoder.decodeString(-4760404354961L))
                    .put("purchaseState", 0).put("purchaseToken", "token-given-by-the-test");
            new BillingHelper(App.getInstance()).onPurchasesUpdated(new BillingResult(),
                    Collections.singletonList(new Purchase(json.toString(), "signature")));
            // Polls every 20 ms for up to 10 seconds until the server has received a request.
            long end = System.currentTimeMillis() + 10000;
            while (server.requests == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            // The refusal is handled on the HTTP client's thread.
            Thread.sleep(500);
            // Exactly one request shows that the purchase was sent for checking once.
            assertEquals(1, server.requests);
            assertUnlicensed();
        } finally {
            // The property and the server are cleaned up even when an assertion fails, so later
            // tests do not talk to a stopped server.
            System.clearProperty(LicenseServer.URL_PROPERTY);
            server.stop();
        }
    }

    private static void assertUnlicensed() {
        // App's fields are reloaded from stored state before they are read.
        App.refreshState();
        assertFalse(App.getInstance().isPro);
        assertEquals(0, App.getInstance().licenseStatus);
    }
}
