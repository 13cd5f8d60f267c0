/*
 * Fifth plan step, holding the provider name and account number for electricity, gas, water,
 * telephone and roadside assistance in ten text fields. fillData copies a saved UtilityServices
 * into the fields on creation. saveData builds a new one from all ten fields and writes it to
 * UTILITY_SERVICES_FILE. Both the back and next buttons save first, so leaving either way keeps
 * what was typed, and next then opens step six.
 */
package au.com.garlevan.cityofcockburn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import au.com.garlevan.cityofcockburn.model.UtilityServices;
import au.com.garlevan.cityofcockburn.utility.AppConstants;
import au.com.garlevan.cityofcockburn.utility.AppDataManager;

public class MyPlanStepFiveActivity extends BaseActivity {
    /**
     * Both buttons save first and then navigate; back returns to the previous step and next moves
     * on to step six.
     */
    private ImageButton backButton, nextButton;

    UtilityServices utilityServices;

    /**
     * The fields pair up as provider and account number per service, and each pair maps to one
     * getter and setter pair in UtilityServices.
     */
    EditText electricityComp, electricityAccountNo, gasComp, gasAccountNo, waterComp,
            waterAccountNo, telephoneComp, telphoneAccountNo, roadsideComp, roadsideAccountNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_plan_step_five);

        backButton = (ImageButton) findViewById(R.id.stepFiveBackButton);

        nextButton = (ImageButton) findViewById(R.id.stepFiveNextButton);

        electricityComp = (EditText) findViewById(R.id.electricity_comp);
        electricityAccountNo = (EditText) findViewById(R.id.electricity_account_no);
        gasComp = (EditText) findViewById(R.id.gas_comp);
        gasAccountNo = (EditText) findViewById(R.id.gas_account_no);
        waterComp = (EditText) findViewById(R.id.water_comp);
        waterAccountNo = (EditText) findViewById(R.id.water_account_no);
        telephoneComp = (EditText) findViewById(R.id.telephone_comp);
        telphoneAccountNo = (EditText) findViewById(R.id.telephone_account_no);
        roadsideComp = (EditText) findViewById(R.id.roadside_assis);
        roadsideAccountNo = (EditText) findViewById(R.id.roadside_account_no);

        setListeners();

        fillData();
    }

    private void setListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveData();
                onBackPressed();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveData();
                Intent stepSix = new Intent(MyPlanStepFiveActivity.this, MyPlanStepSixActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if step six is already in the back stack, the
                // screens above it are closed and step six comes to the top rather than a second
                // copy being stacked.
                stepSix.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(stepSix);
            }
        });

    }

    private void saveData() {
        // A new object is built from every field, so a field left blank overwrites any earlier
        // saved value with an empty string.
        utilityServices = new UtilityServices();
        utilityServices.setElectricityComp(electricityComp.getText().toString());
        utilityServices.setElectricityAccountNo(electricityAccountNo.getText().toString());
        utilityServices.setGasComp(gasComp.getText().toString());
        utilityServices.setGasAccountNo(gasAccountNo.getText().toString());
        utilityServices.setWaterComp(waterComp.getText().toString());
        utilityServices.setWaterAccountNo(waterAccountNo.getText().toString());
        utilityServices.setTelephoneComp(telephoneComp.getText().toString());
        utilityServices.setTelphoneAccountNo(telphoneAccountNo.getText().toString());
        utilityServices.setRoadsideComp(roadsideComp.getText().toString());
        utilityServices.setRoadsideAccountNo(roadsideAccountNo.getText().toString());

        AppDataManager.saveDataToFile(this, utilityServices, AppConstants.UTILITY_SERVICES_FILE);
    }

    private void fillData() {

        utilityServices = AppDataManager.getDataFromFile(this,
                AppConstants.UTILITY_SERVICES_FILE, UtilityServices.class);

        // With no saved file getDataFromFile returns null, and the fields keep their initial
        // contents.
        if (utilityServices != null) {
            electricityComp.setText(utilityServices.getElectricityComp());
            electricityAccountNo.setText(utilityServices.getElectricityAccountNo());
            gasComp.setText(utilityServices.getGasComp());
            gasAccountNo.setText(utilityServices.getGasAccountNo());
            waterComp.setText(utilityServices.getWaterComp());
            waterAccountNo.setText(utilityServices.getWaterAccountNo());
            telephoneComp.setText(utilityServices.getTelephoneComp());
            telphoneAccountNo.setText(utilityServices.getTelphoneAccountNo());
            roadsideComp.setText(utilityServices.getRoadsideComp());
            roadsideAccountNo.setText(utilityServices.getRoadsideAccountNo());

        }

    }
}
