/*
 * Tests the intro video's skip and error paths, then checks that each main menu entry opens its
 * screen and that the server data is cached in files. The video shadow stands in for playback: a
 * duration is set so skip has an end to seek to, and the error and completion listeners are called
 * directly. The cache check waits for four files and compares each one, as JSON, with what the
 * server served.
 */
package au.com.garlevan.cityofcockburn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.VideoView;

import au.com.garlevan.cityofcockburn.app.App;
import au.com.garlevan.cityofcockburn.model.EvacuationCentreList;
import au.com.garlevan.cityofcockburn.model.NotificationList;
import au.com.garlevan.cityofcockburn.model.Quiz;
import au.com.garlevan.cityofcockburn.model.TutorialList;
import au.com.garlevan.cityofcockburn.utility.AppConstants;
import au.com.garlevan.cityofcockburn.utility.AppDataManager;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

public class IntroAndMenuTest extends AppTest {

	@Test
	public void skipSeeksToTheEndAndAnErrorEndsOnTheMenu() {
		IntroductionVideoActivity activity = start(IntroductionVideoActivity.class);
		VideoView view = (VideoView) activity.findViewById(R.id.introductionVideoView);
		ShadowVideoView video = shadowOf(view);
		// There is no real media, so the duration is set by hand to give skip a position to seek
		// to.
		video.setDuration(42000);

		activity.findViewById(R.id.skipButton).performClick();
		// Skip seeks to the full duration, so the position is 42000, the end.
		assertEquals(42000, view.getCurrentPosition());

		// Calls the error listener directly; returning true means the error was handled. The
		// screen then opens the menu, finishes with RESULT_CANCELED and leaves no dialog showing.
		assertTrue(video.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
		assertEquals(MainMenuActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void entriesOpenTheirScreensAndServerDataIsCached() throws Exception {
		// Set before the menu starts, so that each nextStarted below returns the screen the tapped
		// entry opened.
		App.getInstance().getPreferences().setTermsAndConditionsShown(true);
		MainMenuActivity menu = start(MainMenuActivity.class);
		// entries[i] must open screens[i]; for example, "about" opens DisasterWorkshopsActivity.
		int[] entries = { R.id.start_here, R.id.my_plan, R.id.emergency_contacts, R.id.hazards_around, R.id.survival_kit,
				R.id.evacuation_process, R.id.about, R.id.quiz_yourself, R.id.my_profile, R.id.notifications };
		Class<?>[] screens = { StartHereActivity.class, MyPlanMainActivity.class, ContactListActivity.class,
				HazardsAroundActivity.class, SurvivalKitActivity.class, EvacuationProcessActivity.class,
				DisasterWorkshopsActivity.class, QuizYourselfActivity.class, MyProfileActivity.class,
				NotificationActivity.class };
		for (int i = 0; i < entries.length; i++) {
			// performClick returns true only when a click listener is set, so an entry without one
			// fails here.
			assertTrue(menu.findViewById(entries[i]).performClick());
			Intent opened = nextStarted(menu);
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
			// A non-null resolveActivity means the target is declared in the manifest, so the
			// intent would start on a device.
			assertNotNull(menu.getPackageManager().resolveActivity(opened, 0));
		}

		// Server answers arrive on other threads, so this waits until all four files are written
		// before comparing any of them.
		waitFor(() -> cached(menu, AppConstants.TUTORIAL_LIST_FILE, TutorialList.class) != null
				&& cached(menu, AppConstants.NOTIFICATION_LIST_FILE, NotificationList.class) != null
				&& cached(menu, AppConstants.QUIZ_FILE, Quiz.class) != null
				&& cached(menu, AppConstants.EVACUATION_CENTRES_FILE, EvacuationCentreList.class) != null);
		assertServed("getTutorials", cached(menu, AppConstants.TUTORIAL_LIST_FILE, TutorialList.class).getTutorialList());
		assertServed("getNotifications",
				cached(menu, AppConstants.NOTIFICATION_LIST_FILE, NotificationList.class).getNotificationList());
		assertServed("getQuzizzes", cached(menu, AppConstants.QUIZ_FILE, Quiz.class).getQuestions());
		assertServed("getEvacuationCenters",
				cached(menu, AppConstants.EVACUATION_CENTRES_FILE, EvacuationCentreList.class).getEvacuationCentres());
	}

	/**
	 * Returns null while the file does not exist yet, since getDataFromFile answers null on
	 * FileNotFoundException.
	 */
	private static <T> T cached(Activity activity, String file, Class<T> type) {
		return AppDataManager.getDataFromFile(activity, file, type);
	}

	/** The cached list, written back as JSON, is the data the server replacement served. */
	private static void assertServed(String method, Object cached) throws Exception {
		// Reads <method>.json from the same stub.data directory that AppTest hands to the server.
		String served = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.data"), method + ".json")),
				StandardCharsets.UTF_8);
		// Compares JSON trees, so key order and whitespace don't matter, but a field lost or
		// renamed on the way into the cache does.
		assertEquals(JsonParser.parseString(served), new Gson().toJsonTree(cached));
	}
}
