/*
 * Checks the contact list screen from start to finish. The list has no adapter until the server's
 * contacts arrive; it then shows them grouped under section headers, filters them as a query is
 * typed, and opens the detail screen for a tapped row. The detail screen's call and message
 * buttons build a dial intent and an SMS intent for the contact's number. names() is also used by
 * MyPlanTest.
 */
package au.com.garlevan.cityofcockburn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import au.com.garlevan.cityofcockburn.model.Contact;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ContactsTest extends AppTest {

	/** Job 7: served contacts, sorted under headers, filtered as typed, a row opens the detail. */
	@Test
	public void listFiltersAndOpensTappedContact() {
		// Opened at once: the list fills when the server's contacts are stored (FinishLoadingEvent 1).
		ActivityController<ContactListActivity> controller = Robolectric.buildActivity(ContactListActivity.class).create();
		StickyListHeadersListView list = (StickyListHeadersListView) controller.get().findViewById(R.id.contact_list);
		// Before start the list has no adapter, so it is filled only once loading ends.
		assertNull(list.getAdapter());
		SearchView search = (SearchView) controller.get().findViewById(R.id.contactsSearchView);
		// The wait below ends only when all nine contacts are shown, which proves a query typed
		// before the data arrived is not applied to the list once it fills.
		search.setQuery("P", false); // typed while loading: nothing to filter yet
		ContactListActivity activity = controller.start().postCreate(null).resume().visible().get();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 9);
		StickyListHeadersAdapter adapter = list.getAdapter();
		// Each section's contacts sit next to each other. Within "Emergency Services", "Police
		// Assistance" comes before "Police, Fire, Ambulance" because a space sorts before a comma.
		assertEquals(Arrays.asList("City Customer Service", "City Ranger Services", "Emergency WA Information Line",
				"Police Assistance", "Police, Fire, Ambulance", "SES Emergency Assistance", "Health Advice Line",
				"Power Faults and Emergencies", "Water Faults and Emergencies"), names(adapter));
		assertEquals("Emergency Services", header(list, 2));
		// Positions 2 and 5 share a header id, so they belong to one section.
		assertEquals(adapter.getHeaderId(2), adapter.getHeaderId(5));
		assertEquals("Health", header(list, 6));

		// An upper-case query matches mixed-case names, so filtering ignores case.
		search.setQuery("POLICE", false);
		assertEquals(Arrays.asList("Police Assistance", "Police, Fire, Ambulance"), names(adapter));

		ListView rows = list.getWrappedList();
		// Lets the wrapped list lay out its children before getChildAt reads them.
		shadowOf(Looper.getMainLooper()).idle();
		// In the filtered list, position 1 is "Police, Fire, Ambulance", which the detail screen's
		// title confirms.
		rows.performItemClick(rows.getChildAt(1), 1, rows.getItemIdAtPosition(1));
		Intent detail = nextStarted(activity);
		assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());

		// Started with the intent the list built, so the detail screen receives the tapped contact
		// through its extras.
		ContactDetailActivity detailActivity = start(ContactDetailActivity.class, detail);
		assertEquals("Police, Fire, Ambulance", detailActivity.getTitle());
		assertEquals("000", ((TextView) detailActivity.findViewById(R.id.mobileNumberTextField)).getText().toString());
		detailActivity.findViewById(R.id.callButton).performClick();
		Intent call = nextStarted(detailActivity);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:000", call.getDataString());
		detailActivity.findViewById(R.id.sendMessageButton).performClick();
		Intent message = nextStarted(detailActivity);
		assertEquals(Intent.ACTION_VIEW, message.getAction());
		assertEquals("vnd.android-dir/mms-sms", message.getType());
		assertEquals("000", message.getStringExtra("address"));

		// The search field's close button clears the query and brings every contact back.
		search.findViewById(Resources.getSystem().getIdentifier("search_close_btn", "id", "android")).performClick();
		// After the close button clears the query, the count is back to all nine.
		assertEquals(9, adapter.getCount());
	}

	/**
	 * Casts each item to Contact, so the adapter must hold Contact objects.
	 */
	static List<String> names(StickyListHeadersAdapter adapter) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			names.add(((Contact) adapter.getItem(i)).getName());
		return names;
	}

	/**
	 * Passing a null convertView makes the adapter build a fresh header view for that position.
	 */
	private static String header(StickyListHeadersListView list, int position) {
		return ((TextView) list.getAdapter().getHeaderView(position, null, list)).getText().toString();
	}
}
