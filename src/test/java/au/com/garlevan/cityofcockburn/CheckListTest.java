/*
 * Drives the check list screen through the served survival-kit items: it waits for the server's
 * list to fill the screen, ticks a row, reloads the data from the server as on a new start and
 * checks that the tick is kept, then resets the list and adds items through the options menu's
 * dialog. The helpers read items as CheckBox children of a laid-out ListView. The list's last
 * entry is not an item, since the reset button is found inside the list, so both the count and the
 * child loop stop one short.
 */
package au.com.garlevan.cityofcockburn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import au.com.garlevan.cityofcockburn.data.AppData;
import au.com.garlevan.cityofcockburn.event.FinishLoadingEvent;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class CheckListTest extends AppTest {

	/** The items shown, as "content:ticked", once the list holds at least min of them. */
	private static String rows(CheckListActivity activity, int min) {
		final ListView list = (ListView) activity.findViewById(R.id.checkListListView);
		// The last adapter position is not an item, so nine items give a count of 10, and 10 - 1
		// >= 9 ends the wait.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - 1 >= min);
		// A ListView creates child views only during layout, and the tall 4000-pixel frame leaves
		// room for every row, so getChildAt can reach all items and not just the first few.
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		StringBuilder rows = new StringBuilder();
		// Stops one child short to leave out the last entry, matching the count - 1 in the wait
		// above.
		for (int i = 0; i < list.getChildCount() - 1; i++) {
			CheckBox box = (CheckBox) list.getChildAt(i);
			rows.append(box.getText()).append(':').append(box.isChecked()).append('\n');
		}
		return rows.toString();
	}

	/**
	 * Reads the list's current layout, so rows() must have laid the list out first.
	 */
	private static CheckBox row(CheckListActivity activity, int i) {
		return (CheckBox) ((ListView) activity.findViewById(R.id.checkListListView)).getChildAt(i);
	}

	@Test
	public void servedItemsTickResetAndAdd() {
		// Opened right away: the server's check list arrives after the screen (FinishLoadingEvent 2).
		ActivityController<CheckListActivity> controller = Robolectric.buildActivity(CheckListActivity.class).create();
		// Right after create the list has no adapter, which shows the screen is filled only when
		// the server's items arrive.
		assertNull(((ListView) controller.get().findViewById(R.id.checkListListView)).getAdapter());
		controller.start().postCreate(null).resume().visible();
		// This string of nine unticked items is the baseline that every later assertion compares
		// to.
		String shown = rows(controller.get(), 9);
		assertTrue(shown, shown.startsWith("Drinking water: 3 litres per person per day, for 3 days:false\n"));
		assertTrue(shown, shown.contains("Some cash in small notes:false\n"));
		// split drops the trailing empty string, so nine parts means exactly nine items were read.
		assertEquals(9, shown.split("\n").length);

		// Ticks the third row, the one whose text ends in "batteries", just before "Torch", as the
		// replacement below shows.
		row(controller.get(), 2).performClick();
		// The screen is destroyed so that the tick has to outlive it.
		controller.pause().stop().destroy();
		// As on the next start of the app, the check list is loaded again from the server.
		Loaded loaded = new Loaded();
		// Registered before the load starts, so the finish event cannot be missed; unregistered
		// afterwards so it catches no later events.
		EventBus.getDefault().register(loaded);
		AppData.getSharedInstance().loadDataFromServer();
		waitFor(() -> loaded.done);
		EventBus.getDefault().unregister(loaded);

		CheckListActivity activity = start(CheckListActivity.class);
		// Only the ticked row turns true, so reloading from the server keeps the user's tick
		// instead of resetting it.
		assertEquals(shown.replace("batteries:false\nTorch", "batteries:true\nTorch"), rows(activity, 9));

		((ListView) activity.findViewById(R.id.checkListListView)).findViewById(R.id.checkListResetButton).performClick();
		// Reset returns every row to the served, unticked state.
		assertEquals(shown, rows(activity, 9));

		addItem(activity, "Spare glasses");
		addItem(activity, "Whistle");
		// Waits for 11 items, since two were added, and both are appended unticked after the
		// served ones.
		String added = rows(activity, 11);
		assertEquals(shown + "Spare glasses:false\nWhistle:false\n", added);
	}

	/**
	 * An EventBus subscriber; greenrobot's EventBus finds onEvent by its name. With |=, done stays
	 * true once the survival-kit event has arrived, even if events for other content follow.
	 */
	public static class Loaded {
		boolean done;

		public void onEvent(FinishLoadingEvent event) {
			done |= event.getContentType() == FinishLoadingEvent.SURVIVAL_KIT_ITEMS_EVENT_CONTENT_TYPE;
		}
	}

	/**
	 * Opens the first options-menu item's dialog, types the name into its EditText and confirms
	 * with the positive button.
	 */
	private static void addItem(CheckListActivity activity, String name) {
		Menu menu = shadowOf(activity).getOptionsMenu();
		menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted to the main looper, so the list has refreshed before rows() reads
		// it.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
