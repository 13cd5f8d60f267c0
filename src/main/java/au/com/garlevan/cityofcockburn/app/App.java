package au.com.garlevan.cityofcockburn.app;

import android.app.Application;

import au.com.garlevan.cityofcockburn.data.AppData;

/**
 * The application. It is reachable from anywhere through getInstance() once onCreate has run, and
 * starts loading the contacts and check list that AppData keeps.
 */
public class App extends Application {

	private static App s_instance;

	private AppPreferences m_preferences;

	public static App getInstance() {
		return s_instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		s_instance = this;
		m_preferences = new AppPreferences(this);
		AppData.getSharedInstance().loadDataFromServer();
	}

	public AppPreferences getPreferences() {
		return m_preferences;
	}
}
