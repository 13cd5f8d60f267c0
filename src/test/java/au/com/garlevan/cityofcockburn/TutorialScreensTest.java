/*
 * Checks the screens that read the tutorial and evacuation-centre files the main menu caches on
 * create. Before each test, the main menu is started and the test waits until both cache files
 * exist, so every screen reads cached data. The helpers do the rest: idle runs callbacks posted to
 * the main looper, such as the map and player answers; startNext launches the screen the last
 * intent named; webData, text and rowTexts read back what views show.
 */
package au.com.garlevan.cityofcockburn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import au.com.garlevan.cityofcockburn.app.App;
import au.com.garlevan.cityofcockburn.utility.AppConstants;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.youtube.player.YouTubePlayerView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The screens that show what the main menu cached from the server replacement: tutorials
 * (getTutorials.json) and evacuation centres (getEvacuationCenters.json).
 */
public class TutorialScreensTest extends AppTest {

	/** The main menu caches the server's data on create, as on the user's device. */
	@Before
	public void openMainMenu() {
		// Set before start, so the menu reads it as already true when it is created.
		App.getInstance().getPreferences().setTermsAndConditionsShown(true);
		start(MainMenuActivity.class);
		// The cache files are written asynchronously, so starting a screen before both exist would
		// read no data.
		waitFor(() -> App.getInstance().getFileStreamPath(AppConstants.TUTORIAL_LIST_FILE).exists()
				&& App.getInstance().getFileStreamPath(AppConstants.EVACUATION_CENTRES_FILE).exists());
	}

	@Test
	public void hazardRowsExpandOneAtATimeAndCollapse() throws Exception {
		// The cached Heatwave tutorial has no video.
		Path cache = App.getInstance().getFileStreamPath(AppConstants.TUTORIAL_LIST_FILE).toPath();
		String tutorials = new String(Files.readAllBytes(cache), StandardCharsets.UTF_8);
		// The key is dropped together with its trailing comma, so the JSON stays valid. It is
		// edited before the hazards screen starts, so that screen reads the changed file.
		Files.write(cache, tutorials.replace("\"videoLink\":\"kH5rP0aZd7U\",", "").getBytes(StandardCharsets.UTF_8));
		HazardsAroundActivity activity = start(HazardsAroundActivity.class);
		ListView list = activity.findViewById(R.id.hazardsListView);
		// All rows start collapsed and show only the small text view.
		assertEquals("[Bushfire, Storm, Heatwave]", rowTexts(list, R.id.hazardSmallItemTextView));

		shadowOf(list).performItemClick(0);
		shadowOf(list).performItemClick(1);
		idle();
		// Clicking Storm after Bushfire collapses Bushfire again, so one row is expanded at a
		// time. The expanded row has no small text view, hence null, as traced in rowTexts.
		assertEquals("[Bushfire, null, Heatwave]", rowTexts(list, R.id.hazardSmallItemTextView));
		View storm = list.getChildAt(1);
		assertEquals("Storm", text(storm, R.id.hazardLargeItemTitleTextView));
		assertTrue(text(storm, R.id.hazardLargeItemDescriptionTextView).startsWith("Winter storms can bring"));
		assertTrue(webData(storm.findViewById(R.id.hazardLargeItemWebView)).contains("/embed/sW9eJ4mGt3Y?"));

		// Heatwave, expanded in the row Storm had, shows no video.
		shadowOf(list).performItemClick(2);
		idle();
		View heatwave = list.getChildAt(2);
		assertSame(storm, heatwave);
		assertEquals("Heatwave", text(heatwave, R.id.hazardLargeItemTitleTextView));
		assertEquals("", webData(heatwave.findViewById(R.id.hazardLargeItemWebView)));

		// Clicking the title of the expanded row collapses it, and every row shows its small text
		// again.
		heatwave.findViewById(R.id.hazardLargeItemTitleTextView).performClick();
		idle();
		assertEquals("[Bushfire, Storm, Heatwave]", rowTexts(list, R.id.hazardSmallItemTextView));
	}

	@Test
	public void survivalKitVideoAndButtons() {
		SurvivalKitActivity activity = start(SurvivalKitActivity.class);
		assertTrue(webData(activity.findViewById(R.id.webView)).contains("/embed/vS3gC8wQn1I?"));
		// text takes a parent view, so the window's decor view is passed to search the whole
		// screen.
		assertTrue(text(activity.getWindow().getDecorView(), R.id.video_description).startsWith("A survival kit holds"));

		activity.findViewById(R.id.petsNeedsButton).performClick();
		Activity petNeeds = startNext(activity, PetNeedsActivity.class);
		assertTrue(webData(petNeeds.findViewById(R.id.webView)).contains("/embed/pN0dX6tEy4O?"));

		activity.findViewById(R.id.checkListButton).performClick();
		// Only the intent is checked; the checklist screen is not started.
		assertEquals(CheckListActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
	}

	@Test
	public void evacuationCentreOnMap() {
		EvacuationProcessActivity activity = start(EvacuationProcessActivity.class);
		assertTrue(webData(activity.findViewById(R.id.webView)).contains("/embed/hT2yL9cVq5M?"));

		activity.findViewById(R.id.createOrEditStartHereButton).performClick();
		Activity centres = startNext(activity, EvacuationCentersListActivity.class);
		ListView list = centres.findViewById(R.id.evacuationCentersListView);
		assertEquals("[Atwell Community Centre, Coogee Beach Hall, Spearwood Recreation Centre, Success Community Hall]",
				rowTexts(list, R.id.evacuationCentreNameTextView));

		// Row 1 is Coogee Beach Hall, so the detail screen must show that centre.
		shadowOf(list).performItemClick(1);
		EvacuationCentreDetailActivity detail = startNext(centres, EvacuationCentreDetailActivity.class);
		// The stub map fragment answers getMapAsync through a posted runnable, so the marker and
		// camera exist only after the looper runs.
		idle();
		GoogleMap map = ((MapFragment) detail.getFragmentManager().findFragmentById(R.id.evacuationDetailMapFrgment)).getMap();
		assertEquals(1, map.getMarkers().size());
		MarkerOptions marker = map.getMarkers().get(0);
		assertEquals("Coogee Beach Hall", marker.getTitle());
		assertEquals(-32.1183, marker.getPosition().latitude, 0);
		assertEquals(115.7661, marker.getPosition().longitude, 0);
		assertEquals(-32.1183, map.getCameraTarget().latitude, 0);
		assertEquals(115.7661, map.getCameraTarget().longitude, 0);
		assertEquals(15, map.getCameraZoom(), 0);
	}

	@Test
	public void workshopsVideoCuedAndMenu() {
		DisasterWorkshopsActivity activity = start(DisasterWorkshopsActivity.class);
		// The player view answers initialize through a posted runnable, so getPlayer stays null
		// until the looper runs.
		idle();
		assertEquals("Zp7Kw3nB0sE", ((YouTubePlayerView) activity.findViewById(R.id.youtube_view)).getPlayer().getCuedVideoId());
		assertTrue(text(activity.getWindow().getDecorView(), R.id.video_description).startsWith("The City runs free"));
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		// The progress dialog was created but is no longer showing once the video is cued.
		assertFalse(progress.isShowing());

		activity.findViewById(R.id.menuImageView).performClick();
		Intent menu = nextStarted(activity);
		assertEquals(MainMenuActivity.class.getName(), menu.getComponent().getClassName());
		// Opening the menu also finishes the workshops screen.
		assertTrue(activity.isFinishing());
	}

	private static void idle() {
		// Runs every task queued on the main looper, including ones the tasks themselves post.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static <T extends Activity> T startNext(Activity activity, Class<T> type) {
		Intent intent = nextStarted(activity);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Starts the given class with the very intent the previous screen sent, so its extras
		// reach the new screen.
		return start(type, intent);
	}

	private static String webData(WebView webView) {
		// The HTML last passed to loadDataWithBaseURL, where the embed URL is checked.
		return shadowOf(webView).getLastLoadDataWithBaseURL().data;
	}

	private static String text(View parent, int id) {
		TextView view = parent.findViewById(id);
		// Null when the id is absent, as in an expanded hazard row that lacks the small text view.
		return view == null ? null : view.getText().toString();
	}

	/** The text of each shown row's view with the given id, null where a row has none. */
	private static String rowTexts(ListView list, int id) {
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++)
			texts.append(i == 0 ? "" : ", ").append(text(list.getChildAt(i), id));
		return "[" + texts + "]";
	}
}
