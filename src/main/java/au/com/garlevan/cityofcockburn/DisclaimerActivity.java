/*
 * Shows the disclaimer in one of two modes, chosen by the stored preference that records whether
 * the terms were shown. The first time, the title's drawables are cleared and Agree and Disagree
 * are wired: agreeing stores acceptance and opens the main menu, while disagreeing sends the user
 * to the home screen and closes this one. Once the terms have been shown, the button area is
 * removed and tapping the title opens the main menu. One listener handles all three views, telling
 * them apart by identity.
 */
package au.com.garlevan.cityofcockburn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.garlevan.cityofcockburn.app.App;

public class DisclaimerActivity extends BaseActivity {

	private Button agreeButton;
	private Button disagreeButton;
	/**
	 * Read once in onCreate; it decides which of the two modes the screen uses.
	 */
	private boolean isTermsAndConditionsShown = false;
	private ViewOnClickListener viewOnClickListener = new ViewOnClickListener();
	private TextView titleTextView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disclaimer);
		
		isTermsAndConditionsShown = App.getInstance().getPreferences().isTermsAndCondtionsShown();

		titleTextView = (TextView) findViewById(R.id.disclaimerTitleTextView);
		agreeButton = (Button) findViewById(R.id.agreeButton);
		disagreeButton = (Button) findViewById(R.id.disagreeButton);
		if(!isTermsAndConditionsShown){
			// In the first-run mode the title gets no image and no click listener, since only the
			// buttons respond.
			titleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			agreeButton.setOnClickListener(viewOnClickListener);
			disagreeButton.setOnClickListener(viewOnClickListener);
		}
		else {
			LinearLayout linearLayout  =(LinearLayout)findViewById(R.id.disclaimerLinearLayout); 
			RelativeLayout relativeLayout=(RelativeLayout)findViewById(R.id.disclaimerRelativeLayout); 
			// Removing the button container drops both buttons from the screen; in this mode they
			// also get no listener.
			linearLayout.removeView(relativeLayout); 
			titleTextView.setOnClickListener(viewOnClickListener);
			
		}

	}

	private class ViewOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			if(v == agreeButton)
			{
				App.getInstance().getPreferences().setTermsAndConditionsAccepted(true);
				// Only an answer of Agree marks the terms as shown, so a user who disagreed or left
				// without answering is offered the buttons again.
				App.getInstance().getPreferences().setTermsAndConditionsShown(true);
				startMainActivity();
			}
			else if( v== disagreeButton)
			{	
				// ACTION_MAIN with CATEGORY_HOME opens the launcher; NEW_TASK is needed because
				// the launcher runs outside this app's task.
				Intent intent = new Intent(Intent.ACTION_MAIN);
			    intent.addCategory(Intent.CATEGORY_HOME);
			    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    startActivity(intent);
			    finish();
			}
			else if(v == titleTextView)
			{
				startMainActivity();
			}
			
		}
		
	}
	private void startMainActivity()
	{
		Intent intent = new Intent(DisclaimerActivity.this, MainMenuActivity.class);
		// Clears the activities above the main menu, and finish removes the disclaimer so Back
		// doesn't return to it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}
}
