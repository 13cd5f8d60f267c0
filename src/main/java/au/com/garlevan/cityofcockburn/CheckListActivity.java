/*
 * Shows the survival-kit check list from the shared AppData store, with a reset button in the list
 * footer and an Add item in the options menu. loadItems is the one path that fills the list: it
 * reads every item, and when there are none it registers on the default EventBus so that onEvent
 * can reload once the items have loaded; otherwise it creates the adapter the first time and
 * refills that adapter later. Reset and add both change the store first and then call loadItems.
 * onDestroy unregisters if the screen is still waiting.
 */
package au.com.garlevan.cityofcockburn;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import au.com.garlevan.cityofcockburn.adapter.SurvivalKitItemAdapter;
import au.com.garlevan.cityofcockburn.data.AppData;
import au.com.garlevan.cityofcockburn.event.FinishLoadingEvent;
import au.com.garlevan.cityofcockburn.model.SurvivalKitItem;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CheckListActivity extends BaseActivity {

	private EditText m_editText;
	private SurvivalKitItemAdapter m_adapter;
	private ListView m_listView;
	/**
	 * onPrepareOptionsMenu can run many times, so this flag keeps the Add item from being added to
	 * the menu more than once.
	 */
	private boolean m_menuItemAdded = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_check_list);
		
		m_listView = (ListView) findViewById(R.id.checkListListView);

		// The footer is added before loadItems sets the adapter; older Android versions accept
		// list footers only before an adapter is set.
		View footerView = View.inflate(this, R.layout.check_list_footer_view_layout, null);
		ImageButton resetButton = (ImageButton) footerView.findViewById(R.id.checkListResetButton);

		resetButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// If the reset leaves the store empty, loadItems registers for the loading event
				// instead of refreshing the list.
				AppData.getSharedInstance().resetSurvivalKitItems();
				loadItems();
			}
		});
		
		m_listView.addFooterView(footerView);
		loadItems();
	}

	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if(!m_menuItemAdded)
		{
			m_menuItemAdded = true;
			MenuItem item = menu.add(R.string.add);
			item.setIcon(R.drawable.add);

			
			item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					addNewItem();					
					return true;
				}
			});
		
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Still waiting for the items: stop listening for them.
		if(EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Only SURVIVAL_KIT_ITEMS_EVENT_CONTENT_TYPE reloads the items here. Unregistering first lets
	 * loadItems register again if the list is still empty.
	 */
	public void onEvent(FinishLoadingEvent event)
	{
		if(event.getContentType() == FinishLoadingEvent.SURVIVAL_KIT_ITEMS_EVENT_CONTENT_TYPE)
		{
			EventBus.getDefault().unregister(this);
			loadItems();
		}
	}
	
	private void addNewItem()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("New Item");
		alertDialogBuilder.setMessage("Enter the name of new item");
		// Kept in a field so the Ok listener, which runs later, can read what was typed.
		m_editText = new EditText(this);
		alertDialogBuilder.setView(m_editText);
		alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				SurvivalKitItem newItem = new SurvivalKitItem();
				newItem.setContent(m_editText.getText().toString());
				// Saved before reloading, so the new item is in the list that loadItems reads
				// back.
				AppData.getSharedInstance().saveSurvivalKitItem(newItem);
				loadItems();
			}
		});
		alertDialogBuilder.show();

	}

	private void loadItems()
	{
		List<SurvivalKitItem> items = AppData.getSharedInstance().getAllSurvivalKitItems();
		if(items.size() == 0)
		{
			// Items not loaded yet; wait for the FinishLoadingEvent
			EventBus.getDefault().register(this);
		}
		else {
			
			// The adapter is created and bound once; later loads clear and refill that same
			// adapter, so the ListView and its footer keep it.
			if(m_adapter == null)
			{
				m_adapter = new SurvivalKitItemAdapter(this, 0, 0, items);
				m_listView.setAdapter(m_adapter);
			}
			else
			{
				m_adapter.clear();
				m_adapter.addAll(items);
			}
			m_adapter.notifyDataSetChanged();
		}
	}
}
