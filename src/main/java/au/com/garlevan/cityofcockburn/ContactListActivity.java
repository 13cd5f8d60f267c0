/*
 * Lists the emergency contacts from AppData in a list with sticky section headers, sorted with
 * ContactComparator, plus a search box that filters by name. loadContacts reads the contacts and
 * waits on the EventBus when there are none; otherwise it sorts them and binds the section
 * adapter, and onEvent retries it once the contacts have loaded. contactList keeps the full sorted
 * list. During a search the adapter gets a filtered copy, and on close it gets the full list back.
 * Tapping a row opens ContactDetailActivity with that contact's id.
 */
package au.com.garlevan.cityofcockburn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SearchView;

import au.com.garlevan.cityofcockburn.adapter.ContactListSecionAdapter;
import au.com.garlevan.cityofcockburn.data.AppData;
import au.com.garlevan.cityofcockburn.event.FinishLoadingEvent;
import au.com.garlevan.cityofcockburn.model.Contact;
import au.com.garlevan.cityofcockburn.utility.ContactComparator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ContactListActivity extends BaseActivity {

	private StickyListHeadersListView stickyList;
	private ContactListSecionAdapter adapter;
	/**
	 * The full sorted list; searches build new lists from it and never remove entries from it.
	 */
	List<Contact> contactList;
	private SearchView m_searchView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_list);
		
		stickyList = (StickyListHeadersListView) findViewById(R.id.contact_list);
		stickyList.setOnItemClickListener(new AdapterViewOnItemClickListener());
		// The view with id empty is shown while the list has no rows, including before the
		// contacts arrive.
		stickyList.setEmptyView(findViewById(R.id.empty));
		stickyList.setDrawingListUnderStickyHeader(true);
		stickyList.setAreHeadersSticky(true);
		stickyList.setDividerHeight(0);
		
		m_searchView = (SearchView) findViewById(R.id.contactsSearchView);
		SearchActionsListener listener = new SearchActionsListener();
		// One listener object takes both the query callbacks and the close callback.
		m_searchView.setOnQueryTextListener(listener);
		m_searchView.setOnCloseListener(listener);

		loadContacts();
	}
	
	private void loadContacts()
	{
		contactList = AppData.getSharedInstance().getAllContacts();
		if(contactList.size() == 0)
		{
			// Contacts not loaded yet; wait for the FinishLoadingEvent
			EventBus.getDefault().register(this);
		}
		else {
			Collections.sort(contactList, new ContactComparator());
			if(adapter == null)
				adapter = new ContactListSecionAdapter(this, contactList);
			stickyList.setAdapter(adapter);
			adapter.notifyDataSetChanged();	
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Still waiting for the contacts: stop listening for them.
		if(EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}
	
	public void onEvent(FinishLoadingEvent event)
	{
		// Only EMERGENCY_CONTACT_EVENT_CONTENT_TYPE reloads contacts here. Unregistering first lets
		// loadContacts register again if the list is still empty.
		if(event.getContentType() == FinishLoadingEvent.EMERGENCY_CONTACT_EVENT_CONTENT_TYPE)
		{
			EventBus.getDefault().unregister(this);
			loadContacts();
		}
	}
	
	private class AdapterViewOnItemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(ContactListActivity.this, ContactDetailActivity.class);
			// The contact is read through the adapter rather than contactList, so during a search
			// the tapped row maps to the filtered list.
			intent.putExtra(ContactDetailActivity.SELECTED_CONTACT_ID_KEY, adapter.getItem(position).getId());
			startActivity(intent);
		}
	}
	
	private class SearchActionsListener implements SearchView.OnQueryTextListener, SearchView.OnCloseListener
	{

		@Override
		public boolean onQueryTextSubmit(String query) {
			doSearchFrom(query);
			return true;
		}

		@Override
		public boolean onQueryTextChange(String newText) {
			// Filtering on every change makes the results follow each keystroke; submit runs the
			// same search again.
			doSearchFrom(newText);
			return true;
		}

		@Override
		public boolean onClose() {
			cancelSearch();
			return true;
		}
		
	}
	
	private void doSearchFrom(String searchString)
	{
		// Until the contacts are loaded there is no adapter and nothing to filter.
		if(adapter == null)
			return;
		// Sized to the full list, the most entries a search can match.
		ArrayList<Contact> searchedContacts = new ArrayList<Contact>(contactList.size());
		for(Contact contact: contactList)
		{
			// Case-insensitive substring match: "fire" matches "Fire Station" and "Bushfire
			// Hotline", and an empty query matches every name.
			if(contact.getName().toLowerCase().contains(searchString.toLowerCase()))
				searchedContacts.add(contact);
		}
		adapter.setContactList(searchedContacts);
		adapter.notifyDataSetChanged();
	}
	
	private void cancelSearch()
	{
		// Puts the full sorted list back in the adapter once the search box closes.
		adapter.setContactList(contactList);
		adapter.notifyDataSetChanged();
	}

}
