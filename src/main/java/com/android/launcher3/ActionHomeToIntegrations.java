/*
 * Navigation directions for the action from the home fragment to the integrations fragment. It
 * carries two optional boolean arguments, kept in a map by argument name. Nothing in this class
 * adds entries to the map; the getters, getArguments, equals and hashCode only read it. A missing
 * argument reads as false everywhere, yet equals still treats missing and explicitly false as
 * different.
 */
package com.android.launcher3;

import android.os.Bundle;

import java.util.HashMap;

import projekt.launcher.R;
import androidx.navigation.NavDirections;

public class ActionHomeToIntegrations implements NavDirections {
    /**
     * Keys are "first_run" and "key_preference_load_start". Each value must be a non-null Boolean,
     * since every reader casts it and unboxes it.
     */
    public final HashMap values;

    public ActionHomeToIntegrations() {
        values = new HashMap();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // The exact class must match, so a subclass instance never compares equal.
        if (object == null || ActionHomeToIntegrations.class != object.getClass()) {
            return false;
        }
        ActionHomeToIntegrations that = (ActionHomeToIntegrations) object;
        // Presence is compared before value, since the getters below read an unset argument as
        // false.
        if (values.containsKey("first_run") != that.values.containsKey("first_run")) {
            return false;
        }
        if (getFirstRun() != that.getFirstRun()) {
            return false;
        }
        if (values.containsKey("key_preference_load_start") != that.values.containsKey("key_preference_load_start")) {
            return false;
        }
        return getKeyPreferenceLoadStart() == that.getKeyPreferenceLoadStart();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Missing and false both hash as 0, which is allowed because equal objects still hash
        // alike. With both true, 1 becomes 32, then 993, then 30783 plus the action id.
        result = 31 * result + (getFirstRun() ? 1 : 0);
        result = 31 * result + (getKeyPreferenceLoadStart() ? 1 : 0);
        result = 31 * result + R.id.action_homeFragment_to_integrationsFragment;
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder("ActionHomeFragmentToIntegrationsFragment(actionId=").append(R.id.action_homeFragment_to_integrationsFragment).append("){firstRun=")
                .append(getFirstRun())
                .append(", keyPreferenceLoadStart=")
                .append(getKeyPreferenceLoadStart())
                .append("}")
                .toString();
    }

    public boolean getFirstRun() {
        // An unset argument reads as false, as getArguments writes it.
        return values.containsKey("first_run") && (Boolean) values.get("first_run");
    }

    @Override
    public int getActionId() {
        return R.id.action_homeFragment_to_integrationsFragment;
    }

    public Bundle getArguments() {
        Bundle __result = new Bundle();
        // Both keys are always written, so the receiving destination sees false rather than an
        // absent key.
        if (values.containsKey("first_run")) {
            boolean firstRun = (Boolean) values.get("first_run");
            __result.putBoolean("first_run", firstRun);
        } else {
            __result.putBoolean("first_run", false);
        }
        if (values.containsKey("key_preference_load_start")) {
            boolean keyPreferenceLoadStart = (Boolean) values.get("key_preference_load_start");
            __result.putBoolean("key_preference_load_start", keyPreferenceLoadStart);
        } else {
            __result.putBoolean("key_preference_load_start", false);
        }
        return __result;
    }

    public boolean getKeyPreferenceLoadStart() {
        return values.containsKey("key_preference_load_start") && (Boolean) values.get("key_preference_load_start");
    }
}
