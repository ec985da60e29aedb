package com.android.launcher3;

/**
 * The verifier of ComparisonType wire values that ComparisonRule's message info names.
 */
public final class ComparisonTypeVerifier {
    /**
     * One shared instance, since the class keeps no state.
     */
    public static final ComparisonTypeVerifier INSTANCE = new ComparisonTypeVerifier();
}
