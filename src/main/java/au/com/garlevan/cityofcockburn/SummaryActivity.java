/*
 * Builds a read-only summary screen from every saved section of the user's plan and offers to
 * share it. Each load method reads one model from storage through AppDataManager, asks it for its
 * summary text, and, when that text is non-empty, appends a styled heading and a body view to
 * summaryLayout and adds the same text to m_summary. The sections are loaded in a fixed order
 * during onCreate, and that order sets both the on-screen order and the email text. The SMS button
 * sends a fixed message, the email button sends the collected text, and the Done button returns to
 * the main menu.
 */
package au.com.garlevan.cityofcockburn;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.garlevan.cityofcockburn.model.BankingDetails;
import au.com.garlevan.cityofcockburn.model.EmergencyContacts;
import au.com.garlevan.cityofcockburn.model.InsuranceDetails;
import au.com.garlevan.cityofcockburn.model.NeighbourDetails;
import au.com.garlevan.cityofcockburn.model.OtherDetails;
import au.com.garlevan.cityofcockburn.model.PersonalDetails;
import au.com.garlevan.cityofcockburn.model.PetNeeds;
import au.com.garlevan.cityofcockburn.model.UtilityServices;
import au.com.garlevan.cityofcockburn.utility.AppConstants;
import au.com.garlevan.cityofcockburn.utility.AppDataManager;

public class SummaryActivity extends BaseActivity {

    /**
     * Built once in onCreate, and the same two instances are given to every heading (hparams) and
     * every body (tparams) view, so changing one changes the spacing of all sections; headings get
     * 40 above and 20 below, bodies 20 on each side.
     */
    LinearLayout.LayoutParams hparams, tparams;
    Resources res;
    LinearLayout summaryLayout;
    /**
     * Plain-text copy of every section shown, each followed by a newline, written by the load
     * methods and read only by sendEmail; with no saved sections it stays empty and the email
     * carries just the introduction.
     */
    private String m_summary="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);

        summaryLayout = (LinearLayout) findViewById(R.id.summary_layout);

        hparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        hparams.setMargins(0, 40, 0, 20);

        tparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tparams.setMargins(20, 20, 20, 20);

        // Must be set before loadSummaryAllSteps, because every section reads its heading string
        // and colours through res.
        res = getResources();

        Button sendSmsButton = (Button) findViewById(R.id.smsButton);
        // Clicks cannot be delivered until onCreate returns, so registering listeners before the
        // sections load still means sendEmail sees the finished m_summary.
        sendSmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSms();
            }
        });

        Button sendEmailButton = (Button) findViewById(R.id.emailEditText);
        sendEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });

        // Runs after hparams, tparams and res are ready, because each section method uses all
        // three.
        loadSummaryAllSteps();

        Button doneButton = (Button) findViewById(R.id.summaryDoneButton);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(SummaryActivity.this, MainMenuActivity.class);
                // Starts the main menu and finishes this screen so Done does not leave the summary
                // on the back stack.
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
                finish();
            }
        });
    }

    /**
     * Opens the messaging app with a prefilled body from R.string.sms_detail and no recipient; the
     * summary itself is not sent by SMS.
     */
    private void sendSms() {
        Intent sentIntent= new Intent(Intent.ACTION_VIEW);  //Implicit call to other app, without number
        sentIntent.setType("vnd.android-dir/mms-sms");
        sentIntent.putExtra("sms_body", getString(R.string.sms_detail));
        // If no installed app can handle the intent, the tap silently does nothing instead of
        // throwing.
        if(sentIntent.resolveActivity(getPackageManager()) != null)
            startActivity(sentIntent);
    }

    private void sendEmail() {
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps and leaves the
        // recipient for the user to fill in.
        Intent intent= new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "My Plan Summary");
        // Body is the default introduction, a newline, then the collected sections; for emergency
        // text "A" and banking text "B" only, the body is intro + "\nA\nB\n".
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_introduction_default) + "\n" + m_summary);
        if(intent.resolveActivity(getPackageManager()) != null)
            startActivity(intent);
    }

    /**
     * The call order here is the display and email order; loadEmergencyContentSummary must stay
     * first because it assigns m_summary instead of appending to it.
     */
    private void loadSummaryAllSteps() {
        loadEmergencyContentSummary();
        loadPersonalDetailsSummary();
        loadBankingDetailsSummary();
        loadInsuranceDetailsSummary();
        loadUtilityServicesSummary();
        loadNeighbourDetailsSummary();
        loadPetNeedsSummary();
        loadOtherDetailsSummary();
    }

    /**
     * Adds the emergency contacts section; a null model or an empty summary adds nothing to the
     * screen or the email.
     */
    private void loadEmergencyContentSummary() {

        EmergencyContacts contacts = AppDataManager.getDataFromFile(this, AppConstants.EMERGENCY_CONTACT_FILE, EmergencyContacts.class);

        if (contacts != null) {
            String emergencySummary = contacts.getSummary(this);

            if (!emergencySummary.isEmpty()) {
                // Assignment, not append, so the text starts fresh from this first section.
                m_summary = emergencySummary + "\n";
                TextView emergencyHeading = new TextView(this);
                emergencyHeading.setText(res.getString(R.string.emergency_contacts));
                emergencyHeading.setPadding(20, 20, 20, 20);
                emergencyHeading.setBackgroundColor(res.getColor(R.color.blue));
                emergencyHeading.setTextAppearance(this, R.style.Font14Bold);
                emergencyHeading.setGravity(Gravity.CENTER);
                // Heading is blue, bold, centred and upper-cased; every other section repeats this
                // styling so they look alike.
                emergencyHeading.setLayoutParams(hparams);
                emergencyHeading.setAllCaps(true);

                TextView emergencySummaryText = new TextView(this);
                emergencySummaryText.setText(emergencySummary);
                emergencySummaryText.setPadding(10, 10, 10, 10);
                emergencySummaryText.setTextAppearance(this, R.style.Font14Normal);
                emergencySummaryText.setTextColor(res.getColor(R.color.black));
                emergencySummaryText.setLayoutParams(tparams);

                // Heading is added before its body so the pair appears in that order in the
                // vertical layout.
                summaryLayout.addView(emergencyHeading);
                summaryLayout.addView(emergencySummaryText);
            }
        }

    }

    /**
     * Same pattern as the emergency section, for personal details.
     */
    private void loadPersonalDetailsSummary() {
        PersonalDetails details = new PersonalDetails();
        details = AppDataManager.getDataFromFile(this, AppConstants.PERSONAL_DETAILS_FILE, PersonalDetails.class);

        if (details != null) {
            String personalDetailSummary = details.getSummary(this);
            if (!personalDetailSummary.isEmpty()) {
                // Appends from here on, keeping earlier sections in m_summary.
                m_summary+= personalDetailSummary + "\n";
                TextView personalDetailsHeading = new TextView(this);
                personalDetailsHeading.setText(res.getString(R.string.personal_details));
                personalDetailsHeading.setPadding(20, 20, 20, 20);
                personalDetailsHeading.setBackgroundColor(res.getColor(R.color.blue));
                personalDetailsHeading.setTextAppearance(this, R.style.Font14Bold);
                personalDetailsHeading.setGravity(Gravity.CENTER);
                personalDetailsHeading.setLayoutParams(hparams);
                personalDetailsHeading.setAllCaps(true);


                TextView personalDetailsSummaryText = new TextView(this);
                personalDetailsSummaryText.setText(personalDetailSummary);
                personalDetailsSummaryText.setPadding(10, 10, 10, 10);
                personalDetailsSummaryText.setTextAppearance(this, R.style.Font14Normal);
                personalDetailsSummaryText.setTextColor(res.getColor(R.color.black));
                personalDetailsSummaryText.setLayoutParams(tparams);

                summaryLayout.addView(personalDetailsHeading);
                summaryLayout.addView(personalDetailsSummaryText);
            }
        }
    }

    /**
     * Same pattern for banking details; skipped entirely when nothing is saved or the summary is
     * empty.
     */
    private void loadBankingDetailsSummary() {
        BankingDetails bankingDetails = AppDataManager.getDataFromFile(this, AppConstants.BANKING_DETAILS_FILE, BankingDetails.class);

        if (bankingDetails != null) {
            String bankingDetailSummary = bankingDetails.getSummary(this);
            if (!bankingDetailSummary.isEmpty()) {
                m_summary+= bankingDetailSummary + "\n";
                TextView bankingDetailsHeading = new TextView(this);
                bankingDetailsHeading.setText(res.getString(R.string.banking_details));
                bankingDetailsHeading.setPadding(20, 20, 20, 20);
                bankingDetailsHeading.setBackgroundColor(res.getColor(R.color.blue));
                bankingDetailsHeading.setTextAppearance(this, R.style.Font14Bold);
                bankingDetailsHeading.setGravity(Gravity.CENTER);
                bankingDetailsHeading.setLayoutParams(hparams);
                bankingDetailsHeading.setAllCaps(true);


                TextView bankingDetailsTextView = new TextView(this);
                bankingDetailsTextView.setText(bankingDetailSummary);
                bankingDetailsTextView.setPadding(10, 10, 10, 10);
                bankingDetailsTextView.setTextAppearance(this, R.style.Font14Normal);
                bankingDetailsTextView.setTextColor(res.getColor(R.color.black));
                bankingDetailsTextView.setLayoutParams(tparams);

                summaryLayout.addView(bankingDetailsHeading);
                summaryLayout.addView(bankingDetailsTextView);
            }
        }
    }

    /**
     * Same pattern for insurance details.
     */
    private void loadInsuranceDetailsSummary() {
        InsuranceDetails insuranceDetails = AppDataManager.getDataFromFile(this, AppConstants.INSURANCE_DETAILS_FILE, InsuranceDetails.class);

        if (insuranceDetails != null) {
            String insuranceDetailsSummary = insuranceDetails.getSummary(this);
            if (!insuranceDetailsSummary.isEmpty()) {
                m_summary+=insuranceDetailsSummary + "\n";
                TextView insuranceDetailsHeading = new TextView(this);
                insuranceDetailsHeading.setText(res.getString(R.string.insurance_details));
                insuranceDetailsHeading.setPadding(20, 20, 20, 20);
                insuranceDetailsHeading.setBackgroundColor(res.getColor(R.color.blue));
                insuranceDetailsHeading.setTextAppearance(this, R.style.Font14Bold);
                insuranceDetailsHeading.setGravity(Gravity.CENTER);
                insuranceDetailsHeading.setLayoutParams(hparams);
                insuranceDetailsHeading.setAllCaps(true);

                TextView insuranceDetailsTextView = new TextView(this);
                insuranceDetailsTextView.setText(insuranceDetailsSummary);
                insuranceDetailsTextView.setPadding(10, 10, 10, 10);
                insuranceDetailsTextView.setTextAppearance(this, R.style.Font14Normal);
                insuranceDetailsTextView.setTextColor(res.getColor(R.color.black));
                insuranceDetailsTextView.setLayoutParams(tparams);

                summaryLayout.addView(insuranceDetailsHeading);
                summaryLayout.addView(insuranceDetailsTextView);
            }
        }
    }

    /**
     * Same pattern for utility services, using the utilities_services heading string.
     */
    private void loadUtilityServicesSummary() {
        UtilityServices utilityServices = AppDataManager.getDataFromFile(this, AppConstants.UTILITY_SERVICES_FILE, UtilityServices.class);
        if (utilityServices != null) {
            String utilityServicesSummary = utilityServices.getSummary(this);
            if (!utilityServicesSummary.isEmpty()) {
                m_summary+=utilityServicesSummary + "\n";
                TextView utilityServicesHeading = new TextView(this);
                utilityServicesHeading.setText(res.getString(R.string.utilities_services));
                utilityServicesHeading.setPadding(20, 20, 20, 20);
                utilityServicesHeading.setBackgroundColor(res.getColor(R.color.blue));
                utilityServicesHeading.setTextAppearance(this, R.style.Font14Bold);
                utilityServicesHeading.setGravity(Gravity.CENTER);
                utilityServicesHeading.setLayoutParams(hparams);
                utilityServicesHeading.setAllCaps(true);

                TextView utilityServicesSummaryText = new TextView(this);
                utilityServicesSummaryText.setText(utilityServicesSummary);
                utilityServicesSummaryText.setPadding(10, 10, 10, 10);
                utilityServicesSummaryText.setTextAppearance(this, R.style.Font14Normal);
                utilityServicesSummaryText.setTextColor(res.getColor(R.color.black));
                utilityServicesSummaryText.setLayoutParams(tparams);

                summaryLayout.addView(utilityServicesHeading);
                summaryLayout.addView(utilityServicesSummaryText);
            }
        }
    }

    /**
     * Same pattern for neighbour details.
     */
    private void loadNeighbourDetailsSummary() {
        NeighbourDetails neighbourDetails = AppDataManager.getDataFromFile(this, AppConstants.NEIGHBOUR_DETAILS_FILE, NeighbourDetails.class);
        if (neighbourDetails != null) {
            String neighbourDetailsSummary = neighbourDetails.getSummary(this);
            if (!neighbourDetailsSummary.isEmpty()) {
                m_summary+=neighbourDetailsSummary + "\n";
                TextView neighbourDetailsHeading = new TextView(this);
                neighbourDetailsHeading.setText(res.getString(R.string.neighbour_details));
                neighbourDetailsHeading.setPadding(20, 20, 20, 20);
                neighbourDetailsHeading.setBackgroundColor(res.getColor(R.color.blue));
                neighbourDetailsHeading.setTextAppearance(this, R.style.Font14Bold);
                neighbourDetailsHeading.setGravity(Gravity.CENTER);
                neighbourDetailsHeading.setLayoutParams(hparams);
                neighbourDetailsHeading.setAllCaps(true);

                TextView neighbourDetailsSummaryText = new TextView(this);
                neighbourDetailsSummaryText.setText(neighbourDetailsSummary);
                neighbourDetailsSummaryText.setPadding(10, 10, 10, 10);
                neighbourDetailsSummaryText.setTextAppearance(this, R.style.Font14Normal);
                neighbourDetailsSummaryText.setTextColor(res.getColor(R.color.black));
                neighbourDetailsSummaryText.setLayoutParams(tparams);

                summaryLayout.addView(neighbourDetailsHeading);
                summaryLayout.addView(neighbourDetailsSummaryText);
            }
        }
    }

    /**
     * Same pattern for pet needs.
     */
    private void loadPetNeedsSummary() {
        PetNeeds petNeeds = AppDataManager.getDataFromFile(this, AppConstants.PET_NEEDS_FILE, PetNeeds.class);
        if (petNeeds != null) {
            String petNeedsSummary = petNeeds.getSummary(this);
            if (!petNeedsSummary.isEmpty()) {
                m_summary+=petNeedsSummary + "\n";
                TextView petNeedsHeading = new TextView(this);
                petNeedsHeading.setText(res.getString(R.string.pet_needs));
                petNeedsHeading.setPadding(20, 20, 20, 20);
                petNeedsHeading.setBackgroundColor(res.getColor(R.color.blue));
                petNeedsHeading.setTextAppearance(this, R.style.Font14Bold);
                petNeedsHeading.setGravity(Gravity.CENTER);
                petNeedsHeading.setLayoutParams(hparams);
                petNeedsHeading.setAllCaps(true);

                TextView petNeedsSummaryText = new TextView(this);
                petNeedsSummaryText.setText(petNeedsSummary);
                petNeedsSummaryText.setPadding(10, 10, 10, 10);
                petNeedsSummaryText.setTextAppearance(this, R.style.Font14Normal);
                petNeedsSummaryText.setTextColor(res.getColor(R.color.black));
                petNeedsSummaryText.setLayoutParams(tparams);

                summaryLayout.addView(petNeedsHeading);
                summaryLayout.addView(petNeedsSummaryText);
            }
        }
    }

    /**
     * Last section, so its text ends m_summary and its views sit at the bottom of the layout.
     */
    private void loadOtherDetailsSummary() {
        OtherDetails otherDetails = AppDataManager.getDataFromFile(this, AppConstants.OTHER_DETAILS_FILE, OtherDetails.class);
        if (otherDetails != null) {
            String otherDetailsSummary = otherDetails.getSummary(this);
            if (!otherDetailsSummary.isEmpty()) {
                // The trailing newline means the email body always ends with a blank line after
                // the final section shown.
                m_summary+=otherDetailsSummary + "\n";
                TextView otherDetailsHeading = new TextView(this);
                otherDetailsHeading.setText(res.getString(R.string.other_info));
                otherDetailsHeading.setPadding(20, 20, 20, 20);
                otherDetailsHeading.setBackgroundColor(res.getColor(R.color.blue));
                otherDetailsHeading.setTextAppearance(this, R.style.Font14Bold);
                otherDetailsHeading.setGravity(Gravity.CENTER);
                otherDetailsHeading.setLayoutParams(hparams);
                otherDetailsHeading.setAllCaps(true);

                TextView otherDetailsSummaryText = new TextView(this);
                otherDetailsSummaryText.setText(otherDetailsSummary);
                otherDetailsSummaryText.setPadding(10, 10, 10, 10);
                otherDetailsSummaryText.setTextAppearance(this, R.style.Font14Normal);
                otherDetailsSummaryText.setTextColor(res.getColor(R.color.black));
                otherDetailsSummaryText.setLayoutParams(tparams);

                summaryLayout.addView(otherDetailsHeading);
                summaryLayout.addView(otherDetailsSummaryText);
            }
        }
    }

}
