/*
 * Plan landing screen with three links: a tutorial, a create/edit item that opens step one of the
 * plan, and the disclaimer. It also has a terms checkbox. The accepted state lives in the app
 * preferences. onCreate reads it to set both the checkbox and whether create/edit is enabled, and
 * onCheckboxClicked writes it back on each tick, so the choice survives restarts.
 */
package au.com.garlevan.cityofcockburn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import au.com.garlevan.cityofcockburn.app.App;

public class MyPlanMainActivity extends BaseActivity {
    TextView createEditPlanText;

    TextView gotoTutorialText;
    private TextView m_termsAndConditionsTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_plan_main);
        gotoTutorialText = (TextView) findViewById(R.id.goto_tutorial);
        createEditPlanText = (TextView) findViewById(R.id.create_edit);
        // A disabled view does not fire its click listener, so step one can only be opened once
        // the terms are accepted.
        boolean isTermsAndConditionsAccepted =
                App.getInstance().getPreferences().isTermsAndConditionsAccepted();
        createEditPlanText.setEnabled(isTermsAndConditionsAccepted);

        CheckBox checkBox = (CheckBox) findViewById(R.id.myPlanTermsAndConditionsCheckBox);
        checkBox.setChecked(isTermsAndConditionsAccepted);

        m_termsAndConditionsTextView = (TextView) findViewById(R.id.myPlanTermsAndConditionsTextView);

        setListeners();
    }

    /**
     * Has the public void (View) signature that a layout onClick attribute needs. By the time it
     * runs, isChecked already reflects the new state.
     */
    public void onCheckboxClicked(View view) {
        boolean checked = ((CheckBox) view).isChecked();
        App.getInstance().getPreferences().setTermsAndConditionsAccepted(checked);
        createEditPlanText.setEnabled(checked);
    }

    private void setListeners() {

        gotoTutorialText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPlanMainActivity.this, MyPlanTutorialActivity.class);
                startActivity(intent);
            }
        });

        createEditPlanText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPlanMainActivity.this, MyPlanStepOneActivity.class);
                startActivity(intent);
            }
        });

        // The disclaimer can be reopened from here at any time, whatever the checkbox state.
        m_termsAndConditionsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent disclaimerIntent = new Intent(MyPlanMainActivity.this, DisclaimerActivity.class);
                startActivity(disclaimerIntent);
            }
        });
    }

}
