package au.com.garlevan.cityofcockburn.model;

import android.content.Context;

import au.com.garlevan.cityofcockburn.utility.AppConstants;
import au.com.garlevan.cityofcockburn.utility.AppDataManager;

import com.google.gson.Gson;

import java.util.List;

/**
 * The quiz questions, kept in QUIZ_FILE.
 */
public class Quiz {

	private static Quiz s_currentQuiz;
	private static String s_currentQuizJson;

	List<Question> questions;

	/**
	 * The quiz in QUIZ_FILE, or null when there is none. While the file holds the same quiz, the
	 * same instance is returned, so the choices selected on its questions are kept between
	 * screens; a changed file gives a new current quiz.
	 */
	public static synchronized Quiz currentQuiz(Context context) {
		Quiz quiz = AppDataManager.getDataFromFile(context, AppConstants.QUIZ_FILE, Quiz.class);
		if (quiz == null) {
			s_currentQuiz = null;
			s_currentQuizJson = null;
			return null;
		}
		String json = new Gson().toJson(quiz);
		if (s_currentQuiz == null || !json.equals(s_currentQuizJson)) {
			s_currentQuiz = quiz;
			s_currentQuizJson = json;
		}
		return s_currentQuiz;
	}

	public List<Question> getQuestions() {
		return questions;
	}

	public void setQuestions(List<Question> questions) {
		this.questions = questions;
	}
}
