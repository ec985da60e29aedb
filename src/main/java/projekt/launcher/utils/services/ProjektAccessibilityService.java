/*
 * Accessibility service that asks for no events and keeps a public static reference to itself
 * while it is bound. INSTANCE is set once the system connects the service and cleared again on
 * unbind.
 */
package projekt.launcher.utils.services;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import kotlin.jvm.internal.Intrinsics;

public final class ProjektAccessibilityService extends AccessibilityService {

    /**
     * Non-null only between onServiceConnected and onUnbind, so readers must check it for null.
     */
    public static ProjektAccessibilityService INSTANCE;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Not used.
    }

    @Override
    public void onInterrupt() {
        // Not used.
    }

    @Override
    public void onServiceConnected() {
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // An event type mask of zero requests no accessibility events.
        info.eventTypes = 0;
        info.packageNames = new String[0];
        setServiceInfo(info);

        INSTANCE = this;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Cleared before delegating, so INSTANCE does not keep pointing at a service that is being
        // unbound.
        INSTANCE = null;
        return super.onUnbind(intent);
    }

}
