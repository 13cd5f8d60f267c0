/*
 * Robolectric test of the quiz. After the menu caches the served quiz, the pager must show four
 * questions with three choices each. Answering every page must make the completion button appear
 * on all pages, and that button opens an answers screen listing each question with the picked and
 * the right choice. page turns the pager without animation and takes the page's view from its
 * adapter.
 */
package au.com.garlevan.cityofcockburn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import au.com.garlevan.cityofcockburn.app.App;
import au.com.garlevan.cityofcockburn.adapter.QuizFragmentAdapter;
import au.com.garlevan.cityofcockburn.utility.AppConstants;

import org.junit.Test;

public class QuizTest extends AppTest {

	private static final String[] QUESTIONS = {
			"How much drinking water should your survival kit hold for each person?",
			"Which number do you call in a life-threatening emergency?",
			"When should you leave if a bushfire threatens your area?",
			"How often should you check your survival kit?" };
	/** Each question's choices in sort order. */
	private static final String[][] CHOICES = {
			{ "1 litre per day for 1 day", "3 litres per day for 3 days", "No water, buy it when needed" },
			{ "000", "132 500", "131 444" },
			{ "Early, before the fire arrives", "When you can see flames", "Only after the fire has passed" },
			{ "Never", "Every ten years", "Every six months" } };
	/**
	 * Index into each question's CHOICES of the right answer.
	 */
	private static final int[] RIGHT = { 1, 0, 0, 2 };
	/**
	 * Index of the choice the test picks: questions 0 and 2 are answered right, questions 1 and 3
	 * wrong.
	 */
	private static final int[] PICKED = { 1, 2, 0, 0 };

	/** Shows page i as a swipe does and returns its view. */
	private static View page(QuizYourselfActivity activity, int i) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.quiz_pager);
		pager.setCurrentItem(i, false);
		// Idling lets the pager attach the page's fragment, so its view exists.
		shadowOf(Looper.getMainLooper()).idle();
		return ((QuizFragmentAdapter) pager.getAdapter()).getItem(i).getView();
	}

	@Test
	public void everyQuestionAnsweredOpensAnswers() {
		// The main menu caches the served quiz, as it does on every start.
		App.getInstance().getPreferences().setTermsAndConditionsShown(true);
		start(MainMenuActivity.class);
		waitFor(() -> App.getInstance().getFileStreamPath(AppConstants.QUIZ_FILE).exists());

		QuizYourselfActivity activity = start(QuizYourselfActivity.class);
		assertEquals(4, ((ViewPager) activity.findViewById(R.id.quiz_pager)).getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			View page = page(activity, i);
			assertEquals(QUESTIONS[i], ((TextView) page.findViewById(R.id.question_no)).getText().toString());
			RadioGroup group = (RadioGroup) page.findViewById(R.id.choice_group);
			assertEquals(3, group.getChildCount());
			for (int c = 0; c < 3; c++)
				assertEquals(CHOICES[i][c], ((RadioButton) group.getChildAt(c)).getText().toString());
			// Hidden until every question has an answer, including on the last page before it is
			// answered.
			assertEquals(View.GONE, page.findViewById(R.id.quizCompletedButton).getVisibility());
			if (i == 0) // a changed answer replaces the first one and counts once
				group.getChildAt(0).performClick();
			group.getChildAt(PICKED[i]).performClick();
		}
		// Checked from the last page back, so every page's button is seen after all answers, not
		// only the page that was current.
		for (int i = 3; i >= 0; i--)
			assertEquals("page " + i, View.VISIBLE, page(activity, i).findViewById(R.id.quizCompletedButton).getVisibility());

		page(activity, 0).findViewById(R.id.quizCompletedButton).performClick();
		Intent intent = nextStarted(activity);
		assertEquals(QuizAnswerActivity.class.getName(), intent.getComponent().getClassName());
		// The answers screen is started with the intent the quiz sent, which carries the picked
		// answers.
		ListView answers = (ListView) start(QuizAnswerActivity.class, intent).findViewById(R.id.quizAnswersListView);
		assertEquals(4, answers.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			View row = answers.getAdapter().getView(i, null, answers);
			assertEquals(QUESTIONS[i], ((TextView) row.findViewById(R.id.quizAnswerQuestionTextView)).getText().toString());
			// For question 1, for example, the picked choice is "131 444" while the right one,
			// index 0, is "000".
			assertEquals("Your answer: " + CHOICES[i][PICKED[i]], ((TextView) row.findViewById(R.id.quizAnswerSelectedTextView)).getText().toString());
			assertEquals("Right answer: " + CHOICES[i][RIGHT[i]], ((TextView) row.findViewById(R.id.quizAnswerRightTextView)).getText().toString());
		}
	}
}
