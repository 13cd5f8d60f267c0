/*
 * Robolectric tests of push registration and the server client. The main menu is expected to store
 * a registration id with the app version in its own preferences and post it to the stub server,
 * and to register again when the stored version differs. ServerConnect is checked for UTF-8 post
 * bodies and for the error strings its listener receives. A received push is followed through the
 * broadcast receiver into GcmIntentService, the posted notification, the refreshed notification
 * cache and the reload broadcast.
 */
package au.com.garlevan.cityofcockburn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import au.com.garlevan.cityofcockburn.model.NotificationList;
import au.com.garlevan.cityofcockburn.service.GcmIntentService;
import au.com.garlevan.cityofcockburn.utility.AppConstants;
import au.com.garlevan.cityofcockburn.utility.AppDataManager;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

public class PushTest extends AppTest {

	/**
	 * The Robolectric application context used by every test here.
	 */
	private final Application m_app = RuntimeEnvironment.getApplication();

	@Test
	public void menuRegistersTheDeviceAndRegistersAgainAfterAnUpdate() {
		SharedPreferences prefs = m_app.getSharedPreferences("MainMenuActivity", Context.MODE_PRIVATE);
		start(MainMenuActivity.class);
		String first = registered(prefs);

		// Storing version 0 makes the stored id look stale, as after an update, so the next start
		// must register anew.
		prefs.edit().putInt("appVersion", 0).commit();
		start(MainMenuActivity.class);
		// Waits for the id to change before registered checks the server, since the old id is
		// still stored meanwhile.
		waitFor(() -> !first.equals(prefs.getString(MainMenuActivity.PROPERTY_REG_ID, first)));
		assertNotEquals(first, registered(prefs));
	}

	/** The stored id: kept with the manifest's versionCode (1) and posted to the server as an android device. */
	private static String registered(SharedPreferences prefs) {
		// Registration completes asynchronously, so this polls until an id is stored.
		waitFor(() -> prefs.contains(MainMenuActivity.PROPERTY_REG_ID));
		String id = prefs.getString(MainMenuActivity.PROPERTY_REG_ID, null);
		assertEquals(1, prefs.getInt("appVersion", -1));
		// Map equality is by entries, so this matches any device the stub server recorded with the
		// same token and type.
		Map<String, String> device = new LinkedHashMap<String, String>();
		device.put("device_token", id);
		device.put("device_type", "android");
		waitFor(() -> StubServer.getDevices().contains(device));
		return id;
	}

	/** The post body goes as UTF-8, so the server reads text beyond ASCII as it was sent. */
	@Test
	public void serverConnectPostsUtf8() throws Exception {
		JSONObject device = new JSONObject().put("device_token", "Zoë's phone").put("device_type", "android");
		// The non-ASCII token only matches on the server if the body was encoded as UTF-8.
		new ServerConnect(m_app).postCall(new JSONObject().put("device", device), "DeviceDetails", null);
		Map<String, String> posted = new LinkedHashMap<String, String>();
		posted.put("device_token", "Zoë's phone");
		posted.put("device_type", "android");
		waitFor(() -> StubServer.getDevices().contains(posted));
	}

	@Test
	public void serverConnectErrorsReachOnFailure() {
		assertEquals("Exception", failure("getContacts")); // a JSON array, not an object
		assertEquals("Io Exception Exception", failure("noSuchMethod")); // 404
		// Clearing the active network makes the next call fail with the no-internet message.
		shadowOf((ConnectivityManager) m_app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals("Internet Not Available", failure("getTutorials"));
	}

	private String failure(String method) {
		// A one-element array lets the anonymous listener store the result, which waitFor then
		// polls.
		String[] result = new String[1];
		new ServerConnect(m_app).getCall(method, new ConnectListener() {
			@Override
			public void onSuccess(JSONObject response) {
				result[0] = "success: " + response;
			}

			@Override
			public void onFailure(String error) {
				result[0] = error;
			}

			@Override
			public void onProgressUpdate(Integer percentage) {
			}
		});
		waitFor(() -> result[0] != null);
		return result[0];
	}

	@Test
	public void pushMessageShowsNotificationRefreshesAndBroadcasts() throws Exception {
		// The GCM receive action, aimed at this app's package, carrying the message in the extra
		// the app reads.
		m_app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(m_app.getPackageName())
				.putExtra(MainMenuActivity.EXTRA_MESSAGE, "Storm warning tonight"));
		shadowOf(Looper.getMainLooper()).idle();

		// The receiver is expected to start GcmIntentService; the service is then run by hand with
		// that same intent.
		Intent service = shadowOf(m_app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildIntentService(GcmIntentService.class, service).create().handleIntent();
		NotificationManager manager = (NotificationManager) m_app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The first posted notification; its text and the activity its tap opens are checked.
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Storm warning tonight", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(NotificationActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		// The service refreshes the list in the background, so this waits for the reload broadcast
		// before reading the cache.
		waitFor(() -> shadowOf(m_app).getBroadcastIntents().stream()
				.anyMatch(i -> AppConstants.Notification_Receiver.equals(i.getAction())));
		NotificationList cached = AppDataManager.getDataFromFile(m_app, AppConstants.NOTIFICATION_LIST_FILE,
				NotificationList.class);
		// The stub.data property names the stub server's data directory. Comparing JSON trees, not
		// strings, ignores formatting differences against the cached list.
		String served = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.data"), "getNotifications.json")),
				StandardCharsets.UTF_8);
		assertEquals(JsonParser.parseString(served), new Gson().toJsonTree(cached.getNotificationList()));
	}
}
