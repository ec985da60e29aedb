package com.android.launcher3;

/**
 * A date picker that shows either the days of a month or a list of years.
 */
public class DatePickerView {
    /**
     * What the picker shows.
     */
    public enum ViewMode {
        DAY,
        YEAR
    }

    public ViewMode viewMode = ViewMode.DAY;

    public void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
    }
}
