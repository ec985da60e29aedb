/*
 * A Robolectric test of the app lock. Each test ticks an app on the settings' app lock page, opens
 * the launcher's drawer and taps the app's icon, then checks that the launcher asks
 * LockPromptActivity for a result instead of starting the app. The prompt's biometric callback is
 * called directly with an error or a success, and its result is handed back to the launcher. The
 * test then checks which activity, if any, the launcher starts next. The second test also picks a
 * lock time and moves the main looper's clock across it.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.LauncherState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.fragments.layout.pages.BiometricsFragment;

/** An app picked on the app lock page asks for the fingerprint before it opens, and opens only on success. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    @After
    public void tearDown() {
        // Clears the launcher state through UiSteps after each test.
        UiSteps.forgetLauncherState();
    }

    @Test
    public void lockedAppAsksFirstAndOpensOnlyOnSuccess() {
        // The app is installed before the settings open, so the app lock page can show a row for
        // it.
        ComponentName bank = TestApps.install("org.example.bank");
        // The try block closes the settings activity before the launcher is built.
        try (ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            lock(settings.get(), "org.example.bank");
        }

        ProjektLauncher launcher = drawer();
        BubbleTextView icon = UiSteps.icon(launcher.appsView, "org.example.bank");

        // An error (here: too many attempts) leaves the app closed.
        ShadowActivity.IntentForResult request = tapAndPrompt(launcher, icon, bank);
        // The prompt is built from the very intent the launcher sent, so it gets the
        // target_component extra.
        Activity prompt = Robolectric.buildActivity(LockPromptActivity.class, request.intent).setup().get();
        // Lockout stands for any error: the callback gets an error code instead of a verdict.
        frameworkCallback(prompt).onAuthenticationError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "Too many attempts");
        returnResult(launcher, request, prompt);
        // A cancelled result must start nothing, so the next started activity is null.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(prompt).getResultCode());
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // A recognised finger opens it.
        unlock(launcher, tapAndPrompt(launcher, icon, bank));
        assertEquals(bank, shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void appUnlockedStaysOpenForTheLockTimeChosenOnThePage() {
        ComponentName bank = TestApps.install("org.example.bank");
        try (ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            lock(settings.get(), "org.example.bank");
            // Opens the lock time dialog from the action bar's menu item.
            assertTrue(settings.get().actionBarView.getMenu().performIdentifierAction(R.id.fingerprint_lock_timeout, 0));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // No time has been picked yet, so the first row is checked.
            assertEquals(0, dialog.getListView().getCheckedItemPosition());
            // Picking row 2 saves "5", which the checks below treat as five minutes.
            dialog.getListView().performItemClick(null, 2, 2);
            assertEquals("5", App.getPreferences().prefs.getString("fingerprint_lock_timeout", "-1"));
        }

        ProjektLauncher launcher = drawer();
        BubbleTextView icon = UiSteps.icon(launcher.appsView, "org.example.bank");
        unlock(launcher, tapAndPrompt(launcher, icon, bank));
        assertEquals(bank, shadowOf(launcher).getNextStartedActivity().getComponent());

        // Within the five minutes a tap opens it at once; after them it asks again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        // Four minutes is within the five, so the tap starts the bank app directly, with no
        // prompt.
        icon.performClick();
        assertEquals(bank, shadowOf(launcher).getNextStartedActivity().getComponent());
        // Two more minutes bring the total to six, past the five, so tapAndPrompt must find the
        // prompt again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        tapAndPrompt(launcher, icon, bank);
    }

    /** Ticks the app on the app lock page. */
    private static void lock(SettingsActivity settings, String app) {
        BiometricsFragment page = (BiometricsFragment) UiSteps.open(settings, "settings_app_lock");
        // The page's recyclerView is set only later, so the steps wait until it exists.
        UiSteps.waitFor(() -> page.recyclerView != null);
        UiSteps.row(page.recyclerView, app).performClick();
    }

    /** The launcher, showing its app drawer. */
    private static ProjektLauncher drawer() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class, home).setup().get();
        // The drawer is opened without animation. Idling runs the posted work, and layout gives
        // the icons their views.
        launcher.stateManager.goToState(LauncherState.ALL_APPS, false, null);
        shadowOf(Looper.getMainLooper()).idle();
        UiSteps.layout(launcher.appsView);
        return launcher;
    }

    /** The prompt for the request recognises the finger and returns to the launcher. */
    private static void unlock(ProjektLauncher launcher, ShadowActivity.IntentForResult request) {
        Activity prompt = Robolectric.buildActivity(LockPromptActivity.class, request.intent).setup().get();
        // The success result is built through reflection, with no crypto object and the biometric
        // result type.
        frameworkCallback(prompt).onAuthenticationSucceeded(ReflectionHelpers.callConstructor(
                BiometricPrompt.AuthenticationResult.class,
                ClassParameter.from(BiometricPrompt.CryptoObject.class, null),
                ClassParameter.from(int.class, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)));
        returnResult(launcher, request, prompt);
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).getResultCode());
    }

    /** Taps the icon: the lock prompt is asked for the app, and the app does not start. */
    private static ShadowActivity.IntentForResult tapAndPrompt(ProjektLauncher launcher, BubbleTextView icon, ComponentName app) {
        icon.performClick();
        // The launcher must ask for a result, so the prompt's answer can come back to it.
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals(LockPromptActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(app, request.intent.getParcelableExtra("target_component"));
        // The prompt is the only activity started.
        assertSame(request.intent, shadowOf(launcher).getNextStartedActivity());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        return request;
    }

    /**
     * What the system's biometric service calls with the sensor's verdict. Robolectric has no sensor,
     * so the test calls it.
     */
    private static BiometricPrompt.AuthenticationCallback frameworkCallback(Activity prompt) {
        // ViewModelProvider needs the activity as a FragmentActivity. The BiometricViewModel it
        // returns holds the callback provider.
        BiometricViewModel model = new ViewModelProvider((androidx.fragment.app.FragmentActivity) prompt)
                .get(BiometricViewModel.class);
        // The callback provider and its biometric callback are reached through reflection.
        Object provider = ReflectionHelpers.callInstanceMethod(model, "getAuthenticationCallbackProvider");
        return ReflectionHelpers.callInstanceMethod(provider, "getBiometricCallback");
    }

    private static void returnResult(ProjektLauncher launcher, ShadowActivity.IntentForResult request, Activity prompt) {
        // Idling lets the prompt handle the verdict and finish, which the next line checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prompt.isFinishing());
        // Hands the prompt's result to the launcher, as the system would when the prompt closes.
        shadowOf(launcher).receiveResult(request.intent,
                shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());
    }
}
