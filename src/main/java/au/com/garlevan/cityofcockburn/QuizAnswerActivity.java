/*
 * Lists the questions of the quiz that Quiz.currentQuiz returns, through QuizAnswersAdapter.
 * QuizYourselfActivity opens it once the quiz is completed, and it reads the quiz again from the
 * app context instead of receiving it in the Intent.
 */
package au.com.garlevan.cityofcockburn;

import android.os.Bundle;
import android.widget.ListView;

import au.com.garlevan.cityofcockburn.adapter.QuizAnswersAdapter;
import au.com.garlevan.cityofcockburn.model.Quiz;

public class QuizAnswerActivity extends BaseActivity {
	
	private Quiz quiz;
	private QuizAnswersAdapter adapter;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz_answer);
		
		quiz = Quiz.currentQuiz(getApplicationContext());
		
		listView = (ListView)findViewById(R.id.quizAnswersListView);
		adapter = new QuizAnswersAdapter(getApplicationContext(), 0, quiz.getQuestions());
		listView.setAdapter(adapter);
	}

	
}
