package projekt.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

/**
 * A list setting of the Pro version: its icon shows as enabled, and a tap opens its list, only while
 * the setting may be used.
 */
public class ProListPreference extends ListPreference {
    /**
     * Read on each tap and each bind, so a change here shows on the icon only once the row is
     * bound again.
     */
    public boolean enabledIcon = true;

    public ProListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        // While the icon is off, a tap does nothing and the list dialog stays closed.
        if (enabledIcon) {
            super.onClick();
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View icon = holder.findViewById(android.R.id.icon);
        if (icon != null) {
            icon.setEnabled(enabledIcon);
        }
    }
}
