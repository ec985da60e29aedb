/*
 * Holds the three views of the weather location dialog, looked up once from its inflated root.
 * They are a radio button for the found place, one for a typed city, and the field for that city's
 * name.
 */
package com.android.launcher3;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import projekt.launcher.R;

/**
 * View binding of R.layout.weather_location_dialog: the choice between the found place and a typed
 * city.
 */
public final class WeatherLocationDialogBinding {
    public final RadioButton radioAuto;
    public final RadioButton radioManual;
    public final EditText manualCityName;

    private WeatherLocationDialogBinding(RadioButton radioAuto, RadioButton radioManual, EditText manualCityName) {
        this.radioAuto = radioAuto;
        this.radioManual = radioManual;
        this.manualCityName = manualCityName;
    }

    /**
     * The private constructor makes this the only way to get a binding; an id missing from root
     * leaves its field null.
     */
    public static WeatherLocationDialogBinding bind(View root) {
        return new WeatherLocationDialogBinding(root.findViewById(R.id.radio_auto),
                root.findViewById(R.id.radio_manual), root.findViewById(R.id.manual_city_name));
    }
}
