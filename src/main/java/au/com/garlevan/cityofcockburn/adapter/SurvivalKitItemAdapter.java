package au.com.garlevan.cityofcockburn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import au.com.garlevan.cityofcockburn.R;
import au.com.garlevan.cityofcockburn.data.AppData;
import au.com.garlevan.cityofcockburn.model.SurvivalKitItem;

import java.util.List;

/**
 * Check list rows: one check box per item showing its content and tick. Changing the tick saves
 * the item through AppData.
 */
public class SurvivalKitItemAdapter extends ArrayAdapter<SurvivalKitItem> {

	public SurvivalKitItemAdapter(Context context, int resource,
			int textViewResourceId, List<SurvivalKitItem> objects) {
		super(context, resource, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.survival_kit_item_row, parent, false);
			holder = new ViewHolder();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.survivalKitItemCheckBox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SurvivalKitItem item = getItem(position);
		// The old listener is removed before binding, so setting the tick of a reused row does
		// not save the item it showed before.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setText(item.getContent());
		holder.checkBox.setChecked(item.isSelected());
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				item.setIsSelected(isChecked);
				AppData.getSharedInstance().saveSurvivalKitItem(item);
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		CheckBox checkBox;
	}
}
