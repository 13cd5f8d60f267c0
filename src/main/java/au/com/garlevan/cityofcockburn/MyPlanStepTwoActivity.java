/*
 * Edits the list of household members through PersonalDetialsAdapter. fillData loads
 * PersonalDetails from file or starts with one blank Household, and the add button appends another
 * member. addMedicalHistory saves first and then opens AddMedicalHistoryActivity with the member's
 * index and current history; the history that comes back is stored on the same member and saved
 * again. Back and Next also save before leaving.
 */
package au.com.garlevan.cityofcockburn;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ListView;

import au.com.garlevan.cityofcockburn.adapter.PersonalDetialsAdapter;
import au.com.garlevan.cityofcockburn.model.Household;
import au.com.garlevan.cityofcockburn.model.MedicalHistory;
import au.com.garlevan.cityofcockburn.model.PersonalDetails;
import au.com.garlevan.cityofcockburn.utility.AppConstants;
import au.com.garlevan.cityofcockburn.utility.AppDataManager;

import java.util.ArrayList;
import java.util.List;

public class MyPlanStepTwoActivity extends BaseActivity {

	ProgressDialog progress;
	PersonalDetails personalDetails;
	PersonalDetialsAdapter adapter;
	ListView householdListView;
	/**
	 * Lets onActivityResult tell a returning medical history screen apart from other results.
	 */
	static final int ADD_MEDICAL_REQUEST = 1; 
	List<Household> households = new ArrayList<Household>();
	/**
	 * Holds the last medical history returned; it is replaced on each successful result.
	 */
	MedicalHistory medicalHistory ;
	private ImageButton stepTwoBackButton,
						stepTwoNextButton,
						addAnotherHouseHoldMemberButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_plan_step_two);
		householdListView = (ListView) findViewById(R.id.householdList);
		// This empty object is a placeholder: fillData replaces it with the loaded data or a new
		// one.
		personalDetails = new PersonalDetails();
		medicalHistory = new MedicalHistory();
		adapter = new PersonalDetialsAdapter(this, R.layout.household_list_row,
				households);
		householdListView.setAdapter(adapter);
		stepTwoBackButton = (ImageButton) findViewById(R.id.stepTwoBackButton);
		stepTwoNextButton = (ImageButton) findViewById(R.id.stepTwoNextButton);
		addAnotherHouseHoldMemberButton = (ImageButton) findViewById(R.id.addAnotherHouseHoldMemberButton);
		addListeners();
		fillData();

	}

	private void addListeners() {

		stepTwoBackButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				saveData();
				// Back ends this activity directly once the data is saved.
				finish();
			}
		});

		stepTwoNextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				saveData();
				startActivity(new Intent(MyPlanStepTwoActivity.this, MyPlanStepThreeActivity.class));
			}
		});

		addAnotherHouseHoldMemberButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				households.add(new Household());
				adapter.notifyDataSetChanged();

			}
		});
	}

	/**
	 * householdNo is an index into households; a value outside the list makes households.get
	 * throw. Saving first means the file matches the list while the medical screen is open. The
	 * index goes out as an extra so the result can say which member it belongs to.
	 */
	public void addMedicalHistory(int householdNo) {
		saveData();
		Intent medical = new Intent(this,
				AddMedicalHistoryActivity.class);
		medical.putExtra(AppConstants.EXTRA_HOUSEHOLD_NO, householdNo);
		MedicalHistory medicalHistory = households.get(householdNo).getMedicalHistory();
		medical.putExtra(AppConstants.EXTRA_MEDICAL_HISTORY, medicalHistory);
		startActivityForResult(medical, ADD_MEDICAL_REQUEST);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ADD_MEDICAL_REQUEST) {
			if (resultCode == RESULT_OK) {
				// The returned intent has to carry both the history and the index extras; the
				// index puts the history back on the same member it was opened for.
				medicalHistory = (MedicalHistory) data.getExtras().getSerializable(AppConstants.EXTRA_MEDICAL_HISTORY);
				int householdNo = data.getExtras().getInt(AppConstants.EXTRA_HOUSEHOLD_NO);
				households.get(householdNo).setMedicalHistory(medicalHistory);
				// The new history is written to file right away rather than waiting for Back or
				// Next.
				saveData();
			}
		}
	}
	
	private void saveData() {
		// Takes the adapter's current list, which also becomes the households field, and writes it
		// as the whole PersonalDetails file.
		households = adapter.getList();
		personalDetails.setHouseholds(households);
		AppDataManager.saveDataToFile(MyPlanStepTwoActivity.this,
				personalDetails, AppConstants.PERSONAL_DETAILS_FILE);
	}

	public void fillData() {

		personalDetails = AppDataManager.getDataFromFile(MyPlanStepTwoActivity.this,
				 AppConstants.PERSONAL_DETAILS_FILE,
				 PersonalDetails.class);
		
		if (personalDetails == null) {
			personalDetails = new PersonalDetails();
		}

		// A missing or empty saved list gives one blank member to start with.
		if (personalDetails.getHouseholds() != null
				&& personalDetails.getHouseholds().size() > 0) {
			households.addAll(personalDetails.getHouseholds());
			adapter.notifyDataSetChanged();
		} else {
			// Adding an empty objects to users household
			Household household = new Household();
			households.add(household);
			adapter.notifyDataSetChanged();

		}
	}
}
