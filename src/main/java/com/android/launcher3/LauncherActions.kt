/*
 * Maps gesture action keys to launcher behaviours: locking the screen, opening the shade panels,
 * launching search or other apps, changing launcher state, and toggling workspace content. Most
 * actions find the running launcher through LauncherAppState.getInstanceNoCreate() and do nothing
 * when there is none. performAction is the dispatcher. It runs the branch for a key, returns false
 * for an unknown key or an unusable custom app, and otherwise plays haptic feedback unless
 * bypassHook is set. The lock-screen accessibility mode and the recents action both need a live
 * ProjektAccessibilityService.INSTANCE, and send the user to system settings when it is null.
 */
package com.android.launcher3

import android.accessibilityservice.AccessibilityService
import android.annotation.SuppressLint
import android.app.admin.DevicePolicyManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.os.RemoteException
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat.getSystemService
import com.android.launcher3.views.OptionsPopupView
import projekt.launcher.App
import projekt.launcher.R
import projekt.launcher.activities.SettingsActivity
import projekt.launcher.fragments.behaviour.GesturesFragment
import projekt.launcher.utils.services.ProjektAccessibilityService

object LauncherActions {
    @JvmStatic
    fun lockScreen(context: Context) {
        // The lock mechanism comes from the stored preference. When the needed grant is missing,
        // the accessibility and device-admin modes open the grant screen instead of locking, so
        // the user must trigger the action again afterwards.
        when (App.preferences.lockScreenMode) {
            LockScreenMode.ROOT -> {
                // Unlike the other modes, this one does not stop on a missing launcher. It passes
                // the nullable value to ActionOverlay.reset, and sleep runs only when an active
                // overlay exists.
                val launcher = LauncherAppState.getInstanceNoCreate().launcher
                ActionOverlay.reset(launcher)
                ActionOverlay.activeOverlay?.sleep()
            }
            LockScreenMode.ACCESSIBILITY -> {
                // When isAtLeastP is false, the accessibility mode does nothing at all.
                if (SignatureVerifier.isAtLeastP) {
                    // This is the same check as isAccessibilityServiceEnabled, but it shows a
                    // different toast string.
                    val enabled = if (ProjektAccessibilityService.INSTANCE == null) {
                        context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                        Toast.makeText(context, R.string.accessibility_service_toast,
                                Toast.LENGTH_LONG).show()
                        false
                    } else true
                    if (enabled) {
                        // INSTANCE is read again with a safe call, so a service that has gone away
                        // since the check just means no lock.
                        ProjektAccessibilityService.INSTANCE?.performGlobalAction(
                            AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN)
                    }
                }
            }
            LockScreenMode.DEVICE_ADMIN -> {
                var enabled = true
                // The launcher serves as the context for the admin component and for starting the
                // request activity. Without a launcher this mode returns silently.
                val launcher = LauncherAppState.getInstanceNoCreate().launcher ?: return
                val dpm = getSystemService(launcher, DevicePolicyManager::class.java)!!
                // lockNow is only attempted when this receiver component is an active device
                // admin.
                val comp = ComponentName(
                    launcher,
                    GesturesFragment.DeviceAdminHandler::class.java)
                if (!dpm.isAdminActive(comp)) {
                    enabled = false

                    val intent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                        .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, comp)
                    // The request description is a format string, and the app name fills its
                    // placeholder.
                    val desc = String.format(launcher.getString(
                        R.string.device_admin_request_desc),
                        launcher.getString(R.string.app_name))
                    intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, desc)
                    // After the admin request is started, enabled stays false, so this call never
                    // tries lockNow.
                    launcher.startActivity(intent)
                }
                if (enabled) {
                    // The service is fetched again with a safe call here, while the lookup above
                    // uses !!.
                    getSystemService(launcher, DevicePolicyManager::class.java)?.lockNow()
                }
            }
        }
    }

    @JvmStatic
    fun expandNotifications() {
        val launcher = LauncherAppState.getInstanceNoCreate().launcher ?: return
        // expandNotificationsPanel is reached by reflection on the "statusbar" system service. Any
        // failure, whether a missing class, a missing method or a refused call, is swallowed, so
        // the action silently does nothing.
        try {
            @SuppressLint("PrivateApi")
            val statusbarManager = Class.forName("android.app.StatusBarManager")
            statusbarManager.getMethod("expandNotificationsPanel").invoke(
                launcher.getSystemService("statusbar"))
        } catch (e: Exception) {
            // Do nothing
        }
    }

    @JvmStatic
    fun openSesameSearch() {
        try {
            // The intent targets one fixed external package. If that package is absent, the
            // ActivityNotFoundException is caught below.
            val intent = Intent("ninja.sesame.app.action.OPEN_SEARCH")
                .setPackage("ninja.sesame.app.edge")
            LauncherAppState.getInstanceNoCreate().launcher?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Do nothing
        }
    }

    @JvmStatic
    fun openGoogleSearch() {
        try {
            val intent = Intent(Intent.ACTION_WEB_SEARCH)
            // setClassName pins the intent to a single activity, so there is no fallback to other
            // web search handlers.
            intent.setClassName(
                "com.google.android.googlequicksearchbox",
                "com.google.android.googlequicksearchbox.SearchActivity")
            LauncherAppState.getInstanceNoCreate().launcher?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Do nothing
        }
    }

    @JvmStatic
    fun openGoogleFeed() {
        LauncherAppState.getInstanceNoCreate().launcher?.workspace?.apply {
            // Nothing happens while the workspace is switching state. Each safe call in the chain
            // below ends the action quietly when its link is null. scrollToPage(1) goes to the
            // feed host callbacks, and a RemoteException from it is ignored.
            if (!isSwitchingState) {
                (pageListenerHolder.pageListener as FeedController.PageListener?)
                        ?.outer?.feedHost?.callbacks?.apply {
                    try {
                        scrollToPage(1)
                    } catch (e: RemoteException) {
                        // Do nothing
                    }
                }
            }
        }
    }

    @JvmStatic
    fun showAllApps() {
        val launcher = LauncherAppState.getInstanceNoCreate().launcher
        // performAction calls this for "all_apps" only when allAppsIsOpen is false.
        launcher?.stateManager?.goToState(LauncherState.ALL_APPS)
    }

    @JvmStatic
    fun expandQuickSettings() {
        val launcher = LauncherAppState.getInstanceNoCreate().launcher ?: return
        try {
            @SuppressLint("PrivateApi")
            val statusbarManager = Class.forName("android.app.StatusBarManager")
            statusbarManager.getMethod("expandSettingsPanel").invoke(
                launcher.getSystemService("statusbar"))
        } catch (e: Exception) {
            // Do nothing
        }
    }

    /**
     * The result is true when the key was recognised and its branch ran, not when the effect
     * happened. For example, "lock_screen" returns true even if only a settings screen opened.
     * customApp, allAppsIsOpen and point are each read by a single key.
     */
    @SuppressLint("WrongConstant")
    fun performAction(
        context: Context,
        action: String,
        customApp: String? = null,
        allAppsIsOpen: Boolean = false,
        point: PointF? = null,
        bypassHook: Boolean = false
        ): Boolean {
        when (action) {
            "default_page" -> {
                LauncherAppState.getInstanceNoCreate().launcher?.workspace?.setDefaultPage()
            }
            "google_page" -> openGoogleFeed()
            "show_recent_apps" -> {
                if (isAccessibilityServiceEnabled(context)) {
                    ProjektAccessibilityService.INSTANCE?.performGlobalAction(
                        AccessibilityService.GLOBAL_ACTION_RECENTS)
                }
            }
            "google_search" -> openGoogleSearch()
            "sesame_search" -> openSesameSearch()
            "qs_pulldown" -> expandNotifications()
            "show_iconpack" -> {
                // The throwaway View exists only to pass its context to Launcher.getLauncher.
                val view = View(context)
                val workspace = Launcher.getLauncher(view.context).workspace
                // The pending flag is set before showPendingPicker, so the icon pack picker is the
                // one shown. "edit_page" follows the same order with editPickerPending.
                workspace.iconPackPickerPending = true
                workspace.showPendingPicker()
            }
            "launcher_settings" -> {
                context.startActivity(Intent(context, SettingsActivity::class.java))
            }
            "hide_content" -> {
                LauncherAppState.getInstanceNoCreate().launcher?.let {
                    it.workspace.apply {
                        // Each page toggles on its own. A page that is hidden or at alpha 0
                        // becomes visible, and the current page fades in from 0. A visible page at
                        // alpha 1 is hidden: the current page fades out and HideEndAction runs at
                        // the end, while other pages go straight to alpha 0 and GONE. A visible
                        // page at an alpha between 0 and 1, for example partway through a fade, is
                        // left untouched.
                        for (i in 0 until childCount) {
                            val screen = getChildAt(i) as CellLayout
                            val contentView = screen.contents

                            val isVisible = contentView.getVisibility() == View.VISIBLE
                            if (!isVisible || contentView.alpha == 0f) {
                                contentVisible = true
                                contentView.visibility = View.VISIBLE
                                if (currentPage == i) {
                                    contentView.alpha = 0f
                                    contentView.animate().alpha(1f).start()
                                } else {
                                    contentView.alpha = 1f
                                }
                            } else if (isVisible && contentView.alpha == 1f) {
                                if (currentPage == i) {
                                    contentView.animate().alpha(0f)
                                        .withEndAction(HideEndAction(contentView, this)).start()
                                } else {
                                    contentView.alpha = 0f
                                    contentView.visibility = View.GONE
                                    contentVisible = false
                                }
                            }
                        }
                    }
                }
            }
            "custom_app" -> {
                customApp?.apply {
                    val intent = context.packageManager.getLaunchIntentForPackage(this)
                    if (intent != null) {
                        // FLAG_ACTIVITY_CLEAR_TASK is added before the launch. Note that this
                        // branch uses getInstance(context), not getInstanceNoCreate.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.component?.let {
                            LauncherAppState.getInstance(context).launcher?.openApp(it, AppLaunchCallback(context, intent))
                        }
                    } else {
                        // A package with no launch intent returns false, which skips the haptic
                        // feedback. The ?: below does the same when customApp is null.
                        return false
                    }
                } ?: return false
            }
            "lock_screen" -> lockScreen(context)
            "show_overview" -> {
                // Without a point nothing happens, yet the action still returns true.
                point?.let {
                    LauncherAppState.getInstanceNoCreate().launcher?.apply {
                        // 1023: all floating view types
                        AbstractFloatingView.closeAllOpenViews(this, true, 1023)
                        // Open floating views are closed and any action mode is finished before
                        // the options popup opens at the point's x and y.
                        finishAutoCancelActionMode()
                        OptionsPopupView.showPopup(this, it.x, it.y)
                    }
                }
            }
            "app_search" -> {
                // When the drawer search bar preference is off, this is a no-op that still returns
                // true.
                if (App.preferences.isDrawerSearchBarShown) {
                    val launcher = LauncherAppState.getInstanceNoCreate().launcher
                    if (launcher != null) {
                        // The transition animates only when the launcher is not force-invisible
                        // and has started. SearchCallback(launcher) is passed along with it.
                        launcher.stateManager.goToState(LauncherState.ALL_APPS,
                                !launcher.isForceInvisible && launcher.isStarted, SearchCallback(launcher))
                    }
                }
            }
            "assistant" -> AssistantLauncher.launch()
            "edit_page" -> {
                val view = View(context)
                val workspace = Launcher.getLauncher(view.context).workspace
                workspace.editPickerPending = true
                workspace.showPendingPicker()
            }
            "qs_expand" -> expandQuickSettings()
            "all_apps" -> {
                if (!allAppsIsOpen) {
                    showAllApps()
                }
            }
            else -> {
                // Unknown keys return false here, before the haptic step.
                return false
            }
        }
        // Every recognised key reaches this point, whether or not its branch had any effect.
        if (!bypassHook) {
            SignatureVerifier.performHapticIfEnabled()
        }

        return true
    }

    /**
     * This check has side effects. When INSTANCE is null it opens accessibility settings and shows
     * the recents toast. It tests only whether the instance is set, not the system setting itself.
     */
    fun isAccessibilityServiceEnabled(context: Context): Boolean {
        if (ProjektAccessibilityService.INSTANCE == null) {
            context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            Toast.makeText(context, R.string.accessibility_service_recents_toast,
                Toast.LENGTH_LONG).show()
            return false
        }
        return true
    }
}
