package com.android.launcher3;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.launcher3.folder.Folder;
import com.android.launcher3.folder.FolderIcon;
import com.android.quickstep.OverviewCallbacks;

import java.util.Collections;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.LockPromptActivity;
import projekt.launcher.R;
import projekt.launcher.views.HotseatPagedView;
import projekt.launcher.views.smartspace.SmartspaceView;

/**
 * The home screen activity: the workspace pages with their items, the dock, and the app drawer.
 */
public class Launcher extends BaseActivity {
    public DeviceProfile deviceProfile;
    public LauncherStateManager stateManager;
    public SharedPreferences prefs;
    public final DragController dragController = new DragController(this);
    public DragLayer dragLayer;
    public Workspace workspace;
    public Hotseat hotseat;
    public HotseatPagedView hotseatPages;
    public AllAppsContainerView appsView;
    public ScrimView scrimView;
    public SystemUiFlagsController systemUiController;
    /** The link to the system's overview, once it has connected. */
    protected final LauncherClient launcherClient = new LauncherClient();
    /** The launcher's side of the navigation bar: the back button's alpha, sent to the overview. */
    public final NavBarProxy navBarProxy = new NavBarProxy(launcherClient);
    /** The feed page left of the home screen, which the feed app's callbacks show once it connects. */
    public final FeedController feedController = new FeedController(new FeedController.FeedHost());
    /** Animates app windows opening from and closing into the launcher. */
    public LauncherAppTransitionManagerImpl appTransitionManager;
    private final UserEventDispatcher userEventDispatcher = new UserEventDispatcher();
    /** Set while an app-launch animation hides the launcher. */
    private boolean forceInvisible;
    /** The app to open once the lock prompt returns RESULT_OK. */
    private Intent pendingLockedIntent;
    private static final int REQUEST_UNLOCK_APP = 11;

    /**
     * The context must be the Launcher or a ContextWrapper directly around it; any other context
     * throws ClassCastException.
     */
    public static Launcher getLauncher(Context context) {
        if (context instanceof Launcher) {
            return (Launcher) context;
        }
        return (Launcher) ((ContextWrapper) context).getBaseContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState app = LauncherAppState.getInstance(this);
        // Registered so process-wide code can reach the running home screen; onDestroy clears it
        // only for this instance.
        app.launcher = this;
        // The settings pages (hidden apps) ask for the apps and items to be loaded again.
        app.callbacks = page -> app.getModel().startLoader(this);
        prefs = App.getPreferences().prefs;
        deviceProfile = new DeviceProfile(this, app.getInvariantDeviceProfile());
        stateManager = new LauncherStateManager(this);
        // The lambda it registers reads workspace only when the animation runs, so it may be
        // registered before the content view exists.
        appTransitionManager = LauncherAppTransitionManagerImpl.newInstance(this);
        appTransitionManager.registerRemoteAnimations();
        setContentView(R.layout.launcher);
        dragLayer = findViewById(R.id.drag_layer);
        workspace = findViewById(R.id.workspace);
        workspace.setPageIndicator(findViewById(R.id.dot_page_indicator));
        // Must follow findViewById, since the feed attaches to the workspace view.
        feedController.attach(workspace);
        hotseat = findViewById(R.id.hotseat);
        hotseat.getLayoutParams().height = deviceProfile.hotseatBarSizePx;
        hotseat.setVisibility(App.getPreferences().isDockEnabled() ? View.VISIBLE : View.GONE);
        hotseatPages = findViewById(R.id.hotseat_pages);
        hotseatPages.setPageIndicator(findViewById(R.id.hotseat_page_indicator));
        appsView = findViewById(R.id.apps_view);
        scrimView = findViewById(R.id.scrim_view);
        systemUiController = new SystemUiFlagsController(getWindow());
        systemUiController.setFlag(0, ThemeDefaults.getThemeMode(this) == ThemeMode.LIGHT);
        ((SmartspaceView) findViewById(R.id.smartspace)).updateSmartspace();
        app.getModel().startLoader(this);
        workspace.setOnTouchListener(new WorkspaceTouchListener(this, workspace));
        workspace.gestureController = new TwoFingerSwipeTouchHandler(this, true);
        // False: at creation the launcher was not already showing.
        LauncherCallback.handleIntent(this, getIntent(), false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The home button: back to the home screen. Pressed while the home screen shows with
        // nothing over it, it runs the home button's action, a Pro setting.
        boolean alreadyOnHome = hasWindowFocus() && isNothingOpen()
                && (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == 0;
        AbstractFloatingView.closeAllOpenViews(this, true, AbstractFloatingView.TYPE_ALL);
        OverviewCallbacks.get(this).closeAllWindows();
        stateManager.goToState(LauncherState.NORMAL);
        // Only a plain ACTION_MAIN home press on Pro runs the action; other intents only reset the
        // screen.
        if (alreadyOnHome && Intent.ACTION_MAIN.equals(intent.getAction()) && App.getInstance().isPro) {
            performButtonAction("pref_home_down_action", "pref_home_down_package");
        }
        // Always true here, whether or not the home screen was showing before.
        LauncherCallback.handleIntent(this, intent, true);
    }

    /** Back closes what is open over the home screen; with nothing open, it runs the back button's action. */
    @Override
    public void onBackPressed() {
        // Order matters: the button's action only with nothing open, then floating views, then any
        // other state such as the drawer returns to NORMAL.
        if (isNothingOpen()) {
            performButtonAction("pref_back_down_action", "pref_back_down_package");
        } else if (AbstractFloatingView.getTopOpenView(this) != null) {
            AbstractFloatingView.closeAllOpenViews(this, true, AbstractFloatingView.TYPE_ALL);
        } else {
            stateManager.goToState(LauncherState.NORMAL);
        }
    }

    /** Runs the action chosen for a button, with its package, at the middle of the screen. */
    private void performButtonAction(String actionKey, String packageKey) {
        // Unset preferences give the action "none" and an empty package.
        LauncherActions.INSTANCE.performAction(this, prefs.getString(actionKey, "none"), prefs.getString(packageKey, ""),
                false, new PointF(deviceProfile.widthPx / 2f, deviceProfile.heightPx / 2f), false);
    }

    /** Whether the home screen shows with no drawer, overview or floating view over it. */
    private boolean isNothingOpen() {
        return isInState(LauncherState.NORMAL) && AbstractFloatingView.getTopOpenView(this) == null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LauncherAppState app = LauncherAppState.getInstance(this);
        // A newer Launcher may have registered before this one is destroyed; its registration is
        // kept.
        if (app.launcher == this) {
            app.launcher = null;
            app.callbacks = null;
        }
    }

    public DeviceProfile getDeviceProfile() {
        return deviceProfile;
    }

    public boolean isInState(LauncherState state) {
        return stateManager.state == state;
    }

    /** Whether the launcher is started: on screen, or about to be. */
    public boolean isStarted() {
        // True in STARTED and RESUMED.
        return getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED);
    }

    /** Whether the launcher is kept hidden while an app opens over it. */
    public boolean isForceInvisible() {
        return forceInvisible;
    }

    public void setForceInvisible(boolean forceInvisible) {
        this.forceInvisible = forceInvisible;
    }

    /** Whether an item is being dragged (see DragController). */
    public boolean isDragActive() {
        return dragController.isDragging();
    }

    /** Whether a floating view, such as the widget tray, is open over the home screen. */
    public boolean isWidgetTrayOpen() {
        // True for any open floating view, not only the widget tray.
        return AbstractFloatingView.getTopOpenView(this) != null;
    }

    public void dismissWidgetTray() {
        AbstractFloatingView.closeAllOpenViews(this, true, AbstractFloatingView.TYPE_ALL);
    }

    public UserEventDispatcher getUserEventDispatcher() {
        return userEventDispatcher;
    }

    /** Opens an app for an action, through the app lock as a tap on its icon does. */
    public void openApp(ComponentName component, AppLaunchCallback callback) {
        // setComponent changes the callback's own intent. With no view, no transition animation
        // runs and the previous source view is cleared.
        startActivitySafely(null, callback.intent.setComponent(component));
    }

    /** The launcher starts no action modes, so there is none to finish. */
    public boolean finishAutoCancelActionMode() {
        return false;
    }

    /** Shows the model's items on the workspace and in the dock, and its apps in the drawer. */
    public void bindItems(List<ItemInfo> items, List<ShortcutInfo> apps) {
        ConfigManager grid = LauncherAppState.getInstance(this).getInvariantDeviceProfile();
        int columns = App.getPreferences().getDesktopColumns(grid.numColumns);
        int rows = App.getPreferences().getDesktopRows(grid.numRows);
        // Every bind rebuilds the workspace and dock from scratch; the dock is a single row of the
        // desktop's column count.
        workspace.removeAllViews();
        hotseatPages.removeAllViews();
        hotseatPages.addView(new CellLayout(this, columns, 1));
        for (ItemInfo item : items) {
            // An item that is not a FolderInfo must be a ShortcutInfo, or the cast below throws.
            View icon = item instanceof FolderInfo ? createFolderIcon((FolderInfo) item) : new BubbleTextView(this);
            if (icon instanceof BubbleTextView) {
                ((BubbleTextView) icon).applyFromShortcutInfo((ShortcutInfo) item);
            }
            if (item.container == ItemInfo.CONTAINER_HOTSEAT) {
                // Dock items use only cellX; cellY and screenId are ignored.
                hotseatPages.getCellLayout(0).addViewToCell(icon, item.cellX, 0);
            } else {
                // Adds empty pages up to screenId: with no pages, screenId 2 makes three. screenId
                // must not be negative.
                while (workspace.getChildCount() <= item.screenId) {
                    workspace.addView(new CellLayout(this, columns, rows));
                }
                ((CellLayout) workspace.getChildAt(item.screenId)).addViewToCell(icon, item.cellX, item.cellY);
            }
        }
        // The workspace always keeps at least one page, even with no items.
        if (workspace.getChildCount() == 0) {
            workspace.addView(new CellLayout(this, columns, rows));
        }
        appsView.setApps(apps);
    }

    /**
     * The icon of a folder: a tap opens the folder, and a long press drags it, shown by its drag
     * icon (FolderIconDrawableLoader).
     */
    private FolderIcon createFolderIcon(FolderInfo info) {
        int size = deviceProfile.iconSizePx;
        FolderIcon icon = new FolderIcon(this, info, size);
        icon.setOnClickListener(v -> new Folder(this, info, icon).open());
        icon.setOnLongClickListener(v -> {
            // A new size-by-size bitmap on every long press, handed to the loader for the drag
            // icon.
            Bitmap badge = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            dragController.startDrag(icon, (Drawable) new FolderIconDrawableLoader(this, info.id, badge, new Point(size, size)).call(), null);
            return true;
        });
        return icon;
    }

    /** Opens the app of a tapped icon. */
    public boolean startActivitySafely(View v, Intent intent) {
        // A locked app that is not unlocked for now opens only after the prompt succeeds.
        ComponentName target = intent.getComponent();
        // The app's window will close back into the view it opened from.
        appTransitionManager.mDragView = v;
        // An intent with no component skips the lock check.
        if (target != null && isLockedNow(target.flattenToString())) {
            // Only one pending app: a second locked launch before the prompt returns replaces the
            // first.
            pendingLockedIntent = intent;
            startActivityForResult(new Intent(this, LockPromptActivity.class)
                    .putExtra("target_component", target), REQUEST_UNLOCK_APP);
            return true;
        }
        try {
            // Opened from a view, the app's window animation runs through the launcher.
            startActivity(intent, v != null ? appTransitionManager.makeActivityOptions().toBundle() : null);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /** Whether the app is picked on the app lock page and not unlocked for now. */
    private static boolean isLockedNow(String component) {
        // A locked app with no entry in lockedComponents counts as locked; only an explicit FALSE
        // unlocks it.
        return App.getPreferences().prefs.getStringSet("locked_apps", Collections.emptySet()).contains(component)
                && !Boolean.FALSE.equals(App.lockedComponents.get(component));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_UNLOCK_APP) {
            Intent intent = pendingLockedIntent;
            // Cleared before the result is checked, so a cancelled prompt leaves nothing pending.
            pendingLockedIntent = null;
            if (resultCode == RESULT_OK && intent != null) {
                try {
                    // Started without activity options, so no launch animation from the icon runs.
                    startActivity(intent);
                } catch (ActivityNotFoundException | SecurityException e) {
                    Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
