/*
 * Shared string names used across the app: a preference file name and a preference key, a local
 * broadcast action, JSON file names for saved data, intent extra keys and tutorial identifiers.
 */
package au.com.garlevan.cityofcockburn.utility;

public class AppConstants {
    public static final String MY_APP_PREFS = "COCPrefs";
    public static final String DELETED_NOTIFICATION_PREFS = "deletedNotifications";
    /**
     * The sender and every receiver must use this exact action string;
     * GcmBroadcastReceiver.updateNotifications broadcasts it.
     */
    public static final String Notification_Receiver = "Notification_Receiver";

    /**
     * These file names are public static but not final, so any code can reassign them and the new
     * name then applies everywhere they are read.
     */
    public static String EMERGENCY_CONTACT_FILE = "emergency_contacts.json";
    public static String PERSONAL_DETAILS_FILE = "personal_details.json";
    public static String BANKING_DETAILS_FILE = "banking_details.json";
    public static String INSURANCE_DETAILS_FILE = "insurance_details.json";
    public static String UTILITY_SERVICES_FILE = "utility_services.json";
    public static String NEIGHBOUR_DETAILS_FILE = "neighbour_details.json";
    public static String PET_NEEDS_FILE = "pet_needs.json";
    public static String OTHER_DETAILS_FILE = "other_details.json";
    public static String TUTORIAL_LIST_FILE = "tutorials.json";
    /**
     * GcmBroadcastReceiver rewrites this file after each successful notification fetch.
     */
    public static String NOTIFICATION_LIST_FILE = "notification.json";
    public static String QUIZ_FILE = "quiz.json";
    public static String EVACUATION_CENTRES_FILE = "evacuation_centres.json";

    public static final String EXTRA_HOUSEHOLD_NO = "household_no";
    public static final String EXTRA_MEDICAL_HISTORY = "medical_history";

    /**
     * These values are used exactly as written; TUTORIAL_PET_NEEDS breaks the lowercase
     * single-word pattern with a capital and a space.
     */
    public static final String TUTORIAL_START_HERE = "intro";
    public static final String TUTORIAL_ABOUT = "about";
    public static final String TUTORIAL_EVACUATION = "evacuation";
    public static final String TUTORIAL_HAZARD = "hazard";
    public static final String TUTORIAL_SURVIVAL = "survival";
    public static final String TUTORIAL_PET_NEEDS = "Pet Needs";


}
