/*
 * Asks the system to pick an openable document of a given MIME type and returns its content Uri,
 * or null.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.activity.result.contract.ActivityResultContract;

public class GetContentContract extends ActivityResultContract {
    @Override
    public Intent createIntent(Context context, Object input) {
        // The input must be a String MIME type; anything else throws ClassCastException.
        String mimeType = (String) input;
        return new Intent("android.intent.action.GET_CONTENT")
                .addCategory("android.intent.category.OPENABLE").setType(mimeType);
    }

    @Override
    public ActivityResultContract.SynchronousResult getSynchronousResult(Context context, Object input) {
        // Null means there is no immediate answer, so the intent is always launched.
        return null;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        // A cancelled or empty result gives null.
        return (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
    }
}
