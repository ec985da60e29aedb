package com.android.launcher3;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the launcher's activities: an AppCompat activity, so that fragments and the biometric
 * prompt can be hosted.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
