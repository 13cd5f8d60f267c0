/*
 * Shows CocNotification entries as rows of a single text view holding each notification's message;
 * count, item and id come straight from the stored list, with the position used as id.
 */
package au.com.garlevan.cityofcockburn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import au.com.garlevan.cityofcockburn.R;
import au.com.garlevan.cityofcockburn.model.CocNotification;

import java.util.List;

public class NotificationAdapter extends ArrayAdapter<CocNotification> {
	Context ctx;
	int resourceId;
	List<CocNotification> notificationList;
	
	public NotificationAdapter(Context context, int resource, List<CocNotification> objects) {
		super(context, resource, objects);
		ctx = context;
		resourceId = resource;
		notificationList = objects; 
	}

	@Override
	public int getCount() {
		return notificationList.size();
	}

	@Override
	public CocNotification getItem(int pos) {
		return notificationList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	/**
	 * Returns the list field set in the constructor, the same one the adapter reads from.
	 */
	public List<CocNotification> getList() {
		return notificationList;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View rowView = convertView;
		JobHolder holder = new JobHolder();
		// Rows are inflated from the constructor's resource only when no recycled view is offered;
		// a recycled row reuses the TextView kept in its JobHolder tag.
		if (rowView == null) {
			LayoutInflater inflater = 	LayoutInflater.from(ctx);
			rowView = inflater.inflate(resourceId, null);
			holder.description = (TextView) rowView.findViewById(R.id.notification_text);
			rowView.setTag(holder);
		} else {
			holder = (JobHolder) rowView.getTag();
		}
		
		CocNotification notificationItem = notificationList.get(position);
		holder.description.setText(notificationItem.getMessage());
		
		return rowView;
	}

	private static class JobHolder {
		TextView description;
	}
}
