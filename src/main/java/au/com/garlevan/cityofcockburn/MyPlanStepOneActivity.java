/*
 * Runs the first plan step: two address fields, two school pick-up contacts and two out-of-town
 * contacts, all stored as one EmergencyContacts object under AppConstants.EMERGENCY_CONTACT_FILE.
 * fillData loads that object into the fields, and saveData reads the fields back and writes the
 * object. saveData runs on every onPause and also before moving to step two. Each contact row has
 * a button that opens the system contact picker; its listener first records the target EditText
 * and button, and onActivityResult then writes the picked name there. The picked name and phone
 * number also go to the shared AppData instance.
 */
package au.com.garlevan.cityofcockburn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import au.com.garlevan.cityofcockburn.data.AppData;
import au.com.garlevan.cityofcockburn.model.Contact;
import au.com.garlevan.cityofcockburn.model.EmergencyContacts;
import au.com.garlevan.cityofcockburn.utility.AppConstants;
import au.com.garlevan.cityofcockburn.utility.AppDataManager;

import java.util.ArrayList;
import java.util.List;

public class MyPlanStepOneActivity extends BaseActivity {

    private ImageButton nextStepButton;
    /**
     * textFieldToFill is not a form field. It is the target of the pending contact pick, set by a
     * button listener just before the picker opens.
     */
    EditText
            outsideAddress,
            neighbourhoodAddress,
            schoolContactOne,
            schoolContactTwo,
            outTownContactOne,
            outTownContactTwo, textFieldToFill;

    /**
     * buttonToEdit pairs with textFieldToFill; after a pick, its label changes to the edit string.
     */
    TextView
            schoolContactButtonOne,
            schoolContactButtonTwo,
            outTownContactButtonOne,
            outTownContactButtonTwo, buttonToEdit;

    /**
     * Created by fillData in onCreate. saveData, called from onPause and the next button, writes
     * the fields into it.
     */
    EmergencyContacts emergencyData;
    ProgressDialog progress;
    /**
     * Lets onActivityResult tell the picker's result apart from any other result.
     */
    private static final int PICK_CONTACT_REQUEST_CODE = 100;
    /**
     * Bundle keys that hold the view ids of the two pick targets.
     */
    private static final String TEXT_FIELD_TO_FILL_KEY = "textFieldToFill";
    private static final String BUTTON_TO_EDIT_KEY = "buttonToEdit";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_plan_step_one);
        nextStepButton = (ImageButton) findViewById(R.id.step1Next);
        outsideAddress = (EditText) findViewById(R.id.outside_house_address);
        neighbourhoodAddress = (EditText) findViewById(R.id.neighbour_hood_address);
        schoolContactOne = (EditText) findViewById(R.id.school_pick_contact_1);
        schoolContactTwo = (EditText) findViewById(R.id.school_pick_contact_2);
        outTownContactOne = (EditText) findViewById(R.id.out_town_contact_1);
        outTownContactTwo = (EditText) findViewById(R.id.out_town_contact_2);
        schoolContactButtonOne = (TextView) findViewById(R.id.school_contact_1_btn);
        schoolContactButtonTwo = (TextView) findViewById(R.id.school_contact_2_btn);
        outTownContactButtonOne = (TextView) findViewById(R.id.out_town_1_btn);
        outTownContactButtonTwo = (TextView) findViewById(R.id.out_town_2_btn);
        progress = new ProgressDialog(this);
        addListeners();
        fillData();
        // Recreated while the picker was open: its result still fills the field it was opened for.
        if (savedInstanceState != null && savedInstanceState.containsKey(TEXT_FIELD_TO_FILL_KEY)) {
            // Looking up the saved id finds the matching view in the newly inflated layout, so the
            // result is delivered to the right row.
            textFieldToFill = (EditText) findViewById(savedInstanceState.getInt(TEXT_FIELD_TO_FILL_KEY));
            buttonToEdit = (TextView) findViewById(savedInstanceState.getInt(BUTTON_TO_EDIT_KEY));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both ids are saved together because every listener sets both targets at once. Nothing is
        // saved if no pick has been started.
        if (textFieldToFill != null) {
            outState.putInt(TEXT_FIELD_TO_FILL_KEY, textFieldToFill.getId());
            outState.putInt(BUTTON_TO_EDIT_KEY, buttonToEdit.getId());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on pause keeps edits even when the user leaves without pressing next, for example
        // when the contact picker comes to the front.
        saveData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes are ignored, and a pick that does not return RESULT_OK
        // changes nothing.
        if (requestCode == PICK_CONTACT_REQUEST_CODE) {
            String phoneNo = null;
            String name = null;

            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();

                // The first query reads the picked contact's row to get its display name. That
                // name fills the target field and changes the button label.
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor.moveToFirst()) {
                    int nameIdx = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                    name = cursor.getString(nameIdx);
                    textFieldToFill.setText(name);
                    buttonToEdit.setText(R.string.edit);
                }
                cursor.close();

                // Data rows are matched by display name and then filtered to phone rows by their
                // MIME type.
                String projection[] = {ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.Data.MIMETYPE};

                cursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                        projection,
                        ContactsContract.Contacts.DISPLAY_NAME + " = ?",
                        new String[]{name},
                        null);

                int mimeIdx;
                int dataIdx;
                String mimeType;
                if (cursor.moveToFirst()) {
                    mimeIdx = cursor.getColumnIndex(ContactsContract.Data.MIMETYPE);
                    dataIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                    // Each phone row overwrites phoneNo, so the last phone row wins. For example,
                    // rows of email, phone A and phone B leave phoneNo as B. Rows of other MIME
                    // types are skipped.
                    do {
                        mimeType = cursor.getString(mimeIdx);
                        if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equalsIgnoreCase(mimeType)) {
                            phoneNo = cursor.getString(dataIdx);
                        }
                    }
                    while (cursor.moveToNext());
                }
                cursor.close();
                // The contact is saved with the picked type. Its phone is set only when a phone
                // row was found; otherwise it keeps Contact's default.
                Contact contact = new Contact();

                contact.setName(name);
                contact.setContactType(Contact.PICKED_CONTACT_TYPE);

                if (phoneNo != null) {
                    contact.setPhone(phoneNo);
                }

                // This is stored through AppData separately from the EmergencyContacts file. That
                // file only gets the name from the text field the next time saveData runs.
                AppData.getSharedInstance().saveContact(contact);
            }
        }
    }

    /**
     * Opens the picker only if some app can handle ACTION_PICK for contacts. If none can, the tap
     * does nothing and the targets set by the listener stay in place.
     */
    public void selectContact() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, PICK_CONTACT_REQUEST_CODE);
        }
    }

    private void addListeners() {

        /**
         *  Next button for next step
         */
        nextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the file before step two starts; onPause would save it again.
                saveData();
                Intent stepTwo = new Intent(MyPlanStepOneActivity.this, MyPlanStepTwoActivity.class);
                // With CLEAR_TOP, an existing step two in the back stack is brought forward and
                // the activities above it are cleared.
                stepTwo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(stepTwo);
            }
        });

        // Each of the four contact buttons sets both targets before calling selectContact, because
        // onActivityResult reads them when the pick returns.
        schoolContactButtonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textFieldToFill = schoolContactOne;
                buttonToEdit = schoolContactButtonOne;
                selectContact();
            }
        });

        schoolContactButtonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textFieldToFill = schoolContactTwo;
                buttonToEdit = schoolContactButtonTwo;
                selectContact();
            }
        });

        outTownContactButtonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textFieldToFill = outTownContactOne;
                buttonToEdit = outTownContactButtonOne;
                selectContact();
            }
        });

        outTownContactButtonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textFieldToFill = outTownContactTwo;
                buttonToEdit = outTownContactButtonTwo;
                selectContact();
            }
        });
    }

    private void saveData() {
        String outsideAdress = outsideAddress.getText().toString();
        emergencyData.setOutSideHouseAddress(outsideAdress);
        emergencyData.setNeighbourHoodAddress(neighbourhoodAddress.getText().toString());

        // Empty fields are dropped. If the first field is blank and the second holds A, the saved
        // list is just A, and fillData later shows A in field one.
        List<String> schoolContacts = new ArrayList<String>();

        String schoolContactOneString = schoolContactOne.getText().toString();
        if (!schoolContactOneString.isEmpty()) {
            schoolContacts.add(schoolContactOneString);
        }

        String schoolContactTwoString = schoolContactTwo.getText().toString();
        if (!schoolContactTwoString.isEmpty()) {
            schoolContacts.add(schoolContactTwoString);
        }

        emergencyData.setSchoolContacts(schoolContacts);

        List<String> outTownContacts = new ArrayList<String>();

        String outOfTownContactOneString = outTownContactOne.getText().toString();
        if (!outOfTownContactOneString.isEmpty()) {
            outTownContacts.add(outOfTownContactOneString);
        }

        String outOfTownContactTwoString = outTownContactTwo.getText().toString();
        if (!outTownContactTwo.getText().toString().isEmpty()) {
            outTownContacts.add(outOfTownContactTwoString);
        }

        emergencyData.setOutOfTownContacts(outTownContacts);

        // The whole object is handed over each time, with both lists rebuilt from the current
        // text.
        AppDataManager.saveDataToFile(this, emergencyData, AppConstants.EMERGENCY_CONTACT_FILE);
    }

    private void fillData() {
        emergencyData = AppDataManager.getDataFromFile(this, AppConstants.EMERGENCY_CONTACT_FILE, EmergencyContacts.class);

        // A null result means nothing has been stored yet, so an empty object is used instead.
        if (emergencyData == null) {
            emergencyData = new EmergencyContacts();
        }

        outsideAddress.setText(emergencyData.getOutSideHouseAddress());
        neighbourhoodAddress.setText(emergencyData.getNeighbourHoodAddress());

        List<String> schoolContacts = emergencyData.getSchoolContacts();
        // A stored object may have no list, hence the null check. Only indexes 0 and 1 are read,
        // so entries past two are ignored, and a null or empty entry leaves its field and button
        // unchanged.
        if (schoolContacts != null) {

            int schoolContactsCount = schoolContacts.size();
            for (int i = 0; i < schoolContactsCount; i++) {
                String schoolContact = schoolContacts.get(i);

                if (i == 0 && schoolContact != null && !schoolContact.isEmpty()) {
                    schoolContactOne.setText(schoolContact);
                    // Showing the edit label when the field already has a value matches what
                    // onActivityResult does after a pick.
                    schoolContactButtonOne.setText(R.string.edit);
                } else if (i == 1 && schoolContact != null && !schoolContact.isEmpty()) {
                    schoolContactTwo.setText(schoolContact);
                    schoolContactButtonTwo.setText(R.string.edit);
                }
            }
        }

        List<String> outOfTownContacts = emergencyData.getOutOfTownContacts();
        // Same rules as the school contacts: the null check, only the first two entries, and empty
        // entries skipped.
        if (outOfTownContacts != null) {
            int outOfTownContactsCount = outOfTownContacts.size();
            for (int i = 0; i < outOfTownContactsCount; i++) {
                String outOfTownContact = outOfTownContacts.get(i);

                if (i == 0 && outOfTownContact != null && !outOfTownContact.isEmpty()) {
                    outTownContactOne.setText(outOfTownContact);
                    outTownContactButtonOne.setText(R.string.edit);
                } else if (i == 1 && outOfTownContact != null && !outOfTownContact.isEmpty()) {
                    outTownContactTwo.setText(outOfTownContact);
                    outTownContactButtonTwo.setText(R.string.edit);
                }
            }
        }
    }
}
