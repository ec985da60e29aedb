/*
 * Preference that shows or hides its widget frame on every bind according to a public flag. All
 * other behaviour comes from the androidx Preference base class.
 */
package projekt.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;

import androidx.preference.PreferenceViewHolder;

public class ButtonPreference extends Preference {

    /**
     * Read only in onBindViewHolder, so a change appears after the next bind. False by default,
     * which hides the widget frame.
     */
    public boolean widgetVisible = false;

    public ButtonPreference(Context context) {
        super(context);
    }

    public ButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ButtonPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // Update widget visibility.
        ViewGroup widgetFrame = (ViewGroup) holder.findViewById(android.R.id.widget_frame);
        // Layouts without the android widget_frame id return null here, and visibility is left
        // alone. GONE also frees the frame's space.
        if (widgetFrame != null)
            widgetFrame.setVisibility(widgetVisible ? View.VISIBLE : View.GONE);
    }

}
