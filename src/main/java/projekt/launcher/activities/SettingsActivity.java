package projekt.launcher.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import projekt.launcher.App;
import projekt.launcher.R;

/**
 * The settings: a toolbar with a save button over the settings pages, which AndroidX Navigation shows
 * from the graph R.xml.settings_navigation. A preference whose fragment is a page of the graph opens
 * that page.
 */
public class SettingsActivity extends AppCompatActivity
        implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    public NavController navController;
    /** The toolbar, which the icon pages lay flat while their preview shows. */
    public Toolbar actionBarView;
    /** Whether the desktop pages are locked against changes; the "pages locked" dialog unlocks them. */
    public boolean pagesLocked = App.getPreferences().prefs.getBoolean("pages_lock_desktop", false);
    private Button saveButton;
    private View loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        actionBarView = findViewById(R.id.settings_toolbar);
        saveButton = findViewById(R.id.settings_save);
        loading = findViewById(R.id.settings_loading);
        setSupportActionBar(actionBarView);

        // After a recreate the fragment manager puts the host back, so a new one is made only on a
        // first start and the restored back stack of pages is kept.
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.settings_nav_host);
        if (host == null) {
            host = NavHostFragment.create(R.xml.settings_navigation);
            // Made primary so that system back pops the graph's pages before leaving; commitNow so
            // the host is created before getNavController below, which would otherwise throw.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings_nav_host, host)
                    .setPrimaryNavigationFragment(host)
                    .commitNow();
        }
        navController = host.getNavController();
        // The title follows the page; the up arrow shows on every page but the start page.
        NavigationUI.setupActionBarWithNavController(this, navController);
        // Every page change clears the save button and the spinner; a page that wants them shows
        // them again.
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> resetToolbar());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up pops a page of the graph; only when nothing is left to pop does it fall back to the
        // default.
        return navController.navigateUp() || super.onSupportNavigateUp();
    }

    /** Opens the page of the navigation graph whose class the preference names. */
    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        // Iterating the graph gives only its direct destinations; a page in a nested graph isn't
        // found, and false leaves the preference to the preference library's own handling.
        for (NavDestination destination : navController.getGraph()) {
            // Matched by full class name, as pref.getFragment gives it.
            if (destination instanceof FragmentNavigator.Destination
                    && ((FragmentNavigator.Destination) destination).getClassName().equals(pref.getFragment())) {
                navController.navigate(destination.getId(), pref.getExtras());
                return true;
            }
        }
        return false;
    }

    public void setBackEnabled(boolean enabled) {
        // getSupportActionBar is the toolbar set in onCreate, so this must not run before
        // onCreate.
        getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
    }

    /** The save button runs the listener; null leaves it doing nothing. */
    public void setOnSaveClickListener(View.OnClickListener listener) {
        saveButton.setOnClickListener(listener);
    }

    public void showSaveButton() {
        saveButton.setVisibility(View.VISIBLE);
    }

    public void setLoading(boolean isLoading) {
        loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /** The toolbar as a page finds it: no save button, no spinner, the up arrow off the start page. */
    public void resetToolbar() {
        saveButton.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        NavDestination current = navController.getCurrentDestination();
        // No up arrow on the start page, nor when there is no current destination.
        setBackEnabled(current != null && current.getId() != navController.getGraph().getStartDestination());
    }

    /**
     * A list page takes the toolbar: the up arrow as asked. The save button shows only on the pages
     * that give it a listener (showSaveButton); the others save on each tap.
     */
    public void enableToolbar(boolean backEnabled) {
        setBackEnabled(backEnabled);
    }

    public void disableToolbar() {
        resetToolbar();
    }

    /** While the app lock page is on, it takes the toolbar. */
    public void setBiometricsEnabled(boolean enabled) {
        if (enabled) {
            enableToolbar(true);
        } else {
            resetToolbar();
        }
    }

    public void disableBiometrics() {
        setBiometricsEnabled(false);
    }

}
