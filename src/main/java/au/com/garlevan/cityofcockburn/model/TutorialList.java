package au.com.garlevan.cityofcockburn.model;

import java.util.List;

/**
 * Wraps the tutorials cached in TUTORIAL_LIST_FILE; the list is null until set.
 */
public class TutorialList {

	List<Tutorial> tutorialList;

	public List<Tutorial> getTutorialList() {
		return tutorialList;
	}

	public void setTutorialList(List<Tutorial> tutorialList) {
		this.tutorialList = tutorialList;
	}
}
