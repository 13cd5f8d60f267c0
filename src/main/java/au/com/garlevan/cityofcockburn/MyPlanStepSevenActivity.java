/*
 * Runs the pet step as a list of Pet rows shown by PetsAdapter over the pets list. fillData loads
 * PetNeeds from AppConstants.PET_NEEDS_FILE and adds its pets to that list, or adds one blank Pet
 * when none are stored, so the list never starts empty. The add link appends another blank Pet.
 * Back and next both run saveData, which builds a new PetNeeds from the adapter's list and writes
 * it to the file.
 */
package au.com.garlevan.cityofcockburn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import au.com.garlevan.cityofcockburn.adapter.PetsAdapter;
import au.com.garlevan.cityofcockburn.model.Pet;
import au.com.garlevan.cityofcockburn.model.PetNeeds;
import au.com.garlevan.cityofcockburn.utility.AppConstants;
import au.com.garlevan.cityofcockburn.utility.AppDataManager;

import java.util.ArrayList;
import java.util.List;

public class MyPlanStepSevenActivity extends BaseActivity {

    private ImageButton backButton, nextButton;
    PetNeeds petNeeds;
    TextView addAnotherPet;
    ListView petListView;
    PetsAdapter adapter;
    /**
     * This is the list instance handed to the adapter in onCreate. fillData and the add link
     * change it in place and then call notifyDataSetChanged so the rows update.
     */
    List<Pet> pets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_plan_step_seven);
        backButton = (ImageButton) findViewById(R.id.stepSevenBackButton);
        nextButton = (ImageButton) findViewById(R.id.stepSevenNextButton);
        petListView = (ListView) findViewById(R.id.pet_list);
        addAnotherPet = (TextView) findViewById(R.id.add_another_pet);
        // The adapter must exist before fillData runs, because fillData notifies it.
        adapter = new PetsAdapter(this, R.layout.pet_list_row, pets);
        petListView.setAdapter(adapter);
        setListeners();
        fillData();
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveData();
                onBackPressed();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveData();
                Intent stepEight = new Intent(MyPlanStepSevenActivity.this, MyPlanStepEightActivity.class);
                startActivity(stepEight);
            }
        });

        addAnotherPet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pet pet = new Pet();
                // Adds one empty row. It is written to the file only when back or next runs
                // saveData.
                pets.add(pet);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void saveData() {
        // A fresh PetNeeds is built on each save, and only its pet list is set before writing.
        petNeeds = new PetNeeds();
        // pets is reassigned to whatever list getList returns.
        pets = adapter.getList();
        petNeeds.setPets(pets);
        AppDataManager.saveDataToFile(this, petNeeds, AppConstants.PET_NEEDS_FILE);
    }

    private void fillData() {
        petNeeds = AppDataManager.getDataFromFile(this, AppConstants.PET_NEEDS_FILE, PetNeeds.class);
        if (petNeeds == null) {
            petNeeds = new PetNeeds();
        }

        // For example, a stored list of two pets shows two rows, while a missing file or an empty
        // list shows one blank row.
        if (petNeeds.getPets() != null && petNeeds.getPets().size() > 0) {
            pets.addAll(petNeeds.getPets());
            adapter.notifyDataSetChanged();
        } else {
            Pet pet = new Pet();
            pets.add(pet);
            adapter.notifyDataSetChanged();
        }
    }
}
