/*
 * Lists the hazard tutorials and tracks a single selected row. onCreate filters the tutorial list
 * file down to entries of the hazard type and hands them to the adapter. A row click and the
 * adapter's deselect callback both update the isSelected and selectedItemIndex fields. Both then
 * call itemSelectionDidChanged, which pushes that state into the adapter and redraws the list.
 */
package au.com.garlevan.cityofcockburn;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import au.com.garlevan.cityofcockburn.adapter.HazardsAroundTutorialAdapter;
import au.com.garlevan.cityofcockburn.model.Tutorial;
import au.com.garlevan.cityofcockburn.model.TutorialList;
import au.com.garlevan.cityofcockburn.utility.AppConstants;
import au.com.garlevan.cityofcockburn.utility.AppDataManager;

import java.util.ArrayList;
import java.util.List;

public class HazardsAroundActivity extends BaseActivity
{
    private HazardsAroundTutorialAdapter adapter;
    private ListView listView;

    /**
     * The activity holds the selection state; the adapter learns of it only through
     * itemSelectionDidChanged.
     */
    private boolean isSelected = false;
    private int selectedItemIndex = 0;
    TutorialList tutorialList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acivity_hazards_araound);

        tutorialList = AppDataManager.getDataFromFile(this, AppConstants.TUTORIAL_LIST_FILE, TutorialList.class);
        // Returning here leaves listView and adapter unset, so the screen shows the layout with no
        // rows.
        if (tutorialList == null || tutorialList.getTutorialList() == null) {
            return;
        }
        List<Tutorial> tutorialsList = new ArrayList<>();
        for (int i = 0; i < tutorialList.getTutorialList().size(); i++) {
            Tutorial tutorial = tutorialList.getTutorialList().get(i);
            if (tutorial.getType().equalsIgnoreCase(AppConstants.TUTORIAL_HAZARD)) {
                tutorialsList.add(tutorial);
            }
        }
        listView = (ListView)findViewById(R.id.hazardsListView);
        adapter = new HazardsAroundTutorialAdapter(this, 0, 0, tutorialsList);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener());

        adapter.setOnItemDeselectListener(new OnItemDeselectListener());

    }

    private void itemSelectionDidChanged()
    {
        adapter.setSelected(isSelected);
        // The index is sent only while something is selected, so after a deselect the adapter
        // keeps its last index but is told nothing is selected.
        if (isSelected) adapter.setSelectedIndex(selectedItemIndex);
        adapter.notifyDataSetChanged();
    }

    private class OnItemClickListener implements ListView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            isSelected = true;
            // Clicking any row, including the one already selected, selects it; clearing is left
            // to the adapter's deselect callback.
            selectedItemIndex = position;
            itemSelectionDidChanged();
        }
    }

    private class OnItemDeselectListener implements HazardsAroundTutorialAdapter.OnItemDeselectListener
    {
        @Override
        public void onItemDeselect(int position)
        {
            isSelected = false;
            itemSelectionDidChanged();
        }
    }
}
