/*
 * Shows one quiz question as a radio group of its choices, plus a completion button that starts
 * hidden and that the host can reveal. newInstance packs the question number and the serialized
 * question into the arguments, and onCreateView reads them back, builds one radio button per
 * choice and wires the listeners. Each choice's id is set to its sorted position and reused as its
 * radio button's id, so a checked id maps back to a choice. Selection changes and completion taps
 * are forwarded to the attached activity, which serves as the listener.
 */
package au.com.garlevan.cityofcockburn.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import au.com.garlevan.cityofcockburn.R;
import au.com.garlevan.cityofcockburn.model.Choice;
import au.com.garlevan.cityofcockburn.model.Question;
import au.com.garlevan.cityofcockburn.utility.ChoiceComparator;

import com.tivogi.helper.LogHelper;

import java.util.Collections;
import java.util.List;

public class QuizFragment extends Fragment {

	private static final String	EXTRA_QUESTION = "question";
	private static final String	EXTRA_QUESTION_NO = "ques_no";
	TextView					questionTextView;
	TextView descText;
	RadioGroup					choiceGroup;
	Question					question;
	int questionNumber = 1;
	private QuizFragmentSelectionChangedListener listener;
	private ImageButton quizCompletedButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
	
	}
	
	/**
	 * Bundle's capacity of 1 is only an initial size; both entries below are still stored.
	 */
	public static QuizFragment newInstance(int quesNo, Question question) {
        QuizFragment fragment = new QuizFragment();
        Bundle args = new Bundle(1);
        args.putInt(EXTRA_QUESTION_NO, quesNo);
        args.putSerializable(EXTRA_QUESTION, question);
        fragment.setArguments(args);
        return fragment;
}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement the listener is only logged, and listener then stays null
		// for the callbacks below.
		try {
			listener = (QuizFragmentSelectionChangedListener) activity;
		}
		catch (ClassCastException e) {
		    LogHelper.e(QuizFragment.class, activity.getClass() + " must implement " + QuizFragmentSelectionChangedListener.class);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_quiz_question, container, false);
		questionTextView = (TextView) view.findViewById(R.id.question_no);
		choiceGroup = (RadioGroup) view.findViewById(R.id.choice_group);
		questionNumber = getArguments().getInt(EXTRA_QUESTION_NO);
		quizCompletedButton = (ImageButton) view.findViewById(R.id.quizCompletedButton);
		// The button starts hidden on every new view; setQuizCompletedButtonVisible can only be
		// called after this point, since the field is null before onCreateView.
		quizCompletedButton.setVisibility(View.GONE);
		question = (Question)getArguments().getSerializable(EXTRA_QUESTION);
		fillData();
		addListeners();
		return view;
	}
	
	public void setQuizCompletedButtonVisible(boolean visible) {
		
		if(visible) {
			
			quizCompletedButton.setVisibility(View.VISIBLE);
		} else {
			
			quizCompletedButton.setVisibility(View.GONE);
		}
	}
	
	private void fillData() {
		
		questionTextView.setText(question.getQuestionText());
		List<Choice> choices = question.getChoices();
		// Choices are ordered by ChoiceComparator before ids are given, so the on-screen order and
		// the ids both follow that comparator.
		Collections.sort(choices, new ChoiceComparator());
		for (int i = 0; i < choices.size(); i++) {
			Choice choice = choices.get(i);
			// A choice and its radio button share index i as id, so the third sorted choice and
			// its button both get id 2; the change listener depends on this match.
			choice.setId(i);
			RadioButton radioButton = new RadioButton(getActivity());
			radioButton.setText(choice.getAnswerText());
			radioButton.setId(i);
			radioButton.setButtonDrawable(R.drawable.orange_radio_button_selector);
			choiceGroup.addView(radioButton);
		}
	}
	
	void addListeners() {
		choiceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The loop finds the choice whose id equals the checked id. If none matches, for
				// example when checkedId is -1 after the group is cleared, choice stays null and
				// null is passed on.
				Choice choice = null;
				for (Choice  ch : question.getChoices()) {
					if (ch.getId()==checkedId) {
						choice = ch;
						break;
					}
				}
				listener.quizFragmentSelectionDidChanged(QuizFragment.this, question, choice);
			}
		});
		
		quizCompletedButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				listener.quizFragmentDidTappedOnQuizCompletedButton(QuizFragment.this);
			}
		});
	}
	
	/**
	 * The host activity implements this to receive selection changes and completion taps from each
	 * quiz page.
	 */
	public interface QuizFragmentSelectionChangedListener {
		
		public void quizFragmentSelectionDidChanged(QuizFragment fragment, Question question, Choice selectChoice);
		public void quizFragmentDidTappedOnQuizCompletedButton(QuizFragment fragment);
	}
}
