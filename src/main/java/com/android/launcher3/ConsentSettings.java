package com.android.launcher3;

/**
 * An app's consent to storage for ads and for analytics, read from its encoding "G1" followed by
 * one letter each: '1' granted, '0' denied, anything else unset.
 */
public final class ConsentSettings {
    public final Boolean adStorage;
    public final Boolean analyticsStorage;

    public ConsentSettings(Boolean adStorage, Boolean analyticsStorage) {
        this.adStorage = adStorage;
        this.analyticsStorage = analyticsStorage;
    }

    public static ConsentSettings fromData(String data) {
        if (data == null || data.length() < 4 || !data.startsWith("G1")) {
            return new ConsentSettings(null, null);
        }
        return new ConsentSettings(parse(data.charAt(2)), parse(data.charAt(3)));
    }

    private static Boolean parse(char c) {
        return c == '1' ? Boolean.TRUE : c == '0' ? Boolean.FALSE : null;
    }

    /**
     * True when this grants or denies something the previous settings did not say the same about.
     */
    public boolean isUpdateFrom(ConsentSettings previous) {
        if (previous == null) {
            return adStorage != null || analyticsStorage != null;
        }
        return (adStorage != null && !adStorage.equals(previous.adStorage))
                || (analyticsStorage != null && !analyticsStorage.equals(previous.analyticsStorage));
    }

    @Override
    public String toString() {
        return "G1" + code(adStorage) + code(analyticsStorage);
    }

    private static char code(Boolean value) {
        return value == null ? '-' : value ? '1' : '0';
    }
}
