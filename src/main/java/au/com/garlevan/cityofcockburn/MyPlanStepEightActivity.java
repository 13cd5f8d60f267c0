/*
 * Last step of the plan wizard, with one free-text field for other information. The text is loaded
 * from OTHER_DETAILS_FILE when the screen is created and written back when the user leaves by the
 * back button or by save. Save then opens the summary screen, while back returns to the previous
 * step.
 */
package au.com.garlevan.cityofcockburn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import au.com.garlevan.cityofcockburn.model.OtherDetails;
import au.com.garlevan.cityofcockburn.utility.AppConstants;
import au.com.garlevan.cityofcockburn.utility.AppDataManager;

public class MyPlanStepEightActivity extends BaseActivity {
    Button saveBtn;

    EditText otherInfo;

    private ImageButton backButton;

    OtherDetails otherDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_plan_step_eight);

        otherInfo = (EditText) findViewById(R.id.other_information);

        saveBtn = (Button) findViewById(R.id.save);

        backButton = (ImageButton) findViewById(R.id.stepEightBackButton);

        setListeners();

        fillData();
    }

    private void setListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saving before onBackPressed keeps the text typed here when returning to the
                // previous step.
                saveData();
                onBackPressed();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveData();
                Intent summaryIntent = new Intent(MyPlanStepEightActivity.this, SummaryActivity.class);
                startActivity(summaryIntent);
            }
        });

    }

    private void saveData() {
        // A new object is built each time, so the file always holds exactly the current text; an
        // empty field stores an empty string.
        otherDetails = new OtherDetails();

        otherDetails.setOtherDetails(otherInfo.getText().toString());

        AppDataManager.saveDataToFile(this, otherDetails, AppConstants.OTHER_DETAILS_FILE);
    }

    private void fillData() {

        otherDetails = AppDataManager.getDataFromFile(this, AppConstants.OTHER_DETAILS_FILE,
                OtherDetails.class);

        // When getDataFromFile returns null, as with no saved file, an empty OtherDetails is used
        // so the setText below still has an object to read.
        if (otherDetails == null) {
            otherDetails = new OtherDetails();
        }

        otherInfo.setText(otherDetails.getOtherDetails());

    }

}
