package au.com.garlevan.cityofcockburn;

/**
 * Holds the app-specific permission name needed to receive this app's GCM messages.
 */
public final class Manifest {
    public static final class permission {
        /**
         * PERMISSION which app must have to receive C2DM messages from
         * the Google Cloud Messaging server for Android devices.
         */
        public static final String C2D_MESSAGE="au.com.garlevan.cityofcockburn.permission.C2D_MESSAGE";
    }
}
