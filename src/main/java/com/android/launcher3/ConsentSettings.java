package com.android.launcher3;

import java.util.Objects;

/**
 * An app's consent, as the data its request carried.
 */
public final class ConsentSettings {
    public final String data;

    private ConsentSettings(String data) {
        this.data = data;
    }

    public static ConsentSettings fromData(String data) {
        return new ConsentSettings(data);
    }

    /**
     * True when this differs from the previous settings, or there were none.
     */
    public boolean isUpdateFrom(ConsentSettings previous) {
        // Objects.equals treats two null data as equal, so a change from null to null is not an
        // update.
        return previous == null || !Objects.equals(data, previous.data);
    }
}
