/*
 * Lists evacuation centres read from a local data file, sorted with EvacuationCentreComparator.
 * Tapping a row opens EvacuationCentreDetailActivity with that centre's id.
 */
package au.com.garlevan.cityofcockburn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import au.com.garlevan.cityofcockburn.adapter.EvacuationCenterListAdapter;
import au.com.garlevan.cityofcockburn.model.EvacuationCentre;
import au.com.garlevan.cityofcockburn.model.EvacuationCentreList;
import au.com.garlevan.cityofcockburn.utility.AppConstants;
import au.com.garlevan.cityofcockburn.utility.AppDataManager;
import au.com.garlevan.cityofcockburn.utility.EvacuationCentreComparator;

import java.util.Collections;
import java.util.List;

public class EvacuationCentersListActivity extends BaseActivity {

	private ListView evacuationCentersListView;
	private EvacuationCenterListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evacuation_centers_list);

		// The file must yield an object with a centre list, because sorting and the adapter use it
		// straight away.
		List<EvacuationCentre> evacuationCentreList = AppDataManager.getDataFromFile(
						this.getApplicationContext(), AppConstants.EVACUATION_CENTRES_FILE,
						EvacuationCentreList.class).getEvacuationCentres();
		
		// Sorted before it reaches the adapter, so row positions follow the comparator order that
		// the click handler reads through adapter.getItem.
		Collections.sort(evacuationCentreList, new EvacuationCentreComparator());
		
		evacuationCentersListView = (ListView) findViewById(R.id.evacuationCentersListView);

		adapter = new EvacuationCenterListAdapter(this.getApplicationContext(), 0, 0, evacuationCentreList);
		evacuationCentersListView.setAdapter(adapter);
		
		evacuationCentersListView.setOnItemClickListener(new OnItemClickListener());
	}

	private class OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(EvacuationCentersListActivity.this, EvacuationCentreDetailActivity.class);
			// The detail screen reads the centre's id under EVACUATION_CENTRE_ID_KEY.
			intent.putExtra(EvacuationCentreDetailActivity.EVACUATION_CENTRE_ID_KEY, adapter.getItem(position).getId());
			startActivity(intent);
		}
	}
}
