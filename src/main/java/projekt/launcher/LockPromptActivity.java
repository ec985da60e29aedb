/*
 * Asks for biometric authentication to unlock the component named by the "target_component" intent
 * extra. Success marks the component as unlocked in App.lockedComponents and applies the
 * "fingerprint_lock_timeout" preference, either dropping the entry or starting a LockTimer for
 * that many minutes, then returns RESULT_OK. An error shows a toast and returns RESULT_CANCELED.
 * The prompt title and subtitle include the application's label.
 */
package projekt.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

import com.android.launcher3.BaseActivity;
import com.android.launcher3.BiometricUtils;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.LockTimer;
import com.android.launcher3.StringBuilderUtils;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class LockPromptActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The extra is required; checkNotNull throws when the intent lacks it.
		ComponentName cn = getIntent().getParcelableExtra("target_component");
		Intrinsics.checkNotNull(cn);
		PackageManager pm = getPackageManager();
		CharSequence appName;
		try {
			appName = pm.getApplicationLabel(pm
					.getApplicationInfo(cn.getPackageName(), 0));
		} catch (PackageManager.NameNotFoundException e) {
			// The checked NameNotFoundException is rethrown unchanged without being declared; the
			// throw keyword tells the compiler control ends here.
			throw sneakyThrow(e);
		}

		// Authentication callbacks run on the main thread, so they may show toasts and finish the
		// activity directly.
		Executor executor = ContextCompat.getMainExecutor(this);

		// This callback will be passed to BiometricPrompt and handles
		// the callbacks from the scanner.
		BiometricPrompt.AuthenticationCallback callback =
				new BiometricPrompt.AuthenticationCallback() {
			@Override
			public void onAuthenticationSucceeded(
					BiometricPrompt.AuthenticationResult result) {
				Intrinsics.checkNotNullParameter(result, "result");
				String componentName = cn.flattenToString();
				Intrinsics.checkNotNullExpressionValue(componentName, "cn.flattenToString()");
				Intrinsics.checkNotNullParameter(componentName, "componentName");
				Map<String,Boolean> lockedComponents = App.lockedComponents;
				lockedComponents.remove(componentName);
				// After success the entry is false, meaning unlocked, until the timeout rule below
				// runs.
				lockedComponents.put(componentName, false);
				String timeoutPref = App.getPreferences().prefs.getString("fingerprint_lock_timeout", "-1");
				Intrinsics.checkNotNull(timeoutPref);
				// A non-numeric preference throws NumberFormatException; the default "-1" gives a
				// negative timeout, which removes the entry entirely.
				long timeout = Integer.parseInt(timeoutPref);
				if (timeout < 0) {
					lockedComponents.remove(componentName);
				} else {
					// For example, a preference of "5" gives 300000 milliseconds.
					long timeInMillis = TimeUnit.MINUTES.toMillis(timeout);
					CountDownTimer timer;
					timer = new LockTimer(componentName, timeInMillis, timeInMillis, timeInMillis);
					// Removing before adding leaves a single entry if the collection already holds
					// a timer equal to this one.
					App.timers.remove(timer);
					App.timers.add(timer);
					timer.start();
				}
				Intent returnIntent = new Intent();
				setResult(Activity.RESULT_OK,returnIntent);
				finish();
			}

			@Override
			public void onAuthenticationError(
					int errorCode, CharSequence errString) {
				Intrinsics.checkNotNullParameter(errString, "errString");
				Toast toast;
				// 7 and 9 are the temporary and permanent lockout errors
				if (errorCode == BiometricPrompt.ERROR_LOCKOUT ||
						errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
					toast = Toast.makeText(
							LockPromptActivity.this,
							R.string.pref_biometrics_warning,
							Toast.LENGTH_SHORT);
				} else {
					toast = Toast.makeText(
							LockPromptActivity.this,
							errString,
							Toast.LENGTH_SHORT);
				}
				toast.show();
				// No result intent is attached on failure, unlike success.
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		};

		// Create the BiometricPrompt instance.
		BiometricPrompt biometricPrompt =
				new BiometricPrompt(this, executor, callback);
		String promptTitle = getString(R.string.biometric_title_app);
		Intrinsics.checkNotNullExpressionValue(promptTitle, "getString(R.string.biometric_title_app)");
		// The application label is the only format argument for the title string; the subtitle
		// below is built the same way.
		promptTitle = String.format(promptTitle, Arrays.copyOf(new Object[]{appName}, 1));
		Intrinsics.checkNotNullExpressionValue(promptTitle, "java.lang.String.format(this, *args)");
		String promptSubtitle = getString(R.string.biometric_title_app_subtitle);
		Intrinsics.checkNotNullExpressionValue(promptSubtitle, "getString(R.string.biometric_title_app_subtitle)");
		promptSubtitle = String.format(promptSubtitle, Arrays.copyOf(new Object[]{appName}, 1));
		Intrinsics.checkNotNullExpressionValue(promptSubtitle, "java.lang.String.format(this, *args)");
		String negativeText = getString(android.R.string.cancel);

		// These checks throw before any prompt is shown when the title or cancel text is empty or
		// authenticator code 0 is unsupported.
		if (TextUtils.isEmpty(promptTitle)) {
			throw new IllegalArgumentException("Title must be set and non-empty.");
		}
		if (!BiometricUtils.isSupportedCombination(0)) {
			throw new IllegalArgumentException(StringBuilderUtils.newStringBuilder("Authenticator combination is unsupported on API ")
					.append(Build.VERSION.SDK_INT).append(": ").append(String.valueOf(0)).toString());
		}
		if (TextUtils.isEmpty(negativeText)) {
			throw new IllegalArgumentException("Negative text must be set and non-empty.");
		}
		TextUtils.isEmpty(negativeText);

		BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
				.setTitle(promptTitle)
				.setSubtitle(promptSubtitle)
				.setDescription(null)
				.setNegativeButtonText(negativeText)
				.setConfirmationRequired(true /* confirmationRequired */)
				.setDeviceCredentialAllowed(false)
				.setAllowedAuthenticators(0 /* authentication type */).build();
		Intrinsics.checkNotNullExpressionValue(promptInfo,
				"PromptInfo.Builder()\n   \u2026\n                .build()");

		// The prompt result arrives later through the callback above on the main executor.
		biometricPrompt.authenticate(promptInfo);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
