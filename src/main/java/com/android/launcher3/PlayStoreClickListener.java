package com.android.launcher3;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The upsell dialog's Play Store button: opens the store page of the Pro key app, in the store app
 * or else in the browser.
 */
public final class PlayStoreClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public PlayStoreClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The market link needs a store app; without one the launch throws, and the web page
            // opens instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + ConstantsHolder.LABEL)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + ConstantsHolder.LABEL)));
        }
    }
}
