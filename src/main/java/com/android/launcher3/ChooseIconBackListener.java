/*
 * Click listener that makes the view it is set on act as a back button, sending each click to the
 * held ChooseIconActivity's onBackPressed.
 */
package com.android.launcher3;

import android.view.View;

import projekt.launcher.activities.ChooseIconActivity;

public final class ChooseIconBackListener implements View.OnClickListener {
    public final ChooseIconActivity activity;

    public ChooseIconBackListener(ChooseIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
