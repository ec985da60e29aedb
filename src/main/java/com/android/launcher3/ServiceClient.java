package com.android.launcher3;

/**
 * A client of the measurement service: its configuration and its profile.
 */
public final class ServiceClient {
    public final ConfigProvider settings;
    public final Profile profile;

    public ServiceClient(ConfigProvider settings, Profile profile) {
        // Both values are kept as given; neither is checked for null.
        this.settings = settings;
        this.profile = profile;
    }

    public Profile getProfile() {
        return profile;
    }

    /**
     * The profile a client's settings are kept under.
     */
    public static final class Profile {
        public final String key;

        public Profile(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
