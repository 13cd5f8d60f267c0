/*
 * Shows the review of an answered quiz. For each Question it finds the right Choice, then fills
 * three text views with the question, the user's choice and the right answer. Rows are reused
 * through a view holder kept in the row's tag.
 */
package au.com.garlevan.cityofcockburn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import au.com.garlevan.cityofcockburn.R;
import au.com.garlevan.cityofcockburn.model.Choice;
import au.com.garlevan.cityofcockburn.model.Question;

import java.util.List;

/**
 * One row per quiz question: its text, the choice the user made and the right answer.
 */
public class QuizAnswersAdapter extends ArrayAdapter<Question> {

	public QuizAnswersAdapter(Context context, int resource, List<Question> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.quiz_answer_row, parent, false);
			holder = new ViewHolder();
			holder.questionTextView = (TextView) convertView.findViewById(R.id.quizAnswerQuestionTextView);
			holder.selectedTextView = (TextView) convertView.findViewById(R.id.quizAnswerSelectedTextView);
			holder.rightTextView = (TextView) convertView.findViewById(R.id.quizAnswerRightTextView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Question question = getItem(position);
		Choice selected = question.getSelectedChoice();
		// The right answer is the first choice flagged isRightAnswer; with no choices, or none
		// flagged, it stays null and the right-answer line shows an empty text after its label.
		Choice right = null;
		if (question.getChoices() != null) {
			for (Choice choice : question.getChoices()) {
				if (choice.isRightAnswer()) {
					right = choice;
					break;
				}
			}
		}
		holder.questionTextView.setText(question.getQuestionText());
		// An unanswered question gets an empty answer after the label and, because selected is
		// null, the red colour below.
		holder.selectedTextView.setText("Your answer: " + (selected == null ? "" : selected.getAnswerText()));
		// The user's answer is green when it is the right one and red otherwise.
		holder.selectedTextView.setTextColor(selected != null && selected.isRightAnswer() ? 0xFF2E7D32 : 0xFFC62828);
		holder.rightTextView.setText("Right answer: " + (right == null ? "" : right.getAnswerText()));
		return convertView;
	}

	private static class ViewHolder {
		TextView questionTextView;
		TextView selectedTextView;
		TextView rightTextView;
	}
}
