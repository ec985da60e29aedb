package com.android.launcher3;

/**
 * Clock icons that an icon pack declares in its appfilter (the dynamic-clock entries).
 */
public final class DynamicClockConfig {
    private DynamicClockConfig() {
    }

    /**
     * One clock drawable: the layers of its layer list that show the hour, minute and second
     * hands (-1 for none), and the time the drawable shows as drawn.
     */
    public static final class ClockConfig {
        /**
         * Positions in the drawable's layer list; -1 means it has no such hand.
         */
        public final int hourLayerIndex;
        public final int minuteLayerIndex;
        public final int secondLayerIndex;
        /**
         * The time the hands show as drawn, before any update.
         */
        public final int defaultHour;
        public final int defaultMinute;
        public final int defaultSecond;

        public ClockConfig(int hourLayerIndex, int minuteLayerIndex, int secondLayerIndex,
                           int defaultHour, int defaultMinute, int defaultSecond) {
            this.hourLayerIndex = hourLayerIndex;
            this.minuteLayerIndex = minuteLayerIndex;
            this.secondLayerIndex = secondLayerIndex;
            this.defaultHour = defaultHour;
            this.defaultMinute = defaultMinute;
            this.defaultSecond = defaultSecond;
        }
    }
}
