/*
 * Reads and writes two flags about the terms and conditions in the app's private shared
 * preferences; both read false until they are set.
 */
package au.com.garlevan.cityofcockburn.app;

import android.content.Context;
import android.content.SharedPreferences;

import au.com.garlevan.cityofcockburn.utility.AppConstants;

/**
 * Whether the terms and conditions were shown and accepted, kept in MY_APP_PREFS.
 */
public class AppPreferences {

	/**
	 * These key strings are what is stored on the device; changing one makes the saved flag read
	 * as false again.
	 */
	private static final String TERMS_AND_CONDITIONS_SHOWN_KEY = "TERMS_AND_CONDITIONS_SHOWN_KEY";
	private static final String TERMS_AND_CONDITIONS_ACCEPTED_KEY = "TERMS_AND_CONDITIONS_ACCEPTED_KEY";

	private SharedPreferences m_preferences;

	public AppPreferences(Context context) {
		m_preferences = context.getSharedPreferences(AppConstants.MY_APP_PREFS, Context.MODE_PRIVATE);
	}

	public boolean isTermsAndCondtionsShown() {
		return m_preferences.getBoolean(TERMS_AND_CONDITIONS_SHOWN_KEY, false);
	}

	public void setTermsAndConditionsShown(boolean shown) {
		// apply writes to disk in the background but updates the in-memory value at once, so a
		// read that follows already sees it.
		m_preferences.edit().putBoolean(TERMS_AND_CONDITIONS_SHOWN_KEY, shown).apply();
	}

	public boolean isTermsAndConditionsAccepted() {
		return m_preferences.getBoolean(TERMS_AND_CONDITIONS_ACCEPTED_KEY, false);
	}

	public void setTermsAndConditionsAccepted(boolean accepted) {
		m_preferences.edit().putBoolean(TERMS_AND_CONDITIONS_ACCEPTED_KEY, accepted).apply();
	}
}
