package projekt.launcher.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SeekBarPreference;

/**
 * The settings' slider: AndroidX's SeekBarPreference (an int value between app:min and
 * android:max), under the name the settings pages and their screens use.
 */
public class SeekbarPreference extends SeekBarPreference {
    /**
     * Layout inflation calls this two-argument constructor for the settings' XML tag.
     */
    public SeekbarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
