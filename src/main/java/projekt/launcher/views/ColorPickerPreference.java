package projekt.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.preference.Preference;

import androidx.preference.PreferenceViewHolder;

import projekt.launcher.R;

/**
 * Preference that tints its colorPreview image with the color field on each bind.
 */
public class ColorPickerPreference extends Preference {

    /**
     * Applied as a color filter, so a change shows only when the row is bound again.
     */
    public int color;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ((ImageView) holder.findViewById(R.id.colorPreview)).setColorFilter(color);
    }

}
