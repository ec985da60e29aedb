/*
 * Holds a colour in the color field, which is loaded from storage when the preference joins a
 * hierarchy, drawn as a tint on each bind, and replaced through a picker dialog on click. A picked
 * colour is first offered to callChangeListener. Only when it is accepted is the colour stored in
 * the field, persisted, and passed to notifyChanged so that the preview is redrawn.
 */
package projekt.launcher.views;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import androidx.preference.PreferenceViewHolder;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import projekt.launcher.R;

/**
 * Preference that tints its colorPreview image with the color field on each bind.
 * A tap opens a colour picker; the chosen colour is stored under the key as an int (white until
 * one is chosen).
 */
public class ColorPickerPreference extends Preference {

    /**
     * Zero until onAttachedToHierarchy loads the persisted value. It seeds both the tint and the
     * dialog's starting colour.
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

    /**
     * The bound layout must contain R.id.colorPreview as an ImageView, or the cast or the call
     * fails.
     */
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ((ImageView) holder.findViewById(R.id.colorPreview)).setColorFilter(color);
    }

    @Override
    protected void onAttachedToHierarchy(PreferenceManager preferenceManager) {
        super.onAttachedToHierarchy(preferenceManager);
        // Falls back to white when nothing is stored under the key.
        color = getPersistedInt(Color.WHITE);
    }

    @Override
    protected void onClick() {
        ColorPickerDialog dialog = ColorPickerDialog.newBuilder().setColor(color).create();
        dialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
            @Override
            public void onColorSelected(int dialogId, int picked) {
                // A listener returning false vetoes the colour, and the field, storage and preview
                // stay unchanged.
                if (callChangeListener(picked)) {
                    color = picked;
                    persistInt(picked);
                    notifyChanged();
                }
            }

            @Override
            public void onDialogDismissed(int dialogId) {
            }
        });
        // The page's context wraps the settings activity.
        Context context = getContext();
        while (!(context instanceof FragmentActivity)) context = ((ContextWrapper) context).getBaseContext();
        // The preference key doubles as the dialog fragment's tag.
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), getKey());
    }

}
