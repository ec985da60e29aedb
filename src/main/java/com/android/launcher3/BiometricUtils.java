package com.android.launcher3;

import android.os.Build;

import androidx.biometric.BiometricManager.Authenticators;

/**
 * Checks on the authenticator types a biometric prompt may be asked for.
 */
public final class BiometricUtils {
    private BiometricUtils() {
    }

    /** Whether this API level supports the given combination of authenticator types (0: the default). */
    public static boolean isSupportedCombination(int authenticators) {
        switch (authenticators) {
            case 0:
            case Authenticators.BIOMETRIC_STRONG:
            case Authenticators.BIOMETRIC_WEAK:
            case Authenticators.BIOMETRIC_WEAK | Authenticators.DEVICE_CREDENTIAL:
                return true;
            case Authenticators.DEVICE_CREDENTIAL:
                // Device credential on its own is accepted only from R on.
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
            case Authenticators.BIOMETRIC_STRONG | Authenticators.DEVICE_CREDENTIAL:
                // Strong biometrics together with device credential is refused on P and Q only.
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                        || Build.VERSION.SDK_INT > Build.VERSION_CODES.Q;
            // Any other mix of flags is refused.
            default:
                return false;
        }
    }
}
