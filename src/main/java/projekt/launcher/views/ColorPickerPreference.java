package projekt.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.preference.Preference;

import com.android.launcher3.ABntQzpXBd1;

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
    public void tb79HRkc2dxpJEGV(ABntQzpXBd1 holder) {
        super.tb79HRkc2dxpJEGV(holder);
        ((ImageView) holder.CJCyIii5svNeMKYlVuj(R.id.colorPreview)).setColorFilter(color);
    }

}
