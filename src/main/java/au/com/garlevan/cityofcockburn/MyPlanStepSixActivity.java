/*
 * Collects up to two neighbour contact names for each of four sides of the home: behind, left,
 * right and opposite. onCreate loads the saved NeighbourDetails from file, fills the matching
 * fields and locks the filled ones. Each "add" label records its field in textFieldToFill and then
 * opens the system contact picker, and onActivityResult writes the chosen contact's display name
 * into that field. Back and Next both write all eight fields to the file as four two-item lists
 * before leaving. textFieldToFill links a tap to the picker's later result, and it survives
 * recreation as a view id in the saved state.
 */
package au.com.garlevan.cityofcockburn;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import au.com.garlevan.cityofcockburn.model.NeighbourDetails;
import au.com.garlevan.cityofcockburn.utility.AppConstants;
import au.com.garlevan.cityofcockburn.utility.AppDataManager;

import java.util.ArrayList;
import java.util.List;

public class MyPlanStepSixActivity extends BaseActivity {

	/**
	 * Only a result that comes back with this request code is read as a picked contact.
	 */
	private static final int PICK_CONTACT_REQUEST_CODE = 101;
	/**
	 * Bundle key that holds the view id of the field the pending picker result should fill.
	 */
	private static final String TEXT_FIELD_TO_FILL_KEY = "textFieldToFill";
	/**
	 * textFieldToFill is null until an add label is tapped; after that it points at the last field
	 * chosen, and onActivityResult writes into it.
	 */
	private EditText	behindContactOneEditText,
						behindContactTwoEditText,
						leftContactOneEditText,
						rightContactOneEditText,
						oppositeContactOneEditText,
						leftContactTwoEditText,
						rightContactTwoEditText,
						oppositeContactTwoEditText,
						textFieldToFill;
	private ImageButton backButton,
						nextButton;
	/**
	 * These labels act as buttons; fillData changes the text of a label to the edit string when
	 * its slot has a saved value.
	 */
	TextView behindContactBtnOne,
			 behindContactBtnTwo,
			 leftContactBtnOne,
			 leftContactBtnTwo,
			 rightContactBtnOne,
			 rightContactBtnTwo,
			 oppositeContactBtnOne,
			 oppositeContactBtnTwo;
	/**
	 * Loaded once in fillData and kept for the activity's lifetime; saveData replaces its four
	 * lists and writes the whole object back.
	 */
	NeighbourDetails neighbourDetails;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_plan_step_six);
		backButton = (ImageButton) findViewById(R.id.stepSixBackButton);
		nextButton = (ImageButton) findViewById(R.id.stepSixNextButton);
		behindContactOneEditText = (EditText) findViewById(R.id.behind_contact_1);
		behindContactTwoEditText = (EditText) findViewById(R.id.behind_contact_2);
		leftContactOneEditText = (EditText) findViewById(R.id.left_contact_1);
		leftContactTwoEditText = (EditText) findViewById(R.id.left_contact_2);
		rightContactOneEditText = (EditText) findViewById(R.id.right_contact_1);
		rightContactTwoEditText = (EditText) findViewById(R.id.right_contact_2);
		oppositeContactOneEditText = (EditText) findViewById(R.id.opposite_contact_1);
		oppositeContactTwoEditText = (EditText) findViewById(R.id.opposite_contact_2);
		behindContactBtnOne = (TextView) findViewById(R.id.behind_add_1_btn);
		behindContactBtnTwo = (TextView) findViewById(R.id.behind_add_2_btn);
		leftContactBtnOne = (TextView) findViewById(R.id.left_add_1_btn);
		leftContactBtnTwo = (TextView) findViewById(R.id.left_add_2_btn);
		rightContactBtnOne = (TextView) findViewById(R.id.right_add_1_btn);
		rightContactBtnTwo = (TextView) findViewById(R.id.right_add_2_btn);
		oppositeContactBtnOne = (TextView) findViewById(R.id.opposite_add_1_btn);
		oppositeContactBtnTwo = (TextView) findViewById(R.id.opposite_add_2_btn);
		// Clicks can only arrive after onCreate returns, and by then fillData has made
		// neighbourDetails non-null, which saveData relies on.
		setListeners();
		fillData();
		// Recreated while the picker was open: its result still fills the field it was opened for.
		if (savedInstanceState != null && savedInstanceState.containsKey(TEXT_FIELD_TO_FILL_KEY))
			textFieldToFill = (EditText) findViewById(savedInstanceState.getInt(TEXT_FIELD_TO_FILL_KEY));
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored only while a picker target exists; onCreate turns the id back into the field with
		// findViewById.
		if (textFieldToFill != null)
			outState.putInt(TEXT_FIELD_TO_FILL_KEY, textFieldToFill.getId());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  // A cancelled pick or an unrelated request code is ignored, so the target field keeps its
	  // text.
	  if (requestCode == PICK_CONTACT_REQUEST_CODE && resultCode == RESULT_OK) {
	    // Get the URI that points to the selected contact
	    Uri contactUri = data.getData();
	    // Read the selected contact's display name into the field that requested it
	    Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);
        // When the returned URI gives no rows, nothing is written, but the cursor is still closed
        // below.
        if(cursor.moveToFirst()){
         int columnIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
         String name = cursor.getString(columnIndex);
         textFieldToFill.setText(name);
        }
        cursor.close();
	  }
	}
	
	
	/**
	 * Asks for any activity that can pick from the contacts directory; when resolveActivity finds
	 * none, the tap does nothing and textFieldToFill stays set.
	 */
	public void selectContact() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
		if (intent.resolveActivity(getPackageManager()) != null) {
		    startActivityForResult(intent, PICK_CONTACT_REQUEST_CODE);
		}
	}
	
	private void setListeners(){
        backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Writes the current field text to the file before returning to the previous
				// screen.
				saveData();
				onBackPressed();
				
			}
		});
        
        nextButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveData();
				Intent stepSeven = new Intent(MyPlanStepSixActivity.this,
						MyPlanStepSevenActivity.class);
				// When step seven is already in the back stack, the activities above it are
				// cleared, so repeated trips through the steps don't keep stacking copies.
				stepSeven.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(stepSeven);
			}
		});
        
        behindContactBtnOne.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The same pattern repeats for all eight labels: first set the target field, then
				// open the picker, because the picker result names no field of its own.
				textFieldToFill = behindContactOneEditText;
				selectContact();
			}
		});
        
        behindContactBtnTwo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				textFieldToFill = behindContactTwoEditText;
				selectContact();
			}
		});
        
        leftContactBtnOne.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				textFieldToFill = leftContactOneEditText;
				selectContact();
			}
		});
        
        leftContactBtnTwo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				textFieldToFill = leftContactTwoEditText;
				selectContact();
			}
		});

        rightContactBtnOne.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				textFieldToFill = rightContactOneEditText;
				selectContact();
			}
		});
        
        rightContactBtnTwo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				textFieldToFill = rightContactTwoEditText;
				selectContact();
			}
		});
        
        oppositeContactBtnOne.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				textFieldToFill = oppositeContactOneEditText;
				selectContact();
			}
		});
        
        oppositeContactBtnTwo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				textFieldToFill = oppositeContactTwoEditText;
				selectContact();
			}
		});
        
	}
	
	/**
	 * Builds a new two-item list for each side, with slot one at index 0 and slot two at index 1;
	 * fillData reads the lists back in the same order. An empty field is stored as an empty
	 * string, not null, so on the next load fillData counts it as a saved value too.
	 */
	private void saveData(){
		List<String> behindContacts = new ArrayList<String>();
		behindContacts.add(behindContactOneEditText.getText().toString());
		behindContacts.add(behindContactTwoEditText.getText().toString());
		neighbourDetails.setBehindContacts(behindContacts);
		
		List<String> leftContacts = new ArrayList<String>();
		leftContacts.add(leftContactOneEditText.getText().toString());
		leftContacts.add(leftContactTwoEditText.getText().toString());
		neighbourDetails.setLeftContacts(leftContacts);
		
		
		List<String> rightContacts = new ArrayList<String>();
		rightContacts.add(rightContactOneEditText.getText().toString());
		rightContacts.add(rightContactTwoEditText.getText().toString());
		neighbourDetails.setRightContacts(rightContacts);
		
		List<String> oppositeContacts = new ArrayList<String>();
		oppositeContacts.add(oppositeContactOneEditText.getText().toString());
		oppositeContacts.add(oppositeContactTwoEditText.getText().toString());
		neighbourDetails.setOppositeContacts(oppositeContacts);
		// Writes the whole model, so the file holds all four sides as they are now.
		AppDataManager.saveDataToFile(this,	neighbourDetails, AppConstants.NEIGHBOUR_DETAILS_FILE);
	}
	
	/**
	 * When no saved data comes back, a new model is used; its lists are null, so every loop below
	 * is skipped and all fields stay editable.
	 */
	private void fillData() {

		neighbourDetails = AppDataManager.getDataFromFile(MyPlanStepSixActivity.this, 
																AppConstants.NEIGHBOUR_DETAILS_FILE,
																NeighbourDetails.class);
		
		if(neighbourDetails == null){
			neighbourDetails = new NeighbourDetails();
		}

		if (neighbourDetails.getBehindContacts() != null) {
			for (int i = 0; i < neighbourDetails.getBehindContacts().size(); i++) {

				// Index 0 maps to the first field and index 1 to the second; later entries are
				// ignored. For example, a saved list of "Ann" and null fills and locks the first
				// field and leaves the second editable.
				if (i == 0 && neighbourDetails.getBehindContacts().get(i) != null) {
					behindContactOneEditText.setText(neighbourDetails.getBehindContacts().get(i));
					behindContactBtnOne.setText(R.string.edit);
					// A filled field is disabled, so its value can only be replaced through its
					// label, which now reads as edit.
					behindContactOneEditText.setEnabled(false);
				} else if (i == 1 && neighbourDetails.getBehindContacts().get(i) != null) {
					behindContactTwoEditText.setText(neighbourDetails.getBehindContacts().get(i));
					behindContactBtnTwo.setText(R.string.edit);
					behindContactTwoEditText.setEnabled(false);
				}

			}
		}
		
		// Same index-to-slot mapping as the behind contacts, applied to the left side.
		if (neighbourDetails.getLeftContacts() != null) {
			for (int i = 0; i < neighbourDetails.getLeftContacts().size(); i++) {

				if (i == 0 && neighbourDetails.getLeftContacts().get(i) != null) {
					leftContactOneEditText.setText(neighbourDetails.getLeftContacts().get(i));
					leftContactBtnOne.setText(R.string.edit);
					leftContactOneEditText.setEnabled(false);
				} else if (i == 1 && neighbourDetails.getLeftContacts().get(i) != null) {
					leftContactTwoEditText.setText(neighbourDetails.getLeftContacts().get(i));
					leftContactBtnTwo.setText(R.string.edit);
					leftContactTwoEditText.setEnabled(false);
				}

			}
		}
		

		// Same mapping for the right side.
		if(neighbourDetails.getRightContacts()!= null){
			for(int i=0; i<neighbourDetails.getRightContacts().size();i++){
	
				if(i==0 && neighbourDetails.getRightContacts().get(i) != null){
					rightContactOneEditText.setText(neighbourDetails.getRightContacts().get(i));
					rightContactBtnOne.setText(R.string.edit);
					rightContactOneEditText.setEnabled(false);
				} else if (i == 1 && neighbourDetails.getRightContacts().get(i) != null) {
					rightContactTwoEditText.setText(neighbourDetails.getRightContacts().get(i));
					rightContactBtnTwo.setText(R.string.edit);
					rightContactTwoEditText.setEnabled(false);
				}
			}
		}

		
		// Same mapping for the opposite side.
		if(neighbourDetails.getOppositeContacts()!= null){
			for(int i=0; i<neighbourDetails.getOppositeContacts().size();i++){
	
				if(i==0 && neighbourDetails.getOppositeContacts().get(i) != null){
					oppositeContactOneEditText.setText(neighbourDetails.getOppositeContacts().get(i));
					oppositeContactBtnOne.setText(R.string.edit);
					oppositeContactOneEditText.setEnabled(false);
				} else if (i == 1 && neighbourDetails.getOppositeContacts().get(i) != null) {
					oppositeContactTwoEditText.setText(neighbourDetails.getOppositeContacts().get(i));
					oppositeContactBtnTwo.setText(R.string.edit);
					oppositeContactTwoEditText.setEnabled(false);
				}
			}
		}
	}

}
