/*
 * One quiz answer as Gson reads it from JSON, with each field named by its key. It is Serializable
 * so that a Question holding its choices can be serialised with them.
 */
package au.com.garlevan.cityofcockburn.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One answer to a quiz question.
 */
public class Choice implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("id")
	private int m_id;

	@SerializedName("answer")
	private String m_answerText;

	@SerializedName("sortOrder")
	private int m_sortOrder;

	/**
	 * QuizAnswersAdapter takes the first choice with this flag set as the right answer.
	 */
	@SerializedName("isRightAnswer")
	private boolean m_isRightAnswer;

	public int getId() {
		return m_id;
	}

	public void setId(int id) {
		m_id = id;
	}

	public String getAnswerText() {
		return m_answerText;
	}

	public int getSortOrder() {
		return m_sortOrder;
	}

	public boolean isRightAnswer() {
		return m_isRightAnswer;
	}
}
