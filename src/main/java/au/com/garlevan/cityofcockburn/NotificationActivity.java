/*
 * Shows server notifications, minus the ones the user has reset. loadAllNotifications fetches the
 * list, writes it to NOTIFICATION_LIST_FILE and calls loadData. loadData reads that file, drops
 * every entry whose id is among the stored deleted ids, and refills the adapter. onResume builds
 * the adapter and registers a receiver that reloads on each broadcast; onPause unregisters it and
 * writes notListObj back to the file. The reset button adds every shown id to the deleted ids in a
 * string-array preference and empties the list.
 */
package au.com.garlevan.cityofcockburn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import au.com.garlevan.cityofcockburn.adapter.NotificationAdapter;
import au.com.garlevan.cityofcockburn.model.CocNotification;
import au.com.garlevan.cityofcockburn.model.NotificationList;
import au.com.garlevan.cityofcockburn.retrofit.ServerTask;
import au.com.garlevan.cityofcockburn.utility.AppConstants;
import au.com.garlevan.cityofcockburn.utility.AppDataManager;
import au.com.garlevan.cityofcockburn.utility.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NotificationActivity extends BaseActivity 
{
	/**
	 * Filled from preferences in loadData; ids are kept as decimal strings, the form isDeletedId
	 * compares.
	 */
	ArrayList<String> deletedIds;
	NotificationList notListObj;
	
	Button resetButton;
	ListView notificationListView;
	List<CocNotification> notificationList;
	NotificationAdapter adapter;
	
	 @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notifications);
		
		resetButton = (Button)findViewById(R.id.resetAllNotificationsButton);
		resetButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// deletedIds comes from the last loadData, so the reset keeps every id hidden
				// earlier and adds the shown ones.
				ArrayList<String> deletedList = new ArrayList<String>(deletedIds);
				
				for(int i=0; i<notListObj.getNotificationList().size(); i++){
					
					CocNotification notificationModel = notListObj.getNotificationList().get(i);
					
					deletedList.add(Integer.toString(notificationModel.getId()));
				}
				// Stores the IDs shown now with those deleted before.
				AppUtils.setStringArrayPref(NotificationActivity.this, "deletedNotifications", deletedList);
				
				// The null list is what onPause writes to the file, so later loads show nothing
				// until a fetch writes a new list.
				notListObj.setNotificationList(null);
				adapter.clear();
				resetButton.setVisibility(View.GONE);
			}
		});
		
		loadAllNotifications();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Registered here and unregistered in onPause, so broadcasts reload the list only while
		// the screen is in front.
		registerReceiver(notificationReceiver, new IntentFilter(AppConstants.Notification_Receiver));
		
		notificationListView = (ListView) findViewById(R.id.notification_list);
		
		// A fresh list and adapter on each resume; loadData fills this same list, which the
		// adapter reads.
		notificationList = new ArrayList<CocNotification>();
		adapter = new NotificationAdapter(this, R.layout.notification_list_item, notificationList);
		
		notificationListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		loadData();
	}
	
	private BroadcastReceiver notificationReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("message");
            
            loadData();
        }
    };
    
    @Override
    protected void onPause(){
        super.onPause();
        // Unregister for broadcast
        unregisterReceiver(notificationReceiver);
        saveData();
    }
	 
    private void saveData()
    {
    	AppDataManager.saveDataToFile(getApplicationContext(), notListObj, AppConstants.NOTIFICATION_LIST_FILE);
    }
    
    private void loadData()
    {
    	notListObj = new NotificationList();
    	// Clearing first keeps repeated loads from adding duplicate rows.
    	notificationList.clear();
    	
    	// Replaces the empty object created just above, which stays when there is no file yet.
    	NotificationList cached = AppDataManager.getDataFromFile(this, AppConstants.NOTIFICATION_LIST_FILE, NotificationList.class);
    	if (cached != null)
    		notListObj = cached;
    	
    	deletedIds = AppUtils.getStringArrayPref(this, AppConstants.DELETED_NOTIFICATION_PREFS);
    	
    	// The saved list is null after all notifications were reset
    	if (notListObj.getNotificationList() != null) {
	    	// Removing through the iterator avoids a ConcurrentModificationException while walking
	    	// the list.
	    	for (Iterator<CocNotification> notificationIterator = notListObj.getNotificationList().iterator (); notificationIterator.hasNext();) {
	    		
	    		CocNotification model = notificationIterator.next();
				String id = Integer.toString(model.getId());
				
				if(isDeletedId(id)){
					notificationIterator.remove();
				}
			}
    	}
    	List<CocNotification> list = notListObj.getNotificationList();
    	
    	if(list != null){
	    	notificationList.addAll(list);
	    	if(!notificationList.isEmpty()){
	    		adapter.notifyDataSetChanged();
	    	}
    	}
    	// The reset button shows only while at least one notification is left.
    	if(list == null || notificationList.isEmpty()){
    		resetButton.setVisibility(View.GONE);
    	}else{
    		resetButton .setVisibility(View.VISIBLE);
    	}
    }
    
    /**
     * Linear scan; returns true on the first deleted id equal to the given string.
     */
    boolean isDeletedId(String id){
    	boolean isDeleted = false;
    	
    	for(String deletedId: deletedIds){
    		if(deletedId.equals(id)){
    			isDeleted = true;
    			break;
    		}
    	}
    	return isDeleted;
    }
    
    public void loadAllNotifications(){
		// success writes the whole server list, unfiltered, then reloads, so the deleted ids are
		// applied in loadData. failure does nothing, leaving whatever the file already held.
		ServerTask.getInstance().getServices().getNotifications(new Callback<List<CocNotification>>(){

			@Override
			public void success(List<CocNotification> notificationList,
					Response response) {
				NotificationList notifications = new NotificationList();
				notifications.setNotificationList(notificationList);
				
				AppDataManager.saveDataToFile(NotificationActivity.this, notifications, AppConstants.NOTIFICATION_LIST_FILE);
				
				loadData();
			}

			@Override
			public void failure(RetrofitError error) {
			}
		});
	}
}
