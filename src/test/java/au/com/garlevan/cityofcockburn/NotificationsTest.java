/*
 * Robolectric tests of the notification screen. They check which served messages it lists once
 * some ids are marked deleted, how its reset-all button hides every shown message, and how a
 * cached list, the server's reply and a pushed broadcast each reload it. Each test depends on the
 * @Before step having started the main menu, so the notification cache file exists. The one test
 * that deletes the file checks the screen before anything is cached. Deleted ids go straight into
 * the preference through setDeleted before an activity starts.
 */
package au.com.garlevan.cityofcockburn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import au.com.garlevan.cityofcockburn.app.App;
import au.com.garlevan.cityofcockburn.model.NotificationList;
import au.com.garlevan.cityofcockburn.utility.AppConstants;
import au.com.garlevan.cityofcockburn.utility.AppDataManager;
import au.com.garlevan.cityofcockburn.utility.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class NotificationsTest extends AppTest {

	/**
	 * The three served messages in list order, each ending in the newline that shown adds, so an
	 * expected list is a plain concatenation. The tests treat their ids as 1, 2 and 3 in this
	 * order.
	 */
	private static final String FIRE_BAN = "Total fire ban declared for the metropolitan area today. No open-air fires are allowed.\n";
	private static final String WEATHER = "Severe weather warning: damaging winds expected along the coast tonight. Secure loose items.\n";
	private static final String WORKSHOP = "Free bushfire preparation workshop this Saturday at 10am. Call Customer Service to book.\n";

	/** The main menu caches the served notifications, as it does on every start. */
	@Before
	public void cacheNotifications() {
		App.getInstance().getPreferences().setTermsAndConditionsShown(true);
		start(MainMenuActivity.class);
		// Polls until the menu's background fetch has written the cache file; a notification
		// screen started earlier would find no cached list.
		waitFor(() -> App.getInstance().getFileStreamPath(AppConstants.NOTIFICATION_LIST_FILE).exists());
	}

	private static void setDeleted(String... ids) {
		// Replaces the whole stored list of deleted ids. Called with no ids, it stores an empty
		// list, so every message shows again.
		AppUtils.setStringArrayPref(App.getInstance(), AppConstants.DELETED_NOTIFICATION_PREFS, new ArrayList<String>(Arrays.asList(ids)));
	}

	/** The messages the list shows, one a line. */
	private static String shown(NotificationActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.notification_list);
		StringBuilder shown = new StringBuilder();
		// Asks the adapter for each row view rather than reading laid-out children, so rows off
		// screen are counted too; each row is expected to be a TextView.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			shown.append(((TextView) list.getAdapter().getView(i, null, list)).getText()).append('\n');
		return shown.toString();
	}

	@Test
	public void cachedLessDeletedThenResetAll() {
		setDeleted("2");
		NotificationActivity activity = start(NotificationActivity.class);
		// Id 2 is the weather warning, so only the first and third messages remain.
		assertEquals(FIRE_BAN + WORKSHOP, shown(activity));
		View reset = activity.findViewById(R.id.resetAllNotificationsButton);
		assertEquals(View.VISIBLE, reset.getVisibility());

		reset.performClick();
		// Reset appends the ids of the messages it hid (1, then 3) after the already deleted 2,
		// which stays first.
		assertEquals(Arrays.asList("2", "1", "3"), AppUtils.getStringArrayPref(activity, AppConstants.DELETED_NOTIFICATION_PREFS));
		assertEquals("", shown(activity));
		assertEquals(View.GONE, reset.getVisibility());

		// A pushed notification reloads the list: all that were shown stay hidden.
		activity.sendBroadcast(new Intent("Notification_Receiver"));
		// Runs the queued receiver on the main looper, so the reload happens before the
		// assertions.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", shown(activity));
		assertEquals(View.GONE, reset.getVisibility());
	}

	@Test
	public void openedBeforeAnythingIsCachedShowsTheServersList() {
		// Removes the cache that the @Before step wrote, so the screen opens with nothing to show.
		App.getInstance().deleteFile(AppConstants.NOTIFICATION_LIST_FILE);
		// Built by hand rather than through start, so the main looper is not idled and the empty
		// state before the server reply can be checked.
		ActivityController<NotificationActivity> controller = Robolectric.buildActivity(NotificationActivity.class)
				.create().start().postCreate(null).resume();
		assertEquals("", shown(controller.get()));
		assertEquals(View.GONE, controller.get().findViewById(R.id.resetAllNotificationsButton).getVisibility());
		waitFor(() -> shown(controller.get()).equals(FIRE_BAN + WEATHER + WORKSHOP));
	}

	@Test
	public void serverRefreshAndBroadcastReload() {
		// Leaving the screen keeps its list in the cache, less the deleted one.
		setDeleted("2");
		// The full lifecycle runs the leaving path, which writes the screen's list back to the
		// cache file.
		Robolectric.buildActivity(NotificationActivity.class).setup().pause().stop().destroy();
		// Three served messages less the deleted id 2 leaves two cached entries.
		assertEquals(2, AppDataManager.getDataFromFile(App.getInstance(), AppConstants.NOTIFICATION_LIST_FILE,
				NotificationList.class).getNotificationList().size());

		// Clears the deleted ids, so the server's full list of three shows after the refresh.
		setDeleted();
		// Opened without idling: the cache shows first, then the server's answer reloads the list.
		ActivityController<NotificationActivity> controller = Robolectric.buildActivity(NotificationActivity.class)
				.create().start().postCreate(null).resume();
		assertEquals(FIRE_BAN + WORKSHOP, shown(controller.get()));
		waitFor(() -> shown(controller.get()).equals(FIRE_BAN + WEATHER + WORKSHOP));

		// With ids 1 and 3 deleted, the broadcast reload leaves only the weather warning.
		setDeleted("1", "3");
		controller.get().sendBroadcast(new Intent("Notification_Receiver"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(WEATHER, shown(controller.get()));
	}
}
