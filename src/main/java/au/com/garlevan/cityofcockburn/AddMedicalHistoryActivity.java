/*
 * Lets the user edit one medical-history record passed in through the launching Intent, and hands
 * the edited record back as the activity result. onCreate binds the fields, reads the household
 * number and the record from the extras, and fillData copies that record into the views. saveData
 * runs from finish: it builds a record from the views and sets it as a RESULT_OK result together
 * with the same household number. The spinner position serves both as the stored blood group id
 * and as an index into the blood group string array, so the spinner entries and that array must
 * stay in the same order.
 */
package au.com.garlevan.cityofcockburn;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;

import au.com.garlevan.cityofcockburn.model.MedicalHistory;
import au.com.garlevan.cityofcockburn.model.PetNeeds;
import au.com.garlevan.cityofcockburn.utility.AppConstants;

public class AddMedicalHistoryActivity extends BaseActivity {

	EditText medicalCondition;
	EditText allergies;
	EditText medication;
	EditText doctorName;
	EditText medicalCentre;
	PetNeeds petNeeds;
	MedicalHistory medicalHistory;
	Spinner bloodGroupSpinner;
	String[] bloodGroupArray;
	/**
	 * Stays 0 when the screen is opened without extras, and is returned unchanged so the result
	 * carries the household number it was opened with.
	 */
	int householdNo = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medical_history);
		
		medicalCondition = (EditText) findViewById(R.id.medical_conditions);
		allergies = (EditText) findViewById(R.id.allergies);
		medication = (EditText) findViewById(R.id.medication);
		doctorName = (EditText) findViewById(R.id.doctor_name);
		medicalCentre = (EditText) findViewById(R.id.medical_centre);
		bloodGroupSpinner = (Spinner) findViewById(R.id.blood_group_spinner);
		
		// When extras exist, the record read from them replaces this one, and that record is null
		// if the extra is absent; fillData then leaves the views as the layout set them.
		medicalHistory = new MedicalHistory();
		
		bloodGroupArray = this.getResources().getStringArray(R.array.blood_group_arrays);
		
		Bundle extras = getIntent().getExtras();
		if(extras != null)
		{
			householdNo = extras.getInt(AppConstants.EXTRA_HOUSEHOLD_NO);
			medicalHistory = (MedicalHistory) extras.getSerializable(AppConstants.EXTRA_MEDICAL_HISTORY);
		}
		
		fillData();
	}
	
	@Override
	public void finish() {

		// The result is rebuilt before the screen finishes, so any way of leaving returns the
		// current field contents.
		saveData();
		super.finish();
	}
	
	private void saveData()
	{
		// A new object is filled, so the result holds only what the views show, not the record
		// received in onCreate.
		medicalHistory = new MedicalHistory();
		medicalHistory.setMedicalCondition(medicalCondition.getText().toString());
		medicalHistory.setAllergies(allergies.getText().toString());
		medicalHistory.setMedication(medication.getText().toString());
		medicalHistory.setDoctorName(doctorName.getText().toString());
		medicalHistory.setMedicalCentre(medicalCentre.getText().toString());
		// Example: selecting the third spinner entry stores bloodGroupArray[2] as the name and 2
		// as the id.
		medicalHistory.setBloodGroup(bloodGroupArray[bloodGroupSpinner.getSelectedItemPosition()]);
		medicalHistory.setBloodGroupId(bloodGroupSpinner.getSelectedItemPosition());
		Intent returnIntent = new Intent();
		returnIntent.putExtra(AppConstants.EXTRA_MEDICAL_HISTORY, medicalHistory);		
		returnIntent.putExtra(AppConstants.EXTRA_HOUSEHOLD_NO, householdNo);		
		setResult(RESULT_OK,returnIntent);
	}
	
	private void fillData()
	{
		if(medicalHistory != null)
		{
			medicalCondition.setText(medicalHistory.getMedicalCondition());
			allergies.setText(medicalHistory.getAllergies());
			medication.setText(medicalHistory.getMedication());
			doctorName.setText(medicalHistory.getDoctorName());
			medicalCentre.setText(medicalHistory.getMedicalCentre());
			// The stored id is used directly as a spinner position, matching how saveData recorded
			// it.
			bloodGroupSpinner.setSelection(medicalHistory.getBloodGroupId());
		}
	}
}
