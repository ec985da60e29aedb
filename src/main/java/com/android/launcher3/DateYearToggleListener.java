/*
 * Click handler that switches its DatePickerView between DAY and YEAR modes by reading the
 * picker's current viewMode; any other mode is left as it is, so clicks then do nothing.
 */
package com.android.launcher3;

import android.view.View;

public class DateYearToggleListener implements View.OnClickListener {

    public final DatePickerView picker;

    public DateYearToggleListener(final DatePickerView datePickerView) {
        this.picker = datePickerView;
    }

    @Override
    public void onClick(final View view) {
        DatePickerView.ViewMode currentMode = picker.viewMode;
        if (currentMode == DatePickerView.ViewMode.YEAR) picker.setViewMode(DatePickerView.ViewMode.DAY);
        else if (currentMode == DatePickerView.ViewMode.DAY) picker.setViewMode(DatePickerView.ViewMode.YEAR);
    }
}
