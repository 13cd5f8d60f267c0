/*
 * Binds each evacuation centre in the list to a row showing its name, inflating one row layout and
 * reusing rows through a view holder.
 */
package au.com.garlevan.cityofcockburn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import au.com.garlevan.cityofcockburn.R;
import au.com.garlevan.cityofcockburn.model.EvacuationCentre;

import java.util.List;

/**
 * Lists evacuation centres by name, in the order of the given list.
 */
public class EvacuationCenterListAdapter extends ArrayAdapter<EvacuationCentre> {

	public EvacuationCenterListAdapter(Context context, int resource,
			int textViewResourceId, List<EvacuationCentre> objects) {
		// The resource ids passed here reach ArrayAdapter, but getView inflates
		// evacuation_centre_list_row itself, so they do not decide how rows look.
		super(context, resource, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its holder in its tag, so the lookup by id runs once per
		// inflated row and not on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.evacuation_centre_list_row, parent, false);
			holder = new ViewHolder();
			holder.nameTextView = (TextView) convertView.findViewById(R.id.evacuationCentreNameTextView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameTextView.setText(getItem(position).getName());
		return convertView;
	}

	private static class ViewHolder {
		TextView nameTextView;
	}
}
