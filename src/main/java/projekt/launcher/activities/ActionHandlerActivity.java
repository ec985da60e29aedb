/*
 * Receives START_ACTION intents, runs the named launcher action, and finishes without showing UI
 * of its own. Six listed actions are forwarded by starting the home intent of this package with a
 * BundleCallback carrying the original extras, so when its handle is called with a Launcher,
 * ActionLauncher.launchAction runs there. Any other action is performed at once through
 * LauncherActions from this activity. Both paths aim the action at the centre of the current
 * device profile and show a toast when performAction returns false.
 */
package projekt.launcher.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.widget.Toast;

import com.android.launcher3.BaseActivity;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherActions;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherCallback;
import kotlin.jvm.internal.DefaultConstructorMarker;

import projekt.launcher.R;

public final class ActionHandlerActivity extends BaseActivity {

    /**
     * Shared instance passed into launchAction; its constructor ignores its argument.
     */
    public static final ActionLauncher actionLauncher = new ActionLauncher(null);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An intent with another action, or with no action extra, falls straight through to
        // finish.
        if (Intrinsics.areEqual(getIntent().getAction(), "projekt.launcher.action.START_ACTION")) {
            final var action = getIntent().getStringExtra("action");
            if (action != null) {
                Intrinsics.checkNotNullParameter(action, "action");
                // Membership in this list alone picks the path: listed actions go through the home
                // screen, all others run directly.
                var contains = switch (action) {
                    case "show_overview", "default_page", "hide_content", "show_iconpack", "app_search", "all_apps" ->
                            true;
                    default -> false;
                };

                if (contains) {
                    final var intent = getIntent();
                    Intrinsics.checkNotNullExpressionValue(intent, "intent");
                    var bundle = intent.getExtras();
                    // Throws if the extras are absent.
                    Intrinsics.checkNotNull(bundle);
                    final LauncherCallback callback = new BundleCallback(bundle);
                    var launcherIntent = new Intent(Intent.ACTION_MAIN)
                            .addCategory(Intent.CATEGORY_HOME)
                            .setPackage("projekt.launcher")
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Attached before starting so the launched home activity can call handle with
                    // these extras.
                    callback.configureIntent(launcherIntent);
                    startActivity(launcherIntent);
                } else {
                    final var intent = getIntent();
                    Intrinsics.checkNotNullExpressionValue(intent, "intent");
                    var bundle = intent.getExtras();
                    Intrinsics.checkNotNull(bundle);
                    final String actionToPerform = bundle.getString("action");
                    Intrinsics.checkNotNull(actionToPerform);
                    String launchPackage = bundle.getString("package");
                    // A missing package, including the null that ActionChooserActivity puts,
                    // becomes an empty string before performAction.
                    if (launchPackage == null) {
                        launchPackage = "";
                    }

                    final com.android.launcher3.DeviceProfile profile = LauncherAppState.getInstance(this).getDeviceProfile(this);
                    // Centre of the screen in pixels: a 1080 by 2340 profile gives (540, 1170).
                    final PointF center = new PointF((float) profile.widthPx / 2.0F, (float) profile.heightPx / 2.0F);

                    final boolean result = LauncherActions.INSTANCE.performAction(this, actionToPerform, launchPackage, false, center, true);
                    if (!result) {
                        Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        // Runs on every path, including rejected intents, so this activity never stays open.
        this.finish();
    }

    public static final class BundleCallback extends LauncherCallback {
        public final Bundle data;

        public BundleCallback(Bundle data) {
            Intrinsics.checkNotNullParameter(data, "data");
            this.data = data;
        }

        @Override
        public boolean handle(Launcher launcher, boolean wasHandledAlready) {
            Intrinsics.checkNotNullParameter(launcher, "launcher");
            ActionLauncher.launchAction(actionLauncher, launcher, this.data);
            return true;
        }
    }

    public static final class ActionLauncher {
        public ActionLauncher(DefaultConstructorMarker marker) {
        }

        /**
         * Same steps as the direct path in onCreate, with the supplied context in place of the
         * activity; action must be present in the bundle or checkNotNull throws.
         */
        public static final void launchAction(ActionLauncher actionLauncher, Context context, Bundle bundle) {
            final String action = bundle.getString("action");

            Intrinsics.checkNotNull(action);
            String launchPackage = bundle.getString("package");
            if (launchPackage == null) {
                launchPackage = "";
            }

            final com.android.launcher3.DeviceProfile profile = LauncherAppState.getInstance(context).getDeviceProfile(context);
            final PointF center = new PointF((float)profile.widthPx / 2.0F, (float)profile.heightPx / 2.0F);
            final boolean result = LauncherActions.INSTANCE.performAction(context, action, launchPackage, false, center, true);
            if (!result) {
                Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Builds the START_ACTION intent this activity accepts, aimed at this package, with the
         * given action and package as extras.
         */
        public final android.content.Intent createActionIntent(String action, String launchPackage) {
            Intrinsics.checkNotNullParameter(action, "action");
            final android.content.Intent intent = (new android.content.Intent("projekt.launcher.action.START_ACTION")).setPackage("projekt.launcher").putExtra("action", action).putExtra("package", launchPackage);
            Intrinsics.checkNotNullExpressionValue(intent, "Intent(ACTION)\n         \u2026A_PACKAGE, launchPackage)");
            return intent;
        }
    }
}
