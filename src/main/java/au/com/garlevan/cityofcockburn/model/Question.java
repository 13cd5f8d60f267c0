package au.com.garlevan.cityofcockburn.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A quiz question with its choices and, once answered, the choice the user selected.
 */
public class Question implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("question")
	private String m_questionText;

	@SerializedName("choices")
	private List<Choice> m_choices;

	/**
	 * Set on the device only; the server never sends it.
	 */
	private Choice m_selectedChoice;

	public String getQuestionText() {
		return m_questionText;
	}

	public List<Choice> getChoices() {
		return m_choices;
	}

	public Choice getSelectedChoice() {
		return m_selectedChoice;
	}

	public void setSelctedChoice(Choice selectedChoice) {
		m_selectedChoice = selectedChoice;
	}
}
