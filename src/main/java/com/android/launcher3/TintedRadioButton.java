/*
 * Radio button that can apply tint colors taken from the theme. The constructor wraps the context
 * in the material theme overlay, applies any buttonTint attribute and reads the
 * useMaterialThemeColors flag. On attach, if that flag is set and no tint list is present, it
 * builds a four-state color list from theme colors once, caches it and applies it.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import projekt.launcher.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class TintedRadioButton extends AppCompatRadioButton {
    public static final int[][] colorStates;
    public ColorStateList tintList;
    public boolean tintEnabled;

    public TintedRadioButton(Context context, AttributeSet attrs) {
        // The overlay has to wrap the context before super, so that getContext returns the themed
        // context used for the attribute lookups below.
        super(MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs, R.attr.radioButtonStyle);
        Context themedContext = this.getContext();
        TypedArray array = ThemeEnforcement.obtainStyledAttributes(themedContext, attrs, R.styleable.MaterialRadioButton, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        if (array.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
            this.setButtonTintList(MaterialResources.getColorStateList(themedContext, array, R.styleable.MaterialRadioButton_buttonTint));
        }

        // This defaults to false, so theme tinting happens only when the attribute opts in.
        this.tintEnabled = array.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
        // Recycling returns the typed array to its pool, so it must come after the last read.
        array.recycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A tint list that is already set, such as buttonTint from the constructor, takes
        // precedence, and the theme colors are skipped.
        if (this.tintEnabled && this.getButtonTintList() == null) {
            this.tintEnabled = true;
            if (this.tintList == null) {
                int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
                int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
                int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
                // Entries map in order onto colorStates: enabled checked uses
                // colorControlActivated at full opacity over colorSurface, enabled unchecked
                // blends colorOnSurface at 0.54, and both disabled states use 0.38.
                this.tintList = new ColorStateList(colorStates, new int[]{MaterialColors.layer(colorSurface, colorControlActivated, 1.0F), MaterialColors.layer(colorSurface, colorOnSurface, 0.54F), MaterialColors.layer(colorSurface, colorOnSurface, 0.38F), MaterialColors.layer(colorSurface, colorOnSurface, 0.38F)});
            }

            this.setButtonTintList(this.tintList);
        }

    }

    static {
        // enabled/checked, enabled/unchecked, disabled/checked, disabled/unchecked
        colorStates = new int[][]{{android.R.attr.state_enabled, android.R.attr.state_checked}, {android.R.attr.state_enabled, -android.R.attr.state_checked}, {-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    }
}
