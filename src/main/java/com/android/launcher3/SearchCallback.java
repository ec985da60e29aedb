package com.android.launcher3;

/**
 * Runs when the app drawer has opened for an app search: puts the focus on the drawer's search
 * field, so typing searches the apps.
 */
public final class SearchCallback implements Runnable {
    public final Launcher launcher;

    public SearchCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        // Relies on appsView and its search field already existing once the drawer has opened.
        launcher.appsView.searchField.requestFocus();
    }
}
