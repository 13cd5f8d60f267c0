/*
 * Pages through the current quiz with one QuizFragment per question in a ViewPager under a circle
 * indicator. Each fragment reports a chosen answer through the listener methods, and the activity
 * stores the choice on the Question and tracks which questions have been answered. Once every
 * question has an answer it shows the completed button on all fragments, and tapping that button
 * opens QuizAnswerActivity.
 */
package au.com.garlevan.cityofcockburn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import au.com.garlevan.cityofcockburn.adapter.QuizFragmentAdapter;
import au.com.garlevan.cityofcockburn.customui.CirclePageIndicator;
import au.com.garlevan.cityofcockburn.fragment.QuizFragment;
import au.com.garlevan.cityofcockburn.model.Choice;
import au.com.garlevan.cityofcockburn.model.Question;
import au.com.garlevan.cityofcockburn.model.Quiz;

import java.util.ArrayList;
import java.util.List;

public class QuizYourselfActivity extends BaseActivity 
		implements QuizFragment.QuizFragmentSelectionChangedListener {
	
	ViewPager quizPager;
	CirclePageIndicator circleIndicator;
	
	Quiz quiz;
	
	List<Question> questions;
	List<Question> answeredQuestions;
	
	QuizFragmentAdapter quizPagerAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz_yourself);
		
		quizPager = (ViewPager) findViewById(R.id.quiz_pager);
		circleIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		quizPagerAdapter = new QuizFragmentAdapter(getSupportFragmentManager(), loadQuiz());
		
		quizPager.setAdapter(quizPagerAdapter);

		circleIndicator.setViewPager(quizPager);
	}
	
	private List<Fragment> loadQuiz() {
		List<Fragment> fList = new ArrayList<Fragment>();
		quiz  = Quiz.currentQuiz(getApplicationContext());
		// With no quiz or no questions the pager gets no pages, and questions and
		// answeredQuestions stay null.
		if(quiz == null || quiz.getQuestions() == null || quiz.getQuestions().isEmpty()){
			return fList;
		}
		questions = quiz.getQuestions();
		answeredQuestions = new ArrayList<Question>(questions.size());
		for (int i=0; i<questions.size(); i++){
			// Passes a 1-based number with each question.
			fList.add(QuizFragment.newInstance(i+1, questions.get(i)));
		}
		return fList;
	}

	@Override
	public void quizFragmentSelectionDidChanged(QuizFragment quizFragment, Question question, Choice selectedChoice) {
		boolean questionChoiceFound = false;
		// Matching is by reference, so the fragment must pass back the same Question object;
		// answering again only updates the choice and does not grow the list.
		for(Question theQuestion : answeredQuestions){
			if(theQuestion == question){
				theQuestion.setSelctedChoice(selectedChoice);
				questionChoiceFound = true;
				break;
			}
		}
		
		if(!questionChoiceFound){
			question.setSelctedChoice(selectedChoice);
			answeredQuestions.add(question);
		}
		
		// Completion compares counts: with 5 questions, the fifth distinct answer makes 5 equal 5
		// and shows the button, and a later change keeps the count at 5 and runs this again.
		if(answeredQuestions.size() == questions.size()){
			showQuizCompletedButtonForAllFragments();
		}
	}

	@Override
	public void quizFragmentDidTappedOnQuizCompletedButton(QuizFragment quizFragment) {
		Intent intent = new Intent(this, QuizAnswerActivity.class);
		startActivity(intent);
	}
	
	private void showQuizCompletedButtonForAllFragments() {
		int fragmentsCount = quizPagerAdapter.getCount();
		// Every page gets the button, not only the one on screen.
		for(int i=0; i<fragmentsCount; i++){
			QuizFragment fragment = (QuizFragment) quizPagerAdapter.getItem(i);
			fragment.setQuizCompletedButtonVisible(true);
		}
	}

}
