/*
 * Shows one page of a three-step tutorial, with a step label, description and image chosen by the
 * step number passed through newInstance's arguments. onCreate reads the step, then onCreateView
 * inflates the layout, hides the left button on step 1 and the right button on step 3, and fills
 * the views. Both buttons forward their taps to the host activity, which must implement
 * ButtonListener.
 */
package au.com.garlevan.cityofcockburn.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.garlevan.cityofcockburn.R;

public class TutorialFragment extends Fragment {

	private static final String	EXTRA_STEP = "step_no";	
	private TextView stepText;
	private TextView m_tutorialDescriptionTextView;
	private ImageView m_tutorialImageView;
	private int stepNumber = 1;

	private ButtonListener m_listener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This needs the arguments set by newInstance. Without the step key, getInt yields 0, a
		// step with no content.
		stepNumber = getArguments().getInt(EXTRA_STEP);
	}
	
	public static TutorialFragment newInstance(int step) {
        TutorialFragment fragment = new TutorialFragment();
        Bundle args = new Bundle(1);
        args.putInt(EXTRA_STEP, step);
        fragment.setArguments(args);
        return fragment;
	}

	/**
	 * Get step number
	 * @return Step number
	 */
	public int getStepNumber() {

		return stepNumber;		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tutorial_text, container, false);

		final ImageButton leftButton = (ImageButton) view.findViewById(R.id.myPlanTutprialLeftButton);
		leftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				m_listener.tutorialFragmentTappedOnLeftButton(TutorialFragment.this);
			}
		});
		
		final ImageButton rightButton = (ImageButton) view.findViewById(R.id.myPlanTutorialRightButton);
		rightButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				m_listener.tutorialFragmentTappedOnRightButton(TutorialFragment.this);
			}
		});

		// Step 1 has no previous page and step 3 has no next one; step 2, or any other number,
		// keeps both buttons visible.
		if (stepNumber==1) {
			
			leftButton.setVisibility(View.GONE);		
		}
		else if (stepNumber==3) {
			
			rightButton.setVisibility(View.GONE);
		}

		stepText = (TextView) view.findViewById(R.id.steps);
		m_tutorialDescriptionTextView = (TextView) view.findViewById(R.id.tutorialDescriptionTextView);
		m_tutorialImageView = (ImageView) view.findViewById(R.id.tutorialImageView);
		fillData();
		
		return view;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement ButtonListener fails at attach time with a
			// ClassCastException naming the activity.
			m_listener = (ButtonListener) activity;
		}
		catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement ButtonListener");
		}
	}
	
	/**
	 * Only steps 1 to 3 set text and an image; any other number leaves the layout's defaults,
	 * though the label is still switched to all caps.
	 */
	private void fillData() {
		
		if (stepNumber==1) {
			stepText.setText(R.string.step_1);
			m_tutorialDescriptionTextView.setText(R.string.tutorial_first_text);
			m_tutorialImageView.setImageResource(R.drawable.samsungmock1);
		}
		else if (stepNumber==2) {
			stepText.setText(R.string.step_2);
			m_tutorialDescriptionTextView.setText(R.string.tutorial_second_text);
			m_tutorialImageView.setImageResource(R.drawable.samsungmock2);
		}
		else if(stepNumber==3) {
			stepText.setText(R.string.step_3);
			m_tutorialDescriptionTextView.setText(R.string.tutorial_third_text);
			m_tutorialImageView.setImageResource(R.drawable.samsungmock3);
		}

		setAllCaps();
	}

	/**
	 * TextView.setAllCaps exists only from API level 14, which the annotation declares for this
	 * call.
	 */
	@TargetApi(14)
	private void setAllCaps() {
		
		stepText.setAllCaps(true);
	}

	// Callbacks for the tutorial's left and right navigation buttons
	public interface ButtonListener {

		public void tutorialFragmentTappedOnLeftButton(TutorialFragment fragment);
		public void tutorialFragmentTappedOnRightButton(TutorialFragment fragment);
	}
}
