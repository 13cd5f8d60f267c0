/*
 * Runs the insurance step of the plan. Twelve text fields hold a name, phone number and policy
 * number for each of home, health, car and life insurance, and they mirror one InsuranceDetails
 * object. onCreate binds the views and wires the buttons, then fillData loads the stored object
 * from AppConstants.INSURANCE_DETAILS_FILE, or starts a new one, and copies its values into the
 * fields. Both navigation buttons call saveData first. saveData copies every field back into that
 * same object and writes it to the file, so edits are kept whether the user moves back or forward.
 */
package au.com.garlevan.cityofcockburn;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import au.com.garlevan.cityofcockburn.model.InsuranceDetails;
import au.com.garlevan.cityofcockburn.utility.AppConstants;
import au.com.garlevan.cityofcockburn.utility.AppDataManager;

public class MyPlanStepFourActivity extends BaseActivity {

    private ImageButton backButton, nextButton;
    /**
     * The fields come in threes, one group per kind of insurance. Each field pairs with one setter
     * in saveData and one getter in fillData, so adding a field means changing all three places.
     */
    EditText
            homeInsurer,
            homeInsurerPhNo, homeInsurerPolicyNo, healthIinsurer, healthInsurerPhNo, healthInsurerPolicyNo, carInsurer,
            carInsurerPhNo, carInsurerPolicyNo, lifeInsurer, lifeInsurerPhNo, lifeInsurerPolicyNo;

    /**
     * Assigned by fillData in onCreate and then reused by saveData. It is never null after
     * onCreate, because fillData puts a new instance in place of a missing one.
     */
    InsuranceDetails insuranceDetails;
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_plan_step_four);
        backButton = (ImageButton) findViewById(R.id.stepFourBackButton);
        nextButton = (ImageButton) findViewById(R.id.stepFourNextButton);

        homeInsurer = (EditText) findViewById(R.id.home_insurer);
        homeInsurerPhNo = (EditText) findViewById(R.id.home_ins_telephone_no);
        homeInsurerPolicyNo = (EditText) findViewById(R.id.home_ins_policy_no);

        healthIinsurer = (EditText) findViewById(R.id.health_insurer);
        healthInsurerPhNo = (EditText) findViewById(R.id.health_ins_telephone_no);
        healthInsurerPolicyNo = (EditText) findViewById(R.id.health_ins_policy_no);

        carInsurer = (EditText) findViewById(R.id.car_insurer);
        carInsurerPhNo = (EditText) findViewById(R.id.car_ins_telephone_no);
        carInsurerPolicyNo = (EditText) findViewById(R.id.car_ins_policy_no);

        lifeInsurer = (EditText) findViewById(R.id.life_insurer);
        lifeInsurerPhNo = (EditText) findViewById(R.id.life_ins_telephone_no);
        lifeInsurerPolicyNo = (EditText) findViewById(R.id.life_ins_policy_no);

        progress = new ProgressDialog(this);

        // The listeners are attached before fillData runs. This works because clicks are only
        // delivered after onCreate returns, and by then insuranceDetails is set.
        setListeners();
        fillData();
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writing the data before onBackPressed keeps what was typed, because going back
                // may finish this activity and its fields with it.
                saveData();
                onBackPressed();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveData();
                Intent stepFive = new Intent(MyPlanStepFourActivity.this, MyPlanStepFiveActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if step five is already in the back stack, the
                // activities above it are cleared instead of a second copy being stacked.
                stepFive.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(stepFive);
            }
        });

    }

    private void saveData() {
        // Copies the text of all twelve fields, empty strings included, over whatever the object
        // held before.
        insuranceDetails.setHomeInsurer(homeInsurer.getText().toString());
        insuranceDetails.setHomeInsurerPhNo(homeInsurerPhNo.getText().toString());
        insuranceDetails.setHomeInsurerPolicyNo(homeInsurerPolicyNo.getText().toString());
        insuranceDetails.setHealthIinsurer(healthIinsurer.getText().toString());
        insuranceDetails.setHealthInsurerPhNo(healthInsurerPhNo.getText().toString());
        insuranceDetails.setHealthInsurerPolicyNo(healthInsurerPolicyNo.getText().toString());
        insuranceDetails.setCarInsurer(carInsurer.getText().toString());

        insuranceDetails.setCarInsurerPhNo(carInsurerPhNo.getText().toString());
        insuranceDetails.setCarInsurerPolicyNo(carInsurerPolicyNo.getText().toString());
        insuranceDetails.setLifeInsurer(lifeInsurer.getText().toString());
        insuranceDetails.setLifeInsurerPhNo(lifeInsurerPhNo.getText().toString());
        insuranceDetails.setLifeInsurerPolicyNo(lifeInsurerPolicyNo.getText().toString());

        // The whole object is handed over on every call, not just the fields that changed.
        AppDataManager.saveDataToFile(this, insuranceDetails, AppConstants.INSURANCE_DETAILS_FILE);
    }

    private void fillData() {
        // A null result is treated as no saved data yet.
        insuranceDetails = AppDataManager.getDataFromFile(this, AppConstants.INSURANCE_DETAILS_FILE, InsuranceDetails.class);

        if (insuranceDetails == null) {
            // A fresh object keeps the getters below and any later saveData from working on null.
            insuranceDetails = new InsuranceDetails();
        }

        // On a fresh object the getters return its default values, and the fields show those.
        homeInsurer.setText(insuranceDetails.getHomeInsurer());
        homeInsurerPhNo.setText(insuranceDetails.getHomeInsurerPhNo());
        homeInsurerPolicyNo.setText(insuranceDetails.getHomeInsurerPolicyNo());


        healthIinsurer.setText(insuranceDetails.getHealthIinsurer());
        healthInsurerPhNo.setText(insuranceDetails.getHealthInsurerPhNo());
        healthInsurerPolicyNo.setText(insuranceDetails.getHealthInsurerPolicyNo());

        carInsurer.setText(insuranceDetails.getCarInsurer());
        carInsurerPhNo.setText(insuranceDetails.getCarInsurerPhNo());
        carInsurerPolicyNo.setText(insuranceDetails.getCarInsurerPolicyNo());

        lifeInsurer.setText(insuranceDetails.getLifeInsurer());
        lifeInsurerPhNo.setText(insuranceDetails.getLifeInsurerPhNo());
        lifeInsurerPolicyNo.setText(insuranceDetails.getLifeInsurerPolicyNo());
    }
}
